/*
 * Robolectric tests of what a buyer can do after ordering: rate and review an order, ask for a
 * refund or a return, ask for after-sale on a service, and complain. Each test queues replies on
 * the backend for the paths it expects. It then starts the screen through that screen's static
 * StartActivity, opens the Activity from the intent that was queued, fills fields and taps commit.
 * Finally it checks the last request body, the upload count, the last toast and whether the screen
 * is finishing. Tests that need a photo share pickPhoto.
 */
package com.oblania.iqdiy.orders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.order.ApplyAfterSaleActivity;
import com.oblania.iqdiy.Activity.order.ApplyRefundActivity;
import com.oblania.iqdiy.Activity.order.ApplyReturnGoodsActivity;
import com.oblania.iqdiy.Activity.order.CommentOrderActivity;
import com.oblania.iqdiy.Activity.order.ServiceComplainActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OrderType;
import com.oblania.iqdiy.utils.QiNiu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/** Review an order with photos, refund and return goods, service after-sale and complaint. */
public class ReviewRefundTest extends AppTestBase {
    /**
     * Runs before each test. The app-wide static user is replaced with a fresh one, and QiNiu.HOST
     * plus the upload-token reply are set so that photo uploads reach this test's backend.
     */
    @Before
    public void login() {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
        QiNiu.HOST = backend.baseUrl();
        backend.reply("wedding-app/buyer-index/loadUpdateToken", QINIU_TOKEN);
    }

    /** Taps the empty photo slot, picks "from the album" and hands back one picked file. */
    static void pickPhoto(Activity a) throws Exception {
        // The tap must come first, because the next line reads the latest dialog shown and taps
        // its child at index 1.
        a.findViewById(R.id.pic).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(com.dalteza.R.id.lLayout_content);
        items.getChildAt(1).performClick();
        // A real three-byte file, so the picked path exists and has content to upload.
        File f = File.createTempFile("pic", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        // The result is delivered against the same intent the Activity started for result, so its
        // request code matches.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        // Lets the Activity handle the picked photo before the caller taps commit.
        settle();
    }

    @Test
    public void reviewGoodsOrderWithPhoto() throws Exception {
        // The page reply carries a store id and one item with an empty image entry, and the submit
        // path answers "ok".
        backend.reply("art-app/comments/commentPage", JSON.parse("{storeId:'s1',list:[{ids:'m1',imgs:['']}]}"));
        backend.reply("art-app/comments/submitComment", "ok");
        CommentOrderActivity.StartActivity(app, "o1", OrderType.goods);
        // StartActivity only queues an intent on the app. Opening from that intent is what passes
        // the order id and type to the Activity.
        Activity a = open(CommentOrderActivity.class, shadowOf(app).getNextStartedActivity());
        ((RatingBar) a.findViewById(R.id.rb_seller)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rb_wuliu)).setRating(4);
        ((RatingBar) a.findViewById(R.id.rb_discription)).setRating(3);
        type(a, R.id.ed_comment, "很好");
        pickPhoto(a);
        click(a, R.id.bt_commit);
        // The rb_wuliu rating of 4 must come back as the string "4" under "logisticsService". The
        // body must also carry the typed text and a photo URL with the upload prefix.
        String body = backend.lastRequest("art-app/comments/submitComment").body;
        assertTrue(body, body.contains("\"logisticsService\":\"4\"") && body.contains("很好") && body.contains("http://cdn.example/"));
        // Exactly one upload, for the single picked photo.
        assertEquals(1, uploads().size());
        assertEquals("评价成功！", lastToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void reviewWaitsForItsOrder() throws Exception {
        // The comment page fails to load, so the ratings set below must not lead to a submit.
        backend.replyError("art-app/comments/commentPage", "网络错误");
        CommentOrderActivity.StartActivity(app, "o1", OrderType.goods);
        Activity a = open(CommentOrderActivity.class, shadowOf(app).getNextStartedActivity());
        ((RatingBar) a.findViewById(R.id.rb_seller)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rb_wuliu)).setRating(4);
        click(a, R.id.bt_commit);
        assertNull(backend.lastRequest("art-app/comments/submitComment"));
    }

    @Test
    public void refundWithPhotoAndReturnGoods() throws Exception {
        backend.reply("art-app/order-goods/drawback", "ok");
        backend.reply("art-app/order-goods/refund", "ok");
        // The last argument, 50.0, is the order amount, and the refund of 30 typed below stays
        // under it.
        ApplyRefundActivity.StartActivity(app, 0, "o1", OrderType.goods, 50.0);
        Activity a = open(ApplyRefundActivity.class, shadowOf(app).getNextStartedActivity());
        type(a, R.id.ed_money, "30");
        type(a, R.id.ed_cause, "不想要了");
        type(a, R.id.ed_diecription, "未拆封");
        pickPhoto(a);
        click(a, R.id.bt_commit);
        String body = backend.lastRequest("art-app/order-goods/drawback").body;
        // Money is sent as the string "30", and images must be an array whose first URL starts
        // with http.
        assertTrue(body, body.contains("\"money\":\"30\"") && body.contains("\"images\":[\"http") && body.contains("\"remake\":\"未收到货\""));
        assertEquals(1, uploads().size());
        assertEquals("申请成功！", lastToast());

        // The return has no photo, so uploads are not checked in this part.
        ApplyReturnGoodsActivity.StartActivity(app, "o2", OrderType.goods, 50.0);
        a = open(ApplyReturnGoodsActivity.class, shadowOf(app).getNextStartedActivity());
        type(a, R.id.ed_money, "50");
        type(a, R.id.ed_cause, "坏了");
        type(a, R.id.ed_diecription, "屏幕碎");
        click(a, R.id.bt_commit);
        assertTrue(backend.lastRequest("art-app/order-goods/refund").body.contains("\"ordersId\":\"o2\""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void serviceAfterSaleAndComplaint() throws Exception {
        // One order object answers both complaint paths, first on wedding-app and later on
        // art-app.
        Object order = JSON.parse("{orderNum:'N1',createTime:'2020-01-01',payTime:'2020-01-02'}");
        backend.reply("wedding-app/order-goods/complaint", order);
        backend.reply("wedding-app/order-goods/srvdrawback", "ok");
        ApplyAfterSaleActivity.StartActivity(app, "o3", 100.0);
        Activity a = open(ApplyAfterSaleActivity.class, shadowOf(app).getNextStartedActivity());
        // replaceAll drops any label in front of N1. For example, "No. N1" becomes "N1", while
        // text without N1 stays unchanged and fails the check.
        assertEquals("N1", ((TextView) a.findViewById(R.id.tv_ordersn)).getText().toString().replaceAll(".*N1", "N1"));
        type(a, R.id.ed_money, "80");
        type(a, R.id.ed_cause, "未到场");
        type(a, R.id.ed_diecription, "司仪迟到");
        click(a, R.id.bt_commit);
        // A stateType of "service" sets this request apart from the goods refund paths.
        assertTrue(backend.lastRequest("wedding-app/order-goods/srvdrawback").body.contains("\"stateType\":\"service\""));

        backend.reply("art-app/order-goods/complaint", order);
        backend.reply("art-app/order-goods/complaint-afterSale", "ok");
        ServiceComplainActivity.StartActivity(app, "o3");
        a = open(ServiceComplainActivity.class, shadowOf(app).getNextStartedActivity());
        type(a, R.id.ed_cause, "态度差");
        type(a, R.id.tv_detail, "不理人");
        pickPhoto(a);
        click(a, R.id.bt_commit);
        String body = backend.lastRequest("art-app/order-goods/complaint-afterSale").body;
        // The key is spelled "soureId" here, as the request body carries it.
        assertTrue(body, body.contains("\"soureId\":\"o3\"") && body.contains("\"imgs\":[\"http"));
        // Only the complaint picked a photo in this test, so one upload is expected.
        assertEquals(1, uploads().size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refundRefusesTooMuchOrNoCause() throws Exception {
        // No replies are queued, because every check must fail before a request is sent.
        ApplyRefundActivity.StartActivity(app, 0, "o1", OrderType.goods, 50.0);
        Activity a = open(ApplyRefundActivity.class, shadowOf(app).getNextStartedActivity());
        // 60 is more than the 50.0 order amount passed on the line above, so the first message
        // shows.
        type(a, R.id.ed_money, "60");
        click(a, R.id.bt_commit);
        assertEquals("退款金额不能大于订单金额！", lastToast());
        // A lone "." is not a number, so it gets the "correct amount" message.
        type(a, R.id.ed_money, ".");
        click(a, R.id.bt_commit);
        assertEquals("请输入正确的退款金额！", lastToast());
        // The cause was empty in both earlier taps, yet the amount messages showed, so the amount
        // is checked before the cause. An empty amount, however, passes on to the cause check.
        type(a, R.id.ed_money, "");
        type(a, R.id.ed_diecription, "说明");
        click(a, R.id.bt_commit);
        assertEquals("请输入退款原因！", lastToast());
        assertNull(backend.lastRequest("art-app/order-goods/drawback"));
    }
}
