/*
 * Exercises the order screens for user u1. The goods and service lists are switched by tab, each
 * with its own orderType in the request. A goods detail confirms receipt and links to logistics,
 * and a requirement order accepts a bid. Replies are set before each screen or tab, because the
 * request fired by that step reads them. The last test covers a failed list load and a missing
 * login.
 */
package com.oblania.iqdiy.orders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.order.BidDetailActivity;
import com.oblania.iqdiy.Activity.order.LogisticsActivity;
import com.oblania.iqdiy.Activity.order.ServiceDetailActivity;
import com.oblania.iqdiy.Activity.order.MyorderActivity;
import com.oblania.iqdiy.Activity.order.ShopDetailActivity;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.Activity.order.OrderServiceFragment;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;

/** Order lists, goods order detail, service / requirement order detail and bids. */
public class OrdersTest extends AppTestBase {
    /**
     * Every test starts logged in as u1, and the last one clears the user itself.
     */
    @Before
    public void login() {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
    }

    @Test
    public void listGoodsAndServiceOrders() throws Exception {
        // paying is shown as 待支付, and prices and counts arrive as strings.
        backend.reply("wedding-app/order/orderList", JSON.parse("{list:[{orderId:'g1',orderState:'paying',orderType:'goods',storeName:'花店',"
                + "total:'1',totalPirce:'58.5',postage:'8.5',mers:[{merName:'花束',pics:[{imageUrl:''}]}]}]}"));
        Activity a = open(MyorderActivity.class);
        assertTrue(backend.lastRequest("wedding-app/order/orderList").body.contains("\"orderType\":\"goods\""));
        assertEquals("花店", ((TextView) a.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("待支付", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());

        // The service reply replaces the goods one before the tab switch, so the tab's request
        // gets it.
        backend.reply("wedding-app/order/orderList", JSON.parse("{list:[{orderId:'s1',orderState:'sr_setout',orderType:'service',storeName:'婚庆',srvName:'司仪',srvPirce:'999'}]}"));
        TabLayout tl = a.findViewById(R.id.tl);
        tl.getTabAt(1).select();
        settle();
        assertTrue(backend.lastRequest("wedding-app/order/orderList").body.contains("\"orderType\":\"service\""));
        // The service list is found among the fragments, where the last OrderServiceFragment wins
        // and list stays null if there is none.
        View list = null;
        for (Fragment f : ((MyorderActivity) a).getSupportFragmentManager().getFragments()) {
            list = f instanceof OrderServiceFragment ? f.getView() : list;
        }
        assertEquals("司仪", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
        // In state sr_setout the first button reads 联系卖家.
        assertEquals("联系卖家", ((TextView) list.findViewById(R.id.bt1)).getText().toString());
    }

    /** The visible buttons of the detail's action row, by caption. */
    static View action(Activity a, String caption) {
        // Compares only each child's text, cast to TextView, and returns the first match or null.
        ViewGroup row = a.findViewById(R.id.ll_caozuo);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(caption)) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void goodsOrderConfirmReceiptAndLogistics() throws Exception {
        // The order reply feeds tab 1, and getOrderState feeds the state timeline on the first
        // page.
        backend.reply("art-app/order-goods/details", JSON.parse("{order:{orderStatus:'mr_takeDelivery',storeName:'花店',expressCom:'sf',expressNum:'SF1',"
                + "listMer:[{merName:'花束',num:'1',price:'50'}]}}"));
        backend.reply("art-app/seller-order/getLogistics", JSON.parse("{orderRefund:{list:[{remark:'已到深圳',datetime:'10:00'}]}}"));
        backend.reply("art-app/order-goods/confirm-delivery", "ok");
        backend.reply("art-app/srvOrder/getOrderState", JSON.parse("{list:[{state:'卖家已发货',time:'10:00'}]}"));
        // Starts the detail for order g1, amount 50, state mr_takeDelivery, and the test opens the
        // intent it produced.
        ShopDetailActivity.StartActivity(app, "g1", 50, OStatusType.mr_takeDelivery);
        Activity a = open(ShopDetailActivity.class, shadowOf(app).getNextStartedActivity());
        // Row 0 of rv is read straight after opening, showing the first getOrderState entry.
        View state = ((RecyclerView) a.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("卖家已发货", ((TextView) state.findViewById(R.id.tv_state)).getText().toString());
        ((TabLayout) a.findViewById(R.id.tl)).getTabAt(1).select();
        settle();
        assertEquals("花店", ((TextView) a.findViewById(R.id.tv_store_name)).getText().toString());
        // Tab 1 shows the store and the first logistics remark.
        assertEquals("已到深圳", ((TextView) a.findViewById(R.id.tv_logi_content)).getText().toString());
        action(a, "查看物流").performClick();
        assertEquals(LogisticsActivity.class.getName(), nextStarted());
        // In mr_takeDelivery the action row offers both 查看物流 and 确认收货.
        action(a, "确认收货").performClick();
        settle();
        assertTrue(backend.lastRequest("art-app/order-goods/confirm-delivery").body.contains("\"orderId\":\"g1\""));
    }

    @Test
    public void requirementOrderAcceptBid() throws Exception {
        // stat sr_confirm with one bid gives the bid row and the accept button checked below.
        backend.reply("wedding-app/order/reqOrderConfirm", JSON.parse("{reqOrderDel:{stat:'sr_confirm',title:'婚礼司仪',budget:'3000',specification:'幽默',"
                + "list:[{bidId:'b1',name:'喜洋洋婚庆',content:'报价2800'}]}}"));
        backend.reply("wedding-app/order/is-reqOrderConfirm", "ok");
        // Starts the detail for requirement r1 with budget 3000 in state sr_confirm.
        ServiceDetailActivity.StartActivity(app, "r1", 3000, true, OStatusType.sr_confirm);
        Activity a = open(ServiceDetailActivity.class, shadowOf(app).getNextStartedActivity());
        ((TabLayout) a.findViewById(R.id.tl)).getTabAt(1).select();
        settle();
        // The need text is the specification behind its label, with a trailing newline.
        assertEquals("具体需求：幽默\n", ((TextView) a.findViewById(R.id.tv_need)).getText().toString());
        assertEquals("喜洋洋婚庆", ((TextView) a.findViewById(R.id.tv_store_name)).getText().toString());
        ((View) a.findViewById(R.id.tv_name).getParent()).performClick();
        // Tapping the bid row's parent opened the bid detail.
        assertEquals(BidDetailActivity.class.getName(), nextStarted());
        // bt1 accepts the bid.
        a.findViewById(R.id.bt1).performClick();
        settle();
        String body = backend.lastRequest("wedding-app/order/is-reqOrderConfirm").body;
        // The body is also the failure message, to show what was sent.
        assertTrue(body, body.contains("\"bidId\":\"b1\"") && body.contains("\"type\":\"ok\""));
    }

    @Test
    public void orderListErrorShownAndLoginRequired() throws Exception {
        // replyError makes the list call fail with this message, which appears as a toast.
        backend.replyError("wedding-app/order/orderList", "服务器忙");
        Activity a = open(MyorderActivity.class);
        assertEquals("服务器忙", lastToast());
        // The refresh spinner must stop even when loading fails.
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.refresh)).isRefreshing());
        // With no user, opening the list asks to log in instead.
        IqApplication.appUser = null;
        open(MyorderActivity.class);
        assertEquals("请登录", lastToast());
    }
}
