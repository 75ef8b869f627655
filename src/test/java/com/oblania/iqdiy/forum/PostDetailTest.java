/*
 * Opens a post detail screen, checks the title and the comment list, then posts a comment with a
 * picked photo and runs the action menu. The menu actions are collect, pin, elite, report and
 * delete, and each is checked by its toast, its label or its request body. Delete ends by
 * finishing the activity. A second test shows that collecting without a user prompts for login.
 */
package com.oblania.iqdiy.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

public class PostDetailTest extends AppTestBase {

    /** Read a post and its comments, comment with a photo, collect, report, pin, mark elite, delete. */
    @Test
    public void readCommentAndManage() throws Exception {
        // A user is needed, because comment and menu actions send the user's id.
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
        // The post flags arrive as strings, and with isManage "true" the pin, elite and delete
        // actions below are exercised.
        backend.reply("art-app/post/detail", JSON.parse("{\"post\":{\"title\":\"春日油画\",\"isManage\":\"true\",\"isTop\":\"false\","
                + "\"isElite\":\"false\",\"isCollect\":\"false\",\"imags\":[]}}"));
        // One comment in the reply gives one item in the comment list.
        backend.reply("art-app/post/cmmt-list", JSON.parse("{\"cmmtList\":[{\"name\":\"甲\",\"content\":\"好画\",\"imgs\":[],\"list\":[]}]}"));
        // The upload token reply lets the picked photo be uploaded before the comment is sent.
        backend.reply("wedding-app/buyer-index/loadUpdateToken", QINIU_TOKEN);
        // Each action endpoint answers with a null body, because the test only checks what is
        // sent.
        for (String p : new String[]{"reply/reply-post", "collect/universalCollect", "post/top", "post/becomeElite", "complain/add", "post/deletelPost"})
            backend.reply("art-app/" + p, null);
        TieziDetailActivity a = open(TieziDetailActivity.class, new Intent(app, TieziDetailActivity.class).putExtra("id", "p1"));
        assertEquals("春日油画", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());

        // A three-byte temporary file is enough for the upload path to read.
        File photo = File.createTempFile("pic", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivers the photo as the picker's result, which attaches it to the next comment.
        shadowOf(a).callOnActivityResult(PhotoPicker.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        type(a, R.id.ed_comment, "很喜欢");
        click(a, R.id.bt_send);
        String body = backend.lastRequest("art-app/reply/reply-post").body;
        // The comment body carries both the text and the uploaded photo's media URL, so the upload
        // finished before sending.
        assertTrue(body.contains("很喜欢") && body.contains("http://media-bucket.example/"));
        assertEquals(1, uploads().size());

        // pop_view is a private field holding the action menu, whose buttons are clicked without
        // showing it.
        View pop = ReflectionHelpers.getField(a, "pop_view");
        click(pop, R.id.tv_collect);
        // Collecting relabels its own button.
        assertEquals("已收藏", ((TextView) pop.findViewById(R.id.tv_collect)).getText().toString());
        click(pop, R.id.tv_top);
        assertEquals("置顶成功！", lastToast());
        // Pinning also shows the top flag on the post itself.
        assertEquals(View.VISIBLE, a.findViewById(R.id.flag_top).getVisibility());
        click(pop, R.id.tv_jin);
        assertEquals("加入精华帖成功", lastToast());
        // Report opens a dialog of reasons, and child 2 of its content list is the reason checked
        // in the complaint body.
        click(pop, R.id.tv_jubao);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(2).performClick();
        settle();
        assertTrue(backend.lastRequest("art-app/complain/add").body.contains("谣言及虚假信息"));
        // Delete asks for confirmation, and the positive button sends the request and finishes the
        // screen.
        click(pop, R.id.tv_delete);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(backend.lastRequest("art-app/post/deletelPost").body.contains("p1"));
        assertTrue(a.isFinishing());
    }

    /**
     * No user is set in this test, so collecting has to ask the visitor to log in.
     */
    @Test
    public void collectAsksAVisitorToLogIn() throws Exception {
        // With isManage "false", only the visitor path is exercised.
        backend.reply("art-app/post/detail", JSON.parse("{\"post\":{\"title\":\"春日油画\",\"isManage\":\"false\",\"isTop\":\"false\","
                + "\"isElite\":\"false\",\"isCollect\":\"false\",\"imags\":[]}}"));
        TieziDetailActivity a = open(TieziDetailActivity.class, new Intent(app, TieziDetailActivity.class).putExtra("id", "p1"));
        click((View) ReflectionHelpers.getField(a, "pop_view"), R.id.tv_collect);
        assertEquals("请先登录！", lastToast());
    }
}
