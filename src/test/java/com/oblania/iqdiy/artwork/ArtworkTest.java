/*
 * Robolectric tests of the artwork, order, points and coupon screens. Each test queues canned JSON
 * replies on backend for the paths a screen calls. It then opens the screen directly with its
 * extras, or clicks through from MainActivity's Mine tab, and drives it with the AppTestBase
 * helpers click, type, pass and settle. The checks cover request bodies, toasts, results and the
 * next started activity. logIn runs before every test, which lets bodies and share links carry the
 * user id u1.
 */
package com.oblania.iqdiy.artwork;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.artwork.*;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderListBean;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.onekeyshare.OnekeyShare;
import standin.pay.PayService;

public class ArtworkTest extends AppTestBase {

    @Before
    public void logIn() {
        // A bare user with only an id; the asserts on "userId":"u1" and on the share link depend
        // on it.
        IqApplication.appUser = new AppUser();
        IqApplication.appUser.setId("u1");
    }

    /** The view showing text, or null. */
    static View find(View v, String text) {
        // Depth-first search by exact full text, so Buttons and other TextView subclasses match
        // too; the first hit in child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static View find(Activity a, String text) {
        // Runs pending work with pass before searching, so text filled in by a backend reply after
        // the screen opens can be found.
        pass(a, 300);
        return find(a.getWindow().getDecorView(), text);
    }

    /** MainActivity on its Mine tab. */
    Activity mine() throws Exception {
        MainActivity m = open(MainActivity.class);
        click(m, R.id.tv_tab_mine);
        return m;
    }

    /** Clicks id on a and opens the screen that started. */
    @SuppressWarnings("unchecked")
    Activity from(Activity a, int id) throws Exception {
        click(a, id);
        // Opens the class named by the intent the click started, passing that intent so its extras
        // arrive as in the app; a click that starts nothing leaves i null and the test fails here.
        Intent i = shadowOf(app).getNextStartedActivity();
        return open((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
    }

    @Test
    public void tradeRecordsListed() throws Exception {
        backend.reply("art-app/artOrder/recordList", JSON.parse("{art:[{artName:'松石图',total:'100'}]}"));
        Activity a = from(mine(), R.id.bt_chengjiao_jilu);
        assertTrue(backend.lastRequest("art-app/artOrder/recordList").body.contains("\"userId\":\"u1\""));
        assertNotNull(find(a, "松石图"));
    }

    @Test
    public void categoryPickedForRelease() throws Exception {
        backend.reply("art-app/art/newIndustry", JSON.parse("{list:[{name:'书画',li:[{id:'7',name:'山水'}]}]}"));
        Activity a = open(ReleaseArtworkFenLeiAty.class);
        ((View) find(a, "山水").getParent()).performClick();
        // The click above goes to the matched text's parent row; choosing child category '7' ends
        // the screen with result code 400 and that id under erjiId.
        assertEquals(400, shadowOf(a).getResultCode());
        assertEquals("7", shadowOf(a).getResultIntent().getStringExtra("erjiId"));
    }

    @Test
    public void reviewNeedsTextAndPhoto() throws Exception {
        PingJiaAty a = open(PingJiaAty.class, new Intent(app, PingJiaAty.class).putExtra("orderId", "o1"));
        // Validation order: empty content is refused first, then text without a photo.
        click(a, R.id.bt_tijiao);
        assertEquals("请填写评价内容", lastToast());
        type(a, R.id.et_content, "很好");
        click(a, R.id.bt_tijiao);
        assertEquals("请上传照片", lastToast());
        // Delivers a picker result with request code 750 carrying one path under select_result;
        // pass gives the screen time to take it before the submit.
        shadowOf(a).callOnActivityResult(750, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/p.jpg"))));
        pass(a, 300);
        backend.reply("art-app/artOrder/evaluation", null);
        click(a, R.id.bt_tijiao);
        String body = backend.lastRequest("art-app/artOrder/evaluation").body;
        assertTrue(body, body.contains("\"context\":\"很好\"") && body.contains("/p.jpg"));
        assertEquals("评价成功！", lastToast());
    }

    @Test
    public void refundRequested() throws Exception {
        // The refund photo is uploaded before the request goes out, so an upload token reply is
        // needed.
        backend.reply("wedding-app/buyer-index/loadUpdateToken", QINIU_TOKEN);
        ShenQingTuiKuanAty a = open(ShenQingTuiKuanAty.class,
                new Intent(app, ShenQingTuiKuanAty.class).putExtra("orderId", "o2").putExtra("total", "80"));
        type(a, R.id.et_jine, "80");
        type(a, R.id.et_reason, "破损");
        // A real three-byte file gives the upload content to send.
        File f = File.createTempFile("pic", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).callOnActivityResult(750, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(f.getPath()))));
        pass(a, 300);
        backend.reply("art-app/orderRefund/refund", null);
        click(a, R.id.tv_tijiao);
        String body = backend.lastRequest("art-app/orderRefund/refund").body;
        // The typed amount 80 goes out as money, and the uploaded image URL goes out under imgUrl.
        assertTrue(body, body.contains("\"type\":\"rebate\"") && body.contains("\"money\":\"80\""));
        assertTrue(body, body.contains("\"imgUrl\":\"http://media-bucket.example/"));
        assertEquals(1, uploads().size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void depositPaidFromBalanceAlipayUnpaid() throws Exception {
        LiJiZhiFuAty a = open(LiJiZhiFuAty.class, new Intent(app, LiJiZhiFuAty.class).putExtra("payId", "p9").putExtra("price", "500"));
        // With the second radio option, Sure only shows the unfinished-payment toast and never
        // calls the sign-result path; the balance option rb1 then posts the payId extra to
        // balance-pay and closes the screen.
        click(a, R.id.rb2);
        click(a, R.id.bt_sure);
        assertEquals("支付未完成", lastToast());
        assertNull(backend.lastRequest("art-app/newPay/sign-result-art"));
        click(a, R.id.rb1);
        backend.reply("art-app/newPay/balance-pay", null);
        click(a, R.id.bt_sure);
        assertTrue(backend.lastRequest("art-app/newPay/balance-pay").body.contains("\"payId\":\"p9\""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void logisticsShown() throws Exception {
        ArtworkOrderListBean.ArtworkOrderListChildBean o = new ArtworkOrderListBean.ArtworkOrderListChildBean();
        o.setExpressNum("SF1");
        backend.reply("art-app/artOrder/getLogistics", JSON.parse("{orderRefund:{list:[{remark:'已签收'}]}}"));
        // The order bean travels as the lBean extra; its express number must reach the logistics
        // request, and the returned remark must be shown.
        Activity a = open(LogisticsDataActivity.class, new Intent(app, LogisticsDataActivity.class).putExtra("lBean", o));
        assertTrue(backend.lastRequest("art-app/artOrder/getLogistics").body.contains("SF1"));
        assertNotNull(find(a, "已签收"));
    }

    @Test
    public void categoryArtworksBrowsed() throws Exception {
        backend.reply("art-app/art/list", JSON.parse("{art:[{id:'a5',name:'秋山'}]}"));
        Activity a = open(CollectionListAty.class, new Intent(app, CollectionListAty.class).putExtra("tv_id", "3").putExtra("level", "1"));
        assertTrue(backend.lastRequest("art-app/art/list").body.contains("\"classifyId\":\"3\""));
        ((View) find(a, "秋山").getParent()).performClick();
        assertEquals(ArtworkGoodsDetailsAty.class.getName(), nextStarted());
    }

    @Test
    public void bidRefusedBelowRuleThenDepositPaid() throws Exception {
        // Reserve 100 and highest bid 200: 90 fails the reserve check, 150 clears the reserve but
        // is refused against the highest bid, and 300 goes through.
        backend.reply("art-app/art/biddingDetails", JSON.parse("{art:{reservePrice:'100',maxPrice:'200',mePrice:'0',addList:[{id:'d1'}]}}"));
        Activity a = open(BiddingPriceAty.class, new Intent(app, BiddingPriceAty.class).putExtra("Art_Id", "a5"));
        type(a, R.id.et_chujia, "90");
        click(a, R.id.tv_queren);
        assertEquals("出价价格必须大于等于起拍价格", lastToast());
        type(a, R.id.et_chujia, "150");
        click(a, R.id.tv_queren);
        assertEquals("出价有效价格是已出最高竞价价格减去支付总金额基础上提10%", lastToast());
        backend.reply("art-app/artBidding/tenderOrder", JSON.parse("{payId:'p1'}"));
        type(a, R.id.et_chujia, "300");
        click(a, R.id.tv_queren);
        // The address id is the first addList entry of the bidding reply.
        assertTrue(backend.lastRequest("art-app/artBidding/tenderOrder").body.contains("\"addressId\":\"d1\""));
        assertEquals(LiJiZhiFuAty.class.getName(), nextStarted());
    }

    @Test
    public void artworkOrderRemindedToShip() throws Exception {
        // Status mr_delivery gives the row its remind button; settle lets the remind request and
        // its toast finish before the asserts.
        backend.reply("art-app/artOrder/userOrderList", JSON.parse("{artOrder:[{orderId:'o7',status:'mr_delivery',allTotal:'9',total:'9',price:'9',postage:'0',dollar:'1',num:'1'}]}"));
        Activity a = from(mine(), R.id.bt_wode_yishupin);
        backend.reply("art-app/artOrder/remind", null);
        find(a, "提醒发货").performClick();
        settle();
        assertTrue(backend.lastRequest("art-app/artOrder/remind").body.contains("\"orderId\":\"o7\""));
        assertEquals("提醒成功", lastToast());
    }

    @Test
    public void unpaidArtworkOrderPaidFromListAndDetails() throws Exception {
        backend.reply("art-app/artOrder/userOrderList", JSON.parse("{artOrder:[{orderId:'o8',status:'paying',allTotal:'12',total:'9',price:'9',postage:'3',dollar:'1',num:'1'}]}"));
        Activity a = from(mine(), R.id.bt_wode_yishupin);
        find(a, "支付").performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        // The list passes allTotal as price, 12 = price 9 + postage 3 rather than total 9; the
        // detail screen's pay button passes the same 12 from factFee.
        assertEquals("o8 12", pay.getStringExtra("payId") + " " + pay.getStringExtra("price"));
        backend.reply("art-app/artOrder/orderDetails", JSON.parse("{order:{price:'9',factFee:'12'}}"));
        Activity d = open(ArtworkDaiFuKuanDetailsAty.class, new Intent(app, ArtworkDaiFuKuanDetailsAty.class).putExtra("orderId", "o8"));
        click(d, R.id.tv1);
        pay = shadowOf(app).getNextStartedActivity();
        assertEquals("o8 12", pay.getStringExtra("payId") + " " + pay.getStringExtra("price"));
    }

    @Test
    public void artworkSharedCollectedAndStoreVisited() throws Exception {
        backend.reply("art-app/artOrder/orderDetails", JSON.parse("{order:{artId:'a5',price:'9',factFee:'9'}}"));
        Activity o = open(ArtworkDaiFaHuoDetailsAty.class, new Intent(app, ArtworkDaiFaHuoDetailsAty.class).putExtra("orderId", "o1"));
        backend.reply("art-app/art/details", JSON.parse("{artVo:{id:'a5',name:'秋山',storeId:'s1',length:'30',voList:[{url:'http://i/1.png'}]}}"));
        Activity a = from(o, R.id.goto_detail);
        ((TabLayout) a.findViewById(R.id.tl)).getTabAt(1).select();
        // Tab 1 lists the specs, where length 30 appears as a tab-separated line.
        assertNotNull(find(a, "长\t30"));
        click(a, R.id.im_message);
        // Shares through a button of the share popup; the last recorded share must point at the
        // artwork's share page with the user id.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_wx).performClick();
        assertTrue(OnekeyShare.shared.get(OnekeyShare.shared.size() - 1).get("url").endsWith("share/art?id=a5&userId=u1"));
        backend.reply("art-app/collect/universalCollect", null);
        click(a, R.id.rl_collect);
        assertTrue(backend.lastRequest("art-app/collect/universalCollect").body.contains("\"collectType\":\"art\""));
        assertEquals("已关注", ((TextView) a.findViewById(R.id.txt_collection_bottom)).getText().toString());
        click(a, R.id.rl_store);
        assertEquals(MerchantHomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void goodsOrdersPaidTrackedReceivedDeleted() throws Exception {
        backend.reply("art-app/order/myOrder", JSON.parse("{orders:[{orderId:'g1',status:'paying',allTotal:'5'},{orderId:'g2',status:'mr_takeDelivery',allTotal:'5'}]}"));
        Activity a = from(mine(), R.id.bt_order);
        // Opening my orders must request the paying list, checked over all requests rather than
        // only the last.
        assertTrue(backend.requests().stream().anyMatch(q -> q.body.contains("\"status\":\"paying\"")));
        backend.reply("art-app/order/imme-pay", JSON.parse("{payWater:{payWaterId:'w1',totalAmount:'5'}}"));
        // find returns the first match, so each button hit belongs to the first row showing that
        // text: pay goes through imme-pay to PayActivity, confirm receipt sends g2 and delete
        // sends g1.
        find(a, "支付").performClick();
        settle();
        assertEquals(PayActivity.class.getName(), nextStarted());
        backend.reply("art-app/seller-order/getLogistics", JSON.parse("{orderRefund:{list:[{remark:'已到深圳'}]}}"));
        find(a, "查看物流").performClick();
        settle();
        Intent logistics = shadowOf(app).getNextStartedActivity();
        assertEquals(LogisticsOrderActivity.class.getName(), logistics.getComponent().getClassName());
        assertNotNull(find(open(LogisticsOrderActivity.class, logistics), "已到深圳"));
        backend.reply("art-app/order-goods/confirm-delivery", null);
        find(a, "确认收货").performClick();
        settle();
        assertTrue(backend.lastRequest("art-app/order-goods/confirm-delivery").body.contains("g2"));
        backend.reply("art-app/order/deleteOrder", null);
        find(a, "删除订单").performClick();
        settle();
        assertTrue(backend.lastRequest("art-app/order/deleteOrder").body.contains("g1"));
    }

    @Test
    public void pointsAndCouponsShown() throws Exception {
        backend.reply("art-app/sign/select-gold", JSON.parse("{map:{gold:'30'}}"));
        backend.reply("art-app/integral/list", JSON.parse("{number:'120'}"));
        backend.reply("wedding-app/user/couponList", JSON.parse("{userCouponList:[{storeName:'松石斋',money:'10',full:'100',endDate:4102444800000}]}"));
        Activity m = mine();
        // The coin entry opens the points screen with number 120 from integral/list; the coupon
        // entry lists the coupon with its threshold built from full 100.
        assertEquals("120", ((TextView) from(m, R.id.tv_coin).findViewById(R.id.tv_integral)).getText().toString());
        assertNotNull(find(from(m, R.id.bt_wode_youhuiquan), "满100元使用"));
    }
}
