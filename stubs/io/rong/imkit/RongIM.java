// Stand-in for the RongCloud IM kit (not available here): no chat service. init and connect
// succeed locally; each chat screen asked for is recorded in `started` (for tests) instead of
// shown, as "list <types>" or "<type> <targetId> <title>". Opening a conversation asks the
// UserInfoProvider for the partner unless refreshUserInfoCache already holds them.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static final List<String> started = new ArrayList<>();
    private static final RongIM instance = new RongIM();
    private static UserInfoProvider provider;
    private static boolean cacheUsers;
    private final Map<String, UserInfo> users = new HashMap<>();
    private String token;

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
    }

    /** Keeps the token; there is no server to check it. */
    public static void connect(String token) {
        instance.token = token;
    }

    public static void setUserInfoProvider(UserInfoProvider userInfoProvider, boolean isCacheUserInfo) {
        provider = userInfoProvider;
        cacheUsers = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        started.add("list " + supportedConversation);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        started.add(type.getName() + " " + targetId + " " + title);
        if (provider != null && !users.containsKey(targetId)) {
            UserInfo u = provider.getUserInfo(targetId);
            if (u != null && cacheUsers) users.put(targetId, u);
        }
    }
}
