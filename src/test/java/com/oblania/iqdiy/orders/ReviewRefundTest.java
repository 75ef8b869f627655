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
import com.oblania.iqdiy.Activity.order.CommentOrderActivity;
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

/** Jobs 36-38: review an order with photos, refund and return goods, service after-sale and complaint. */
public class ReviewRefundTest extends AppTestBase {
    @Before
    public void login() {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
        QiNiu.HOST = backend.baseUrl();
        backend.reply("wedding-app/buyer-index/loadUpdateToken", "tok");
    }

    /** Taps the empty photo slot, picks "from the album" and hands back one picked file. */
    static void pickPhoto(Activity a) throws Exception {
        a.findViewById(R.id.pic).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(com.dalteza.R.id.lLayout_content);
        items.getChildAt(1).performClick();
        File f = File.createTempFile("pic", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        settle();
    }

    @Test
    public void job36_reviewGoodsOrderWithPhoto() throws Exception {
        backend.reply("art-app/comments/commentPage", JSON.parse("{storeId:'s1',list:[{ids:'m1',imgs:['']}]}"));
        backend.reply("art-app/comments/submitComment", "ok");
        CommentOrderActivity.StartActivity(app, "o1", OrderType.goods);
        Activity a = open(CommentOrderActivity.class, shadowOf(app).getNextStartedActivity());
        ((RatingBar) a.findViewById(R.id.rb_seller)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rb_wuliu)).setRating(4);
        ((RatingBar) a.findViewById(R.id.rb_discription)).setRating(3);
        type(a, R.id.ed_comment, "很好");
        pickPhoto(a);
        click(a, R.id.bt_commit);
        String body = backend.lastRequest("art-app/comments/submitComment").body;
        assertTrue(body, body.contains("\"logisticsService\":\"4\"") && body.contains("很好") && body.contains("http://cdn.example/"));
        assertEquals("评价成功！", lastToast());
        assertTrue(a.isFinishing());
    }
}
