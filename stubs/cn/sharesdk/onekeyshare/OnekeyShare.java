// Stand-in for ShareSDK's OnekeyShare (not available here): nothing is shared; show() records
// the fields set in `shared` (for tests).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * show() ignores its context and opens no share panel, unlike the library. It only stores a copy
 * of the fields.
 */
public class OnekeyShare {
    public static final List<Map<String, String>> shared = new ArrayList<>();

    private final Map<String, String> fields = new HashMap<>();

    public void disableSSOWhenAuthorize() {
        fields.put("sso", "disabled");
    }

    public void setTitle(String s) { fields.put("title", s); }
    public void setTitleUrl(String s) { fields.put("titleUrl", s); }
    public void setText(String s) { fields.put("text", s); }
    public void setUrl(String s) { fields.put("url", s); }
    public void setImageUrl(String s) { fields.put("imageUrl", s); }
    public void setSiteUrl(String s) { fields.put("siteUrl", s); }
    public void setComment(String s) { fields.put("comment", s); }
    public void setSite(String s) { fields.put("site", s); }
    public void setPlatform(String s) { fields.put("platform", s); }

    public void show(Context context) {
        shared.add(new HashMap<>(fields));
    }
}
