/*
 * Checks the chat path for a store: the store id s1 is sent to fetch its sub-accounts, sub-account
 * c1 from that reply is checked for being online, and then a Rong chat is started that names user
 * u9 and the store title.
 */
package com.oblania.iqdiy.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.net.ChatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.imkit.RongIM;

public class ChatTest extends AppTestBase {

    /** A store's sub-accounts are checked online with Rong; none online, the chat opens with the store. */
    @Test
    public void chatWithStore() throws Exception {
        backend.reply("art-app/sonAccount/son-rongyuntoken-list", JSON.parse("{\"list\":[{\"id\":\"c1\"}]}"));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The constructor alone starts the lookup, and the object is never kept.
        new ChatUtil("u9", "s1", "画廊", a, null);
        // Called before reading requests, so the work started by the constructor has run.
        settle();
        assertTrue(backend.lastRequest("art-app/sonAccount/son-rongyuntoken-list").body.contains("s1"));
        // c1 exists only in the reply set above, so this shows the list result fed the online
        // check.
        assertTrue(backend.lastRequest("user/checkOnline.json").body.contains("userId=c1"));
        // Only the newest entry of RongIM.started is read, so earlier entries don't affect the
        // result.
        assertTrue(RongIM.started.get(RongIM.started.size() - 1).contains("u9 画廊"));
    }
}
