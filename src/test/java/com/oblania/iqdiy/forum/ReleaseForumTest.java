package com.oblania.iqdiy.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ReleaseForumTest extends AppTestBase {

    /**
     * Clicks row rl, then the first entry of the list in the dialog it opens. The same helper
     * serves both category rows.
     */
    private static void pickFirst(int rl, Activity a) throws Exception {
        click(a, rl);
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_fenleiitem).performClick();
    }

    /** From the forum tab's publish button: an empty post is refused; a post with a photo uploaded through OSS to the stand-in is sent. */
    @Test
    public void postThread() throws Exception {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
        // The single section s1 must come back in the post body under the key seationId, spelled
        // as it stands.
        backend.reply("art-app/post/section", JSON.parse("{\"list\":[{\"id\":\"s1\",\"name\":\"油画\"}]}"));
        // The endpoint is the backend's own base URL, so the OSS upload arrives there as a PUT
        // into artbucket. The bucket key is spelled backetName, as it stands.
        backend.reply("art-app/OssCtrl/getSTS", JSON.parse("{\"OSSClient\":{\"endPoint\":\"" + backend.baseUrl()
                + "\",\"backetName\":\"artbucket\",\"credentials\":{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}}}"));
        backend.reply("art-app/post/add-post", null);
        MainActivity m = open(MainActivity.class);
        click(m, R.id.tv_tab_forum);
        click(m, R.id.bt_publish);
        ReleaseForumAty a = open(ReleaseForumAty.class, shadowOf(app).getNextStartedActivity());
        // Submitting before any category is chosen must be refused with a toast.
        click(a, R.id.tv_tijiao);
        assertEquals("请选择分类", lastToast());
        pickFirst(R.id.rl_1, a);
        pickFirst(R.id.rl_2, a);
        type(a, R.id.et_title, "新作");
        type(a, R.id.et_content, "请指教");
        File photo = File.createTempFile("pic", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picked file is returned under request code 750, together with the selector's result
        // extra.
        shadowOf(a).callOnActivityResult(750, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        settle();
        // The object key sits under artwork/u1/, taken from the logged-in user's id.
        assertTrue(backend.requests().toString().contains("PUT artbucket/artwork/u1/"));
        click(a, R.id.tv_tijiao);
        String body = backend.lastRequest("art-app/post/add-post").body;
        // The body must carry the section id, type "1" and a picture URL on the media host.
        assertTrue(body.contains("\"seationId\":\"s1\"") && body.contains("\"type\":\"1\"") && body.contains("https://oss-media.example/"));
        assertTrue(a.isFinishing());
    }
}
