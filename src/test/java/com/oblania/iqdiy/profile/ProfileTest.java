/*
 * Robolectric tests cover the profile screens: editing name, sex and avatar; listing, adding,
 * editing and deleting delivery addresses; favourites by tab; and identity checks with a photo
 * upload. fromMine opens MainActivity, switches to the Mine tab, taps an entry and opens the
 * activity that tap started through follow. sent reads one key from the "data" object of the last
 * body sent to a path. Because lastRequest gives null when a path was never requested, sent then
 * throws instead of returning null. A @Before step logs in user "u1".
 */
package com.oblania.iqdiy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.MainActivity;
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
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ProfileTest extends AppTestBase {

    @Before
    public void logIn() {
        IqApplication.appUser = new AppUser();
        IqApplication.appUser.setId("u1");
    }

    @Test
    public void editProfileUploadsAvatarAndSavesNameSexCity() throws Exception {
        // Uploading the avatar first fetches an upload token. At the end, uploads() must hold
        // exactly one file.
        backend.reply("wedding-app/buyer-index/loadUpdateToken", QINIU_TOKEN);
        backend.reply("art-app/userInfo/getUser", JSON.parse("{user:{name:'旧名',sexType:'WOMAN',address:'上海'}}"));
        backend.reply("art-app/userInfo/upUser", JSON.parse("{}"));
        InfoActivity a = open(InfoActivity.class);
        // sexType 'WOMAN' shows as "女", and the update must send it back as lower-case "woman".
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        click(a, R.id.rl_name);
        Intent toName = shadowOf(app).getNextStartedActivity();
        UserNameAty n = open(UserNameAty.class, toName);
        type(n, R.id.ed_name, "新名");
        click(n, R.id.tv_save);
        // The name screen runs on its own, so its result code and intent are handed back to
        // InfoActivity by hand, as a real return would do.
        shadowOf(a).receiveResult(toName, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        File pic = File.createTempFile("head", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // External storage is marked mounted before the avatar dialog opens. The album result then
        // points at a three-byte temp PNG.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a, R.id.ll_touxiang);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        shadowOf(a).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        click(a, R.id.bt_sure);
        String body = backend.lastRequest("art-app/userInfo/upUser").body;
        // headPortrait must start with the CDN base, so the uploaded file is saved as a link, not
        // as a local path.
        assertTrue(body, body.contains("\"name\":\"新名\"") && body.contains("\"sexType\":\"woman\"")
                && body.contains("\"headPortrait\":\"http://cdn-bucket.example/"));
        assertEquals(1, uploads().size());
    }

    /** Opens the screen that the Mine tab's entry id starts. */
    private Activity fromMine(int id) throws Exception {
        MainActivity m = open(MainActivity.class);
        click(m, R.id.tv_tab_mine);
        click(m, id);
        return follow();
    }

    @SuppressWarnings("unchecked")
    private Activity follow() throws Exception {
        Intent i = shadowOf(app).getNextStartedActivity();
        // The started screen's class is loaded by name from the intent's component, so any screen
        // can be opened without naming its type.
        return open((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
    }

    /** The "data" field key of the last request to path. */
    private String sent(String path, String key) {
        return JSON.parseObject(backend.lastRequest(path).body).getJSONObject("data").getString(key);
    }

    @Test
    public void addressesListedAddedWithRegionPickerEditedDeleted() throws Exception {
        String p = "art-app/deliveryAddress/";
        backend.reply(p + "list", JSON.parse("{list:[{id:'a1',deliveryName:'张三',provincialCity:'上海',address:'路1号'}]}"));
        // Each area level starts with an empty entry. Confirming the region dialog with its
        // positive button must still give areaId d1 and provincialCity "浙江杭州西湖区", joined without
        // spaces.
        backend.reply("art-app/area/load-area", JSON.parse("{areaList:[{},{areaName:'浙江',list:[{},{areaName:'杭州',list:[{areaName:'西湖区',id:'d1'}]}]}]}"));
        Activity m = fromMine(R.id.bt_shouhuo_dizhi);
        View row = ((RecyclerView) m.findViewById(R.id.rv)).getChildAt(0);
        // The row shows provincialCity and address joined: "上海" + "路1号".
        assertEquals("上海路1号", ((TextView) row.findViewById(R.id.tv_addr)).getText().toString());
        click(m, R.id.bt_add);
        Activity e = follow();
        type(e, R.id.ed_name, "李四");
        type(e, R.id.ed_detailaddr, "湖滨路2号");
        type(e, R.id.ed_code, "310000");
        click(e, R.id.ed_addr);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        click(e, R.id.bt_sure);
        assertEquals("d1 浙江杭州西湖区", sent(p + "add", "areaId") + " " + sent(p + "add", "provincialCity"));
        // The row read before the add is reused, so edit and delete act on the listed address a1.
        row.findViewById(R.id.bt_edit).performClick();
        e = follow();
        type(e, R.id.ed_name, "王五");
        click(e, R.id.bt_sure);
        assertEquals("a1 王五", sent(p + "update", "id") + " " + sent(p + "update", "deliveryName"));
        row.findViewById(R.id.bt_del).performClick();
        settle();
        assertEquals("a1", sent(p + "delete", "id"));
    }

    @Test
    public void newFavouritesByTabWithSwipeDelete() throws Exception {
        String p = "art-app/collect/";
        backend.reply(p + "coList", JSON.parse("{list:[{id:'f1',artName:'山水画',price:'100'}]}"));
        // The delete reply is null, yet the swipe delete must still send the favourite's id f1.
        backend.reply(p + "delete", null);
        Activity c = fromMine(R.id.bt_wode_shoucang);
        assertEquals("山水画", ((TextView) c.findViewById(R.id.mingzi)).getText().toString());
        click(c, R.id.btnDelete);
        assertEquals("f1", sent(p + "delete", "id"));
        ((TabLayout) c.findViewById(R.id.tl)).getTabAt(3).select();
        settle();
        // Tab index 3 reloads the list. Here "params" is itself a JSON string inside "data", so
        // the collect type is searched as text within it.
        assertTrue(sent(p + "coList", "params").contains("\"collectType\":\"post\""));
    }

    @Test
    public void identityVerifiedWithPhotoUploadedThroughOss() throws Exception {
        // isAuth "0" makes the status read "未认证".
        IqApplication.appUser.setIsAuth("0");
        // The STS reply points the OSS endpoint at backend.baseUrl(), so the photo upload lands
        // among the backend's requests as a PUT into idbucket under artwork/u1/.
        backend.reply("art-app/OssCtrl/getSTS", JSON.parse("{OSSClient:{endPoint:'" + backend.baseUrl()
                + "',backetName:'idbucket',credentials:{accessKeyId:'k',accessKeySecret:'s',securityToken:'t'}}}"));
        backend.reply("art-app/userInfo/certificate", null);
        Activity v = fromMine(R.id.bt_shenfen_yanzheng);
        assertEquals("未认证", ((TextView) v.findViewById(R.id.tv_info_status)).getText().toString());
        click(v, R.id.relayout_info);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        Activity x = follow();
        type(x, R.id.et_number, "110105194912310020");
        // Only the ID number is given and no photo yet, so confirming must send no certificate
        // request.
        click(x, R.id.bt_queding);
        assertNull(backend.lastRequest("art-app/userInfo/certificate"));
        File photo = File.createTempFile("idcard", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Request code 750 with a picked path under EXTRA_RESULT delivers the photo as if the
        // image selector had returned it.
        shadowOf(x).callOnActivityResult(750, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        settle();
        assertTrue(backend.requests().toString().contains("PUT idbucket/artwork/u1/"));
        click(x, R.id.bt_queding);
        // After the upload, the certificate request must carry type "1" and an imgUrl under the
        // media bucket's artwork/u1/ path.
        assertEquals("1", sent("art-app/userInfo/certificate", "type"));
        assertTrue(sent("art-app/userInfo/certificate", "imgUrl").startsWith("https://media-bucket.example/artwork/u1/"));
        assertTrue(x.isFinishing());
    }

    /** A failed photo upload is told on the screen. */
    @Test
    public void identityPhotoUploadFailureIsTold() throws Exception {
        IqApplication.appUser.setIsAuth("0");
        // This endpoint makes the upload fail, so no certificate reply is needed.
        backend.reply("art-app/OssCtrl/getSTS", JSON.parse("{OSSClient:{endPoint:'http://127.0.0.1:1',backetName:'idbucket',"
                + "credentials:{accessKeyId:'k',accessKeySecret:'s',securityToken:'t'}}}"));
        Activity v = fromMine(R.id.bt_shenfen_yanzheng);
        click(v, R.id.relayout_info);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        Activity x = follow();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(File.createTempFile("idcard", ".jpg").getPath());
        shadowOf(x).callOnActivityResult(750, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        // The upload finishes off the main thread, so the loop polls up to 100 times, 100 ms apart
        // (about 10 s), settling each time until the failure toast shows. The assert below fails
        // if it never does.
        for (int i = 0; i < 100 && !"图片上传异常，请稍后重试！".equals(lastToast()); i++) {
            Thread.sleep(100);
            settle();
        }
        assertEquals("图片上传异常，请稍后重试！", lastToast());
    }
}
