package com.oblania.iqdiy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.User.InfoActivity;
import com.oblania.iqdiy.Activity.artwork.UserNameAty;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

public class ProfileTest extends AppTestBase {

    @Before
    public void logIn() {
        IqApplication.appUser = new AppUser();
        IqApplication.appUser.setId("u1");
    }

    @Test
    public void editProfileUploadsAvatarAndSavesNameSexCity() throws Exception {
        backend.reply("wedding-app/buyer-index/loadUpdateToken", "tok");
        backend.reply("art-app/userInfo/getUser", JSON.parse("{user:{name:'旧名',sexType:'WOMAN',address:'上海'}}"));
        backend.reply("art-app/userInfo/upUser", JSON.parse("{}"));
        InfoActivity a = open(InfoActivity.class);
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        click(a, R.id.rl_name);
        Intent toName = shadowOf(app).getNextStartedActivity();
        UserNameAty n = open(UserNameAty.class, toName);
        type(n, R.id.ed_name, "新名");
        click(n, R.id.tv_save);
        shadowOf(a).receiveResult(toName, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        File pic = File.createTempFile("head", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a, R.id.ll_touxiang);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        shadowOf(a).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        click(a, R.id.bt_sure);
        String body = backend.lastRequest("art-app/userInfo/upUser").body;
        assertTrue(body, body.contains("\"name\":\"新名\"") && body.contains("\"sexType\":\"woman\"")
                && body.contains("\"headPortrait\":\"http://cdn-bucket.example/"));
    }
}
