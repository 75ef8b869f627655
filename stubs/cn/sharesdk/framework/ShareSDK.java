// Stand-in for ShareSDK (not available here): hands out the sign-in platforms. setUser (for
// tests) sets the user data a platform's sign-in reports, e.g. openid, nickname, icon, gender.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    static final Map<String, HashMap<String, Object>> users = new HashMap<>();
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void setUser(String platformName, HashMap<String, Object> user) {
        users.put(platformName, user);
    }

    public static Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) platforms.put(name, p = new Platform(name));
        return p;
    }
}
