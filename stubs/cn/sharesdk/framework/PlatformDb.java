// Stand-in for ShareSDK (not available here): the signed-in account data of a Platform.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    final HashMap<String, Object> data = new HashMap<>();

    /** The account data as a JSON object text. */
    public String exportData() {
        return new JSONObject(data).toString();
    }
}
