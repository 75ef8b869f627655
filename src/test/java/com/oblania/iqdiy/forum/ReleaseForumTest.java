/*
 * Robolectric tests of posting a forum thread from the forum tab's publish button. openFilled logs
 * in, queues the section, upload-credential and add-post replies, and opens the screen. It also
 * checks that an empty post is refused, then fills categories, title and text. pick feeds
 * photo-picker results whose file content tags each upload, and uploadedKey finds an upload's
 * object key by matching the PUT body to that content.
 */
package com.oblania.iqdiy.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Activity.artwork.ReleaseForumAty;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ReleaseForumTest extends AppTestBase {

    /**
     * Opens the category dialog, binds row 0 of its list through the adapter and clicks that row's
     * item text, choosing the first section.
     */
    private static void pickFirst(int rl, Activity a) throws Exception {
        click(a, rl);
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_fenleiitem).performClick();
    }

    private static void pick(Activity a, String content) throws Exception {
        // The content string is the whole file body, so uploadedKey can later match the PUT that
        // carried it.
        File photo = File.createTempFile("pic", ".jpg");
        Files.write(photo.toPath(), content.getBytes());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(a).callOnActivityResult(750, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        settle();
    }

    /** The grid binds a row, as it does when it lays out or scrolls. */
    private static View row(Activity a, int position) {
        GridView g = (GridView) a.findViewById(R.id.picgridview);
        return g.getAdapter().getView(position, null, g);
    }

    private ReleaseForumAty openFilled(String stsEndpoint) throws Exception {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
        backend.reply("art-app/post/section", JSON.parse("{\"list\":[{\"id\":\"s1\",\"name\":\"油画\"}]}"));
        // A null endpoint makes the credential request fail instead, so no upload can start.
        if (stsEndpoint != null) {
            backend.reply("art-app/OssCtrl/getSTS", JSON.parse("{\"OSSClient\":{\"endPoint\":\"" + stsEndpoint
                    + "\",\"backetName\":\"artbucket\",\"credentials\":{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}}}"));
        } else {
            backend.replyError("art-app/OssCtrl/getSTS", "busy");
        }
        backend.reply("art-app/post/add-post", null);
        MainActivity m = open(MainActivity.class);
        click(m, R.id.tv_tab_forum);
        click(m, R.id.bt_publish);
        ReleaseForumAty a = open(ReleaseForumAty.class, shadowOf(app).getNextStartedActivity());
        click(a, R.id.tv_tijiao);
        assertEquals("请选择分类", lastToast());
        pickFirst(R.id.rl_1, a);
        pickFirst(R.id.rl_2, a);
        type(a, R.id.et_title, "新作");
        type(a, R.id.et_content, "请指教");
        return a;
    }

    /** The object key that a photo with this content was uploaded under. */
    private String uploadedKey(String content) {
        for (Backend.Request r : backend.requests()) {
            if (r.method.equals("PUT") && content.equals(r.body)) {
                // The key runs from "artwork/" to the end of the path; content with no matching
                // PUT gives null.
                return r.path.substring(r.path.indexOf("artwork/"));
            }
        }
        return null;
    }

    /** From the forum tab's publish button: an empty post is refused; a post with photos uploaded through OSS to the
     *  stand-in is sent with the uploads of the photos kept, also when the add-photo tile is bound last. */
    @Test
    public void postThread() throws Exception {
        ReleaseForumAty a = openFilled(backend.baseUrl());
        pick(a, "A");
        pick(a, "B");
        // Both photos go up under the bucket's artwork/u1/ prefix.
        assertTrue(backend.requests().toString().contains("PUT artbucket/artwork/u1/"));
        // The asserts below require A's upload, and not B's, to remain in the post after deleting
        // row 0 and then binding row 1.
        row(a, 0).findViewById(R.id.delatepic).performClick();
        row(a, 1);
        click(a, R.id.tv_tijiao);
        String body = backend.lastRequest("art-app/post/add-post").body;
        assertTrue(body.contains("\"seationId\":\"s1\"") && body.contains("\"type\":\"1\""));
        assertTrue(body.contains("https://oss-media.example/" + uploadedKey("A")) && !body.contains(uploadedKey("B")));
        assertTrue(a.isFinishing());
    }

    /** A photo whose upload fails, or that can't be uploaded because the upload credentials never came, is told
     *  and keeps the post from being sent without it. */
    @Test
    public void failedUploadsStopThePost() throws Exception {
        ReleaseForumAty a = openFilled("http://127.0.0.1:1");
        pick(a, "A");
        // The upload runs off the main thread and fails, so the test polls up to 100 times, 100 ms
        // apart, for the failure toast.
        for (int i = 0; i < 100 && !"图片上传异常，请稍后重试！".equals(lastToast()); i++) {
            Thread.sleep(100);
            settle();
        }
        assertEquals("图片上传异常，请稍后重试！", lastToast());
        click(a, R.id.tv_tijiao);
        assertNull(backend.lastRequest("art-app/post/add-post"));
        // Without credentials the failure toast shows right after picking, and the screen stays
        // open.
        a = openFilled(null);
        pick(a, "B");
        assertEquals("图片上传异常，请稍后重试！", lastToast());
        assertFalse(a.isFinishing());
    }
}
