/*
 * Drives a forum section fragment through refresh, load-more, opening a post and switching tabs.
 * The test checks the list adapter's counts, the request bodies and the started activity after
 * each step. Canned replies are set before the step that needs them.
 */
package com.oblania.iqdiy.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Activity.artwork.fragment.BbsitemFragment;
import com.oblania.iqdiy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ForumTest extends AppTestBase {

    /**
     * Builds a JSON array of n posts with ids p0 to p(n-1); for example, posts(2) gives
     * [{"id":"p0","title":"帖0"},{"id":"p1","title":"帖1"}].
     */
    private static String posts(int n) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < n; i++) s.append(i > 0 ? "," : "").append("{\"id\":\"p").append(i).append("\",\"title\":\"帖").append(i).append("\"}");
        return s + "]";
    }

    /** A section's page refreshes, loads more, and a post opens after the points confirmation. */
    @Test
    public void browseSection() throws Exception {
        // The same reply answers both refresh and load-more, so each page yields ten posts.
        backend.reply("art-app/post/findAllSection", JSON.parse("{\"postList\":" + posts(10)
                + ",\"list\":[{\"id\":\"5\",\"sections\":[{\"name\":\"油画\",\"count\":\"3\"}]}]}"));
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BbsitemFragment f = BbsitemFragment.newInstance("5");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.onRefresh();
        settle();
        ListView list = (ListView) f.getView().findViewById(R.id.xlist_view);
        HeaderViewListAdapter ad = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(10, ad.getWrappedAdapter().getCount());
        // The list has two header views above the posts, which shifts adapter positions by two.
        assertEquals(2, ad.getHeadersCount());
        f.onLoadMore();
        settle();
        // The second load asks for page 2.
        assertTrue(backend.lastRequest("art-app/post/findAllSection").body.contains("\"pageNo\":2"));
        // Load-more appends rather than replaces: 10 + 10 = 20.
        assertEquals(20, ad.getWrappedAdapter().getCount());
        backend.reply("art-app/post/detail", null);
        // The list is measured and laid out before a row view is built from its adapter.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        // Position 2 of the header-wrapped adapter is the first post after the two headers, which
        // is why p0 is expected in the detail request.
        ad.getView(2, null, list).findViewById(R.id.relayout_item).performClick();
        // Opening a post first shows a confirmation dialog, and its submit button sends the detail
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.commom_submit).performClick();
        settle();
        assertTrue(backend.lastRequest("art-app/post/detail").body.contains("p0"));
        assertEquals(TieziDetailActivity.class.getName(), nextStarted());
        // An empty reply is set before switching to the 问答 tab, so the list must drop all 20
        // posts.
        backend.reply("art-app/post/findAllSection", JSON.parse("{\"postList\":[],\"list\":[]}"));
        click(f.getView(), R.id.tv_wenda);
        assertEquals(0, ad.getWrappedAdapter().getCount());
    }
}
