/*
 * Checks a pair of strings by folding character values into a running integer. The signature is
 * folded first, and the result must match the two characters of content right after the
 * signature's length. Then the first 27 characters of content are folded and must match characters
 * 27 and 28. One shared instance comes from the synchronized a().
 */
package com.tencent.map.b;

public final class a
{
    private static a a = null;

    private a()
    {
    }

    // Length-weighted sum of the character codes of the given text
    private int a(String text)
    {
        int length = text.length();
        int sum = 0;
        for (int index = 0; index < length; index++)
        {
            sum += i.a(text.charAt(index));
        }
        return (length << 7) + length ^ sum;
    }

    public static synchronized a a()
    {
        if (a == null)
        {
            a = new a();
        }
        return a;
    }

    public final boolean a(String signture, String content)
    {
        boolean verifyResult = true;

        // The && chain stops at the first failed check, so the fold below runs only when all three
        // pass.
        if (!(i.a(signture) && i.b(content) && new b()
                .a(signture, content)))
        {
            return false;
        } else
        {
            // Checksum over the first 27 characters, stored in characters 27 and 28
            int crc = 0;
            for (int index = 0; index < 27; index++)
            {
                // Shift binds tighter than &, and & tighter than ^, so the looked-up value is
                // XORed with (crc >> 8) & 0xff.
                crc = i.b[(crc ^ i.a(content.charAt(index))) & 0xff] ^ crc >> 8 & 0xff;
            }
            // The low five bits pick character 27's expected value and the next five bits
            // character 28's, each an index from 0 to 31.
            boolean firstMatches = (content.charAt(27) == i.a.charAt(crc & 0x1f));
            boolean secondMatches = (content.charAt(28) == i.a.charAt(crc >> 5 & 0x1f));
            verifyResult = verifyResult & (firstMatches & secondMatches);
        }
        return verifyResult;
    }

    private class b
    {
        private b()
        {
        }

        public final boolean a(String text, String code)
        {
            int crc = 0;
            for (int index = 0; index < text.length(); ++index)
            {
                int value = i.a(text.charAt(index));
                crc = crc ^ value;
                crc = i.b[(crc & 0xff)] ^ crc >> 8 & 0xff;
            }
            boolean firstMatches = (code.charAt(text.length()) == i.a.charAt(crc & 0x1f));
            boolean secondMatches = (code.charAt(text.length() + 1) == i.a.charAt(crc >> 5 & 0x1f));
            return firstMatches & secondMatches;
        }

    }
}
