/*
 * Walks the buyer's notices: the summary list opens order notices, where one notice shows its
 * order number and is deleted by long press. System notices list their content. Replies for each
 * endpoint are set before the screen that calls it opens.
 */
package com.oblania.iqdiy.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.notice.MessageActivity;
import com.oblania.iqdiy.Activity.notice.OrdeMsglActivity;
import com.oblania.iqdiy.Activity.notice.SysMessageActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Test;

public class NoticeTest extends AppTestBase {

    /**
     * Lays out the activity's RecyclerView at 720x1200 so holders get bound, then returns the
     * holder at position i, or null when no row is bound there.
     */
    private static RecyclerView.ViewHolder row(Activity a, int i) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1200);
        return rv.findViewHolderForAdapterPosition(i);
    }

    /** The notice list opens the order notices, which show each order; system notices list too. */
    @Test
    public void readOrderAndSystemNotices() throws Exception {
        // The notice requests send the user's id.
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
        backend.reply("art-app/orderNotice/list-Order-SysNotice", JSON.parse(
                "{\"orderSysNotList\":[{\"title\":\"订单通知\",\"content\":\"已发货\"},{\"title\":\"系统通知\"}]}"));
        backend.reply("art-app/orderNotice/list-OrderNotice", JSON.parse(
                "{\"orderNoticeList\":[{\"id\":\"n1\",\"content\":\"已发货\",\"orders\":{\"orderNum\":\"A100\"}}]}"));
        backend.reply("art-app/sysNotice/sysNotice-list", JSON.parse("{\"sysList\":[{\"title\":\"维护\",\"content\":\"今晚维护\"}]}"));
        backend.reply("art-app/orderNotice/allRead-Notice", null);
        MessageActivity m = open(MessageActivity.class);
        // The summary request names the buyer role.
        assertTrue(backend.lastRequest("art-app/orderNotice/list-Order-SysNotice").body.contains("buyer"));
        // Row 0 is the order-notice entry, and clicking it starts the order notice screen.
        row(m, 0).itemView.performClick();
        assertEquals(OrdeMsglActivity.class.getName(), nextStarted());
        // The screen is opened on its own, because the click above is checked only by its target
        // class.
        OrdeMsglActivity o = open(OrdeMsglActivity.class);
        // The row labels the nested orders.orderNum value A100.
        assertEquals("订单编号：A100", ((TextView) row(o, 0).itemView.findViewById(R.id.tv_sn)).getText().toString());
        // The delete reply and the empty refetch are set before deleting, so the list ends up
        // empty.
        backend.reply("art-app/orderNotice/orders-del", null);
        backend.reply("art-app/orderNotice/list-OrderNotice", JSON.parse("{\"orderNoticeList\":[]}"));
        // A long press reveals the delete item clicked next.
        row(o, 0).itemView.performLongClick();
        click(o, R.id.txt_item_delete);
        assertTrue(backend.lastRequest("art-app/orderNotice/orders-del").body.contains("n1"));
        // A null holder at position 0 means no rows remain.
        assertTrue(row(o, 0) == null);
        SysMessageActivity s = open(SysMessageActivity.class);
        // The system notice row shows the content field, not the title.
        assertEquals("今晚维护", ((TextView) row(s, 0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }
}
