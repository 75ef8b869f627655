/*
 * Stand-in for the third-party payment service (Alipay), which can't be had: it takes no money and
 * answers unpaid (null) to every payment, unless a test's own call to setPaid gave it a result.
 */
package standin.pay;

public class PayService {

    private static String result;

    /** For tests only: later payments answer paid with this result string (null: unpaid again). */
    public static void setPaid(String paidResult) {
        result = paidResult;
    }

    /** Pays amount for payId; the service's result string, or null when unpaid. */
    public static String pay(String payId, String amount) {
        return result;
    }
}
