/*
 * Robolectric tests drive the shop screens end to end: each test first registers a reply per
 * endpoint path with backend.reply, then opens an activity, taps views and checks shown text,
 * toasts, the next started activity and the JSON body of the last request sent to a path. A
 * @Before step puts a user with id "u1" into the static IqApplication.appUser before any screen
 * opens. The tests cover a goods detail page with its paged comments, checking out a cart, balance
 * and outside payment, and the path from a store list through store home and categories to a goods
 * list.
 */
package com.oblania.iqdiy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.Merchant.ClassifyActivity;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.Merchant.ServiceMerchantActivity;
import com.oblania.iqdiy.Activity.Merchant.ShopListActivity;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.Activity.order.SureShopOrderActivity;
import com.oblania.iqdiy.Activity.shop.ShopCartActivity;
import com.oblania.iqdiy.Activity.shop.ShopDetailActivity;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;

import io.rong.imkit.RongIM;
import standin.backend.Backend;
import standin.pay.PayService;

/** Goods, cart and checkout, pay. */
public class ShopTest extends AppTestBase {

    @Before
    public void login() {
        // A new user object is set before every test, so a change one test makes to the static
        // user does not reach the next test.
        IqApplication.appUser = new AppUser();
        IqApplication.appUser.setId("u1");
    }

    @Test
    public void goodsDetailAddsToCartAndBuysNow() throws Exception {
        // Replies must be registered before the screen opens, because the detail screen requests
        // showOne while it starts. The detail field holds HTML, and the screen must show only its
        // text: "<p>好瓶</p>" becomes "好瓶" after trimming.
        backend.reply("art-app/merchandise/showOne", JSON.parse("{merProNameValue:[{name:'颜色',merPropertyValue:['红']}],"
                + "merchandiseVo:{merchandise:{id:'m1',name:'花瓶',price:'99',detail:'<p>好瓶</p>'}}}"));
        backend.reply("art-app/cart/add", "ok");
        backend.reply("art-app/merchandise/buyMerchandise", JSON.parse("{}"));
        // One comment with four stars; the first row of the comments list must show that count in
        // its RatingBar.
        backend.reply("art-app/merchandise/evaluation", JSON.parse("{resutl:[{appUser:{name:'小王'},merComment:{comments:'很好',star:4},pic:[]}]}"));
        ShopDetailActivity a = open(ShopDetailActivity.class, new Intent(app, ShopDetailActivity.class).putExtra("merchandiseId", "m1"));
        assertEquals("花瓶", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("好瓶", ((TextView) a.findViewById(R.id.tv_content)).getText().toString().trim());
        ((TabLayout) a.findViewById(R.id.tl)).getTabAt(2).select();
        settle();
        View comment = ((RecyclerView) a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv)).getChildAt(0);
        assertEquals(4f, ((RatingBar) comment.findViewById(R.id.ratingbar)).getRating(), 0f);
        RefreshUtil.ReFreshData comments = (RefreshUtil.ReFreshData) a.getSupportFragmentManager().getFragments().get(1);
        // Page 1 came with the first load. From here on every evaluation request fails, so both
        // bottom refreshes fail. The last request must still ask for pageNo "2", which means a
        // failed load must not move the page counter on to 3.
        backend.replyError("art-app/merchandise/evaluation", "网络错误");
        comments.refreshBottom();
        settle();
        comments.refreshBottom();
        settle();
        assertTrue(backend.lastRequest("art-app/merchandise/evaluation").body.contains("\"pageNo\":\"2\""));
        // Adding to the cart sends the merchandise id taken from the intent extra "merchandiseId"
        // and then shows a toast.
        click(a, R.id.bt_cart);
        assertTrue(backend.lastRequest("art-app/cart/add").body.contains("\"merchandiseId\":\"m1\""));
        assertEquals("已加入购物车", lastToast());
        click(a, R.id.bt_buy);
        assertEquals(SureShopOrderActivity.class.getName(), nextStarted());
    }

    @Test
    public void cartChecksOutTheChosenGoods() throws Exception {
        // One shop with one cart line of 2 items at 99, so choosing all must total 2 × 99 = 198.0.
        backend.reply("art-app/cart/list", JSON.parse("{result:[{sId:'s1',sName:'瓷器店',carts:[{cid:'c1',mid:'m1',name:'花瓶',num:2,price:99}]}]}"));
        backend.reply("art-app/order/confirm-order", JSON.parse("{}"));
        ShopCartActivity a = open(ShopCartActivity.class);
        // Checking out with nothing chosen must only toast. lastRequest gives null for a path that
        // was never requested, which shows no confirm-order call went out.
        click(a, R.id.bt_checkout);
        assertEquals("请选择商品", lastToast());
        assertTrue(backend.lastRequest("art-app/order/confirm-order") == null);
        click(a, R.id.cb_all);
        assertEquals("合计：¥198.0", ((TextView) a.findViewById(R.id.tv_all_money)).getText().toString());
        click(a, R.id.bt_checkout);
        assertTrue(backend.lastRequest("art-app/order/confirm-order").body.contains("c1"));
        assertEquals(SureShopOrderActivity.class.getName(), nextStarted());
        // Two more checkout taps follow the first. The loop checks that every recorded body holds
        // "c1" at most once: indexOf equals lastIndexOf, and both are -1 when "c1" is absent.
        // Repeated checkouts therefore must not put the cart line into a body twice.
        a.findViewById(R.id.bt_checkout).performClick();
        a.findViewById(R.id.bt_checkout).performClick();
        settle();
        for (Backend.Request r : backend.requests()) {
            assertEquals(r.body, r.body.indexOf("c1"), r.body.lastIndexOf("c1"));
        }
    }

    @Test
    public void balancePayTakesThePayPassword() throws Exception {
        backend.reply("art-app/newPay/balance-pay", "ok");
        PayActivity a = open(PayActivity.class, new Intent(app, PayActivity.class)
                .putExtra("payBean", new PayBean("购买商品", "购买商品", "w1", 198.0, "goods")));
        // Confirming without a password must only toast. With "123456" typed, the balance-pay body
        // must carry that password and the order id "w1" from the PayBean, and on success the
        // screen finishes.
        click(a, R.id.bt_sure);
        assertEquals("请输入支付密码", lastToast());
        type(a, R.id.ed_pwd, "123456");
        click(a, R.id.bt_sure);
        String body = backend.lastRequest("art-app/newPay/balance-pay").body;
        assertTrue(body.contains("\"payPassword\":\"123456\"") && body.contains("\"orderId\":\"w1\""));
        assertEquals("支付成功", lastToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void outsidePaymentAnswersUnpaid() throws Exception {
        PayActivity a = open(PayActivity.class, new Intent(app, PayActivity.class)
                .putExtra("payBean", new PayBean("购买服务", "婚车", "o1", 50.0, "requirement")));
        // With the alipay option chosen, confirming hands the order to PayService.
        // PayService.lastOrderId keeps the id it got, and the screen must toast that payment is
        // unfinished and stay open.
        a.findViewById(R.id.rb_alipay).performClick();
        click(a, R.id.bt_sure);
        assertEquals("支付未完成", lastToast());
        assertEquals("o1", PayService.lastOrderId);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void visitAStoreFollowCallChatAndCategories() throws Exception {
        // Replies cover every request of the flow. The store detail has iscollect '2', and its
        // owner appUserId 'u9' differs from the store id 's1'.
        backend.reply("wedding-app/store/list", JSON.parse("{resutl:[{id:'s1',name:'花店'}]}"));
        backend.reply("art-app/store/showOne", JSON.parse("{iscollect:'2',fans:'5',store:{id:'s1',appUserId:'u9',name:'花店',phone:'123'}}"));
        backend.reply("art-app/collect/universalCollect", "ok");
        backend.reply("art-app/sonAccount/son-rongyuntoken-list", JSON.parse("{list:[]}"));
        backend.reply("art-app/store/classify", JSON.parse("{classify:[{name:'花',list:[{id:'k1',name:'玫瑰'}]}]}"));
        backend.reply("art-app/store/merchandiseClass", JSON.parse("{pager:{result:[{merchandise:{id:'m1',name:'玫瑰',price:'5'}}]}}"));
        ServiceMerchantActivity list = open(ServiceMerchantActivity.class);
        ((RecyclerView) list.findViewById(R.id.rv)).getChildAt(0).performClick();
        // Tapping the first store row started MerchantHomeActivity, and opening it from that
        // recorded intent carries over the extras the tap set.
        MerchantHomeActivity a = open(MerchantHomeActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("花店", ((TextView) a.findViewById(R.id.tv_store_name)).getText().toString());
        // With iscollect '2' the label starts unfollowed. One tap must send a collect of type
        // "store" and switch the label to "已收藏".
        click(a, R.id.tv);
        assertEquals("已收藏", ((TextView) a.findViewById(R.id.tv)).getText().toString());
        assertTrue(backend.lastRequest("art-app/collect/universalCollect").body.contains("\"collectType\":\"store\""));
        // CALL_PHONE is granted first, so tapping phone must start an intent whose data is "tel:"
        // followed by the store phone "123".
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.ib_phone);
        assertEquals("tel:123", shadowOf(app).getNextStartedActivity().getDataString());
        click(a, R.id.ib_online);
        // The chat entry recorded by RongIM must name a private conversation with the owner's user
        // id u9, not the store id, and the store name.
        assertTrue(RongIM.started.contains("private u9 花店"));
        click(a, R.id.ib_menu);
        ClassifyActivity c = open(ClassifyActivity.class, shadowOf(app).getNextStartedActivity());
        ((RecyclerView) ((RecyclerView) c.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.rv)).getChildAt(0).performClick();
        // Tapping the first category inside the first group opens ShopListActivity, which lists
        // the merchandiseClass goods by name.
        ShopListActivity g = open(ShopListActivity.class, shadowOf(app).getNextStartedActivity());
        View row = ((RecyclerView) g.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("玫瑰", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
