/*
 * Lists the logged-in user's posts, checks that a row's picture grid holds the one image from the
 * reply, and deletes that post. It then checks the exact delete body and that the refetched empty
 * list leaves no rows.
 */
package com.oblania.iqdiy.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.artwork.MyPostAty;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Test;

public class MyPostTest extends AppTestBase {

    /** My posts are listed with their pictures, and one is deleted. */
    @Test
    public void listAndDelete() throws Exception {
        // The logged-in user's id u1 must reach the list request.
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
        // The post's own list field is a JSON string escaped once more, holding one picture, so
        // the row's grid must decode it to exactly one item.
        backend.reply("art-app/post/myPost", JSON.parse("{\"list\":[{\"id\":\"p7\",\"title\":\"我的帖\",\"list\":\"[{\\\"imgPath\\\":\\\"a.jpg\\\"}]\"}]}"));
        backend.reply("art-app/post/deletelPost", null);
        MyPostAty a = open(MyPostAty.class);
        assertTrue(backend.lastRequest("art-app/post/myPost").body.contains("\"userId\":\"u1\""));
        ListView list = (ListView) a.findViewById(R.id.xlist_view);
        // The row is built straight from the wrapped adapter, so header views don't shift position
        // 0.
        android.view.View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) row.findViewById(R.id.recyclerView_buyer)).getAdapter().getItemCount());
        // The refetch after the delete gets an empty list, so the row disappears.
        backend.reply("art-app/post/myPost", JSON.parse("{\"list\":[]}"));
        row.findViewById(R.id.shanchu).performClick();
        settle();
        // The delete body holds exactly the post id and the user id, in that order.
        assertEquals("{\"id\":\"p7\",\"userId\":\"u1\"}", backend.lastRequest("art-app/post/deletelPost").body);
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
