/*
 * Opens the after-sale list for the logged-in user, checks how the first request's status and fee
 * are shown, opens its detail and deletes it by order id.
 */
package com.oblania.iqdiy.orders;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.AfterSale.AfterSaleActivity;
import com.oblania.iqdiy.Activity.AfterSale.AsDetailActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Test;

/** Track after-sale requests. */
public class AfterSaleTest extends AppTestBase {
    @Test
    public void trackAndDeleteAfterSale() throws Exception {
        // The after-sale list is loaded for user u1.
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
        // Fastjson accepts the unquoted keys and single quotes here, and refundType agree is shown
        // as 已同意.
        backend.reply("wedding-app/order-goods/mer-afterSale", JSON.parse("{list:[{orderId:'g1',refundType:'agree',refundPrice:'30',factFree:'30',"
                + "merPka:[{merName:'花束',storeName:'花店'}]}]}"));
        // The delete endpoint answers a plain "ok".
        backend.reply("wedding-app/order-goods/del-afterSale", "ok");
        Activity a = open(AfterSaleActivity.class);
        assertEquals("已同意", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());
        // Both refundPrice and factFree are 30, so this shows the ¥ prefix but not which field is
        // read.
        assertEquals("¥30", ((TextView) a.findViewById(R.id.tv_return_fee)).getText().toString());
        ((View) a.findViewById(R.id.tv_store_name).getParent()).performClick();
        // The tap on the store name's parent row opened the detail screen.
        assertEquals(AsDetailActivity.class.getName(), nextStarted());
        // bt1 deletes the request, and its body must name order g1.
        a.findViewById(R.id.bt1).performClick();
        settle();
        assertTrue(backend.lastRequest("wedding-app/order-goods/del-afterSale").body.contains("\"orderId\":\"g1\""));
    }
}
