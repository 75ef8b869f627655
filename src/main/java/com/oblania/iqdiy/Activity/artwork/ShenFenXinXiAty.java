/*
 * Collects an identity document number and up to nine photos, then submits them to the server. On
 * start it fetches temporary STS credentials. Each photo taken with the camera or picked from the
 * album is inserted at the front of picData, shown in the grid and uploaded at once to OSS with
 * those credentials. Each finished upload records its public URL in aliPic and aliPicByPath on the
 * UI thread. The confirm button submits the number, the intent's type and the comma-joined URLs
 * only once every listed photo has a URL. Deleting a photo drops it and its URL, and an upload
 * that finishes after the deletion is ignored.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalteza.activity.BaseActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.GlideUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.dalteza.view.NoScrollGridView;
import com.oblania.iqdiy.Activity.artwork.bean.GetSTSBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SdCardUtil;
import com.oblania.iqdiy.view.ScoreDialog;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ShenFenXinXiAty extends BaseActivity {
    private ImageView ibBack;
    private Context context;
    private NoScrollGridView picgridview;
    /**
     * Local paths of the chosen photos, followed by the "addpictest" sentinel that draws the add
     * tile; new photos go in at index 0, so the sentinel stays last and size() - 1 is the photo
     * count.
     */
    private ArrayList<String> picData = new ArrayList<>();
    private boolean upLoad = false;
    /**
     * Public URLs of finished uploads, in the order the uploads complete; this list is what gets
     * submitted.
     */
    private ArrayList<String> aliPic = new ArrayList<>();
    /**
     * Maps each uploaded local path to its URL, so deleting a photo can find and drop the matching
     * entry in aliPic.
     */
    private Map<String, String> aliPicByPath = new HashMap<>();
    /**
     * Bucket, endpoint and temporary credentials from the getSTS call; null until that call
     * succeeds, and upAvder refuses to upload while it is null.
     */
    private GetSTSBean getSTSBean;
    /**
     * Document type from the launching intent; ShenFenYanZhengAty passes "1", "2" or "3", and
     * submission is skipped unless TextUtil.isValidate accepts it.
     */
    private String type = "";
    /**
     * Name of the pending camera file, set before the camera starts and read back in
     * onActivityResult for request 213.
     */
    private String localTempImgFileName;
    private Button bt_queding;
    private EditText et_number;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_shenfen_xinxi);
        // Kept in a field so the anonymous callbacks and toasts below can use it.
        context = this;
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        bt_queding = (Button) findViewById(R.id.bt_queding);
        et_number = (EditText) findViewById(R.id.et_number);
        picgridview = (NoScrollGridView) findViewById(R.id.picgridview);
    }

    @Override
    protected void initializeData() {
        // At first the sentinel is the only entry, so the grid shows just the add tile.
        picData.add("addpictest");
        picgridview.setAdapter(adapterPic);
        adapterPic.setList(picData);

        showLoadingDialog();
        // Credentials are fetched once per screen; a photo chosen before this succeeds only gets
        // an error toast from upAvder and is not uploaded.
        ReqstNew<Map<String, String>> api = new ReqstBuilderNew<String>().put("type", "app").build();
        ApiConfigSingletonNew.getApiconfig().getSTS(api).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                Logger.json(JSON.toJSONString(o));
                getSTSBean = JSON.parseObject(JSON.toJSONString(o), GetSTSBean.class);
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * Renders picData entries; the click listeners capture the row position at bind time and use
     * it as an index into picData.
     */
    private BaseListAdapter<String> adapterPic = new BaseListAdapter<String>(null) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.picture_item_layout, null);
            }

            ImageView picimageview = ViewHolder.get(convertView, R.id.picimageview);
            ImageView delatepic = ViewHolder.get(convertView, R.id.delatepic);
            // The sentinel shows the add image and hides the delete button; any other entry is a
            // local file path, loaded with a grey placeholder.
            if (mAdapterDatas.get(position).equals("addpictest")) {
                upLoad = false;
                delatepic.setVisibility(View.GONE);
                picimageview.setImageResource(R.mipmap.picture_add);
                GlideUtils.disPlayImageDrawable(ShenFenXinXiAty.this, "android.resource://" + mAdapterDatas.get(position), picimageview, R.mipmap.picture_add);
            } else {
                upLoad = true;
                delatepic.setVisibility(View.VISIBLE);
                GlideUtils.disPlayImageDrawable(ShenFenXinXiAty.this, "file://" + mAdapterDatas.get(position), picimageview, R.color.d2d2d2);
            }
            picimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterDatas.get(position).equals("addpictest")) {
                        // The list holds the photos plus the sentinel, so fewer than 10 entries
                        // means at most 8 photos; with 9 photos the list has 10 entries and only
                        // the limit toast appears.
                        if (mAdapterDatas.size() < 10) {
                            // Request code 101 routes the outcome through
                            // onRequestPermissionsResult to donext or goback.
                            PermissionGen.with(ShenFenXinXiAty.this)
                                    .addRequestCode(101)
                                    .permissions(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request();
                        } else {
                            T.show(ShenFenXinXiAty.this.getApplicationContext(), "图片最多上传9张！", Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
            delatepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo and, if its upload has finished, the URL uploaded for it.
                    String removedPath = picData.remove(position);
                    // While an upload is still running, the map has no entry and remove returns
                    // null; aliPic then stays unchanged, and the later upload result is dropped
                    // because picData no longer holds the path.
                    aliPic.remove(aliPicByPath.remove(removedPath));
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    };

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        bt_queding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.bt_queding:
                if (TextUtils.isEmpty(et_number.getText().toString())) {
                    T.showShort(context, "请输入证件号");
                    return;
                }
                // At least one upload must have finished.
                if (aliPic.isEmpty()) {
                    T.showShort(context, "请上传照片");
                    return;
                }
                // picData.size() - 1 leaves out the sentinel; with 3 photos and 2 finished
                // uploads, 2 < 3, so submission waits.
                if (aliPic.size() < picData.size() - 1) {
                    T.showShort(context, "图片尚未全部上传成功，请稍后重试");
                    return;
                }
                // When type is not valid, the click ends here without a request.
                if (TextUtil.isValidate(type)) {
                    String imgUrl = "";
                    // URLs are joined in upload completion order; for example, u1 and u2 give
                    // "u1,u2,".
                    for (int i = 0; i < aliPic.size(); i++) {
                        imgUrl = imgUrl + aliPic.get(i) + ",";
                    }
                    // strip the trailing comma, if any upload has finished
                    if (imgUrl.length() > 0) {
                        imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
                    }
                    showLoadingDialog();
                    // Sends the user id, the document type, the typed number and the joined URLs;
                    // on success the screen closes.
                    ReqstNew<Map<String, String>> api = new ReqstBuilderNew<String>()
                            .put("id", IqApplication.appUser.getId())
                            .put("type", type)
                            .put("number", et_number.getText().toString())
                            .put("imgUrl", imgUrl).build();
                    ApiConfigSingletonNew.getApiconfig().shenFenInfoSubmit(api).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object o) {
                            closeLoadingDialog();
                            Logger.json(JSON.toJSONString(o));
                            T.showShort(ShenFenXinXiAty.this.context, "身份信息提交成功");
                            ShenFenXinXiAty.this.finish();
                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 101)
    public void donext() {
        showDialogsPhoto();
    }

    @PermissionFail(requestCode = 101)
    public void goback() {
        T.showShort(context, "没有获得该功能权限，请到“设置”里打开！");
    }

    /**
     * 调取照相已经相册的对话框
     */
    private void showDialogsPhoto() {
        // The dialog is shown before the storage check; without external storage only a toast
        // appears and none of its buttons get listeners.
        final ScoreDialog dialog = new ScoreDialog(context, R.layout.select_camera_dialog1, R.style.dialog_more_style);
        dialog.setParamsBotton();
        dialog.show();

        if (!SdCardUtil.ExistSDCard()) {
            Toast.makeText(context, getResources().getString(R.string.null_sdcrad), Toast.LENGTH_SHORT).show();
        } else {
            View album = dialog.findViewById(R.id.album);
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    // The picker limit is 10 minus the adapter count, so it shrinks as photos are
                    // added; request code 750 returns the selected paths to onActivityResult.
                    MultiImageSelector.create(ShenFenXinXiAty.this)
                            .showCamera(false) // 不显示相机
                            .count(10 - adapterPic.getCount()) // 最大选择图片数量
                            .multi() // 多选模式
                            .start(ShenFenXinXiAty.this, 750);
                }
            });


            // 照相
            View camera = dialog.findViewById(R.id.camera);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // The name comes from the current time with a 12-hour hour field; it is
                        // kept in the field because onActivityResult rebuilds the same path from
                        // it.
                        localTempImgFileName = new DateFormat().format("yyyyMMdd_hhmmss",
                                Calendar.getInstance(Locale.CHINA)) + ".jpg";
                        try {
                            // The directory is created on first use; the camera is told through
                            // EXTRA_OUTPUT to write the shot to a file in it.
                            File photoFile = new File(Environment
                                    .getExternalStorageDirectory() + "/sdcard/artworkImage/");
                            if (!photoFile.exists()) {
                                photoFile.mkdirs();// 创建照片的存储目录
                            }
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            File f = new File(photoFile, localTempImgFileName);
                            Uri u = Uri.fromFile(f);

                            intent.putExtra("orientation", 0);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                            // Request code 213 marks a camera result.
                            startActivityForResult(intent, 213);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(),
                                    "没有找到储存目录", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "没有储存卡",
                                Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });

            // 取消
            View back = dialog.findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialog_more_style);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result: rebuilds the path from the same directory and the stored name, inserts it
        // at the front, refreshes the grid and starts the upload.
        if (requestCode == 213 && resultCode == Activity.RESULT_OK) {
            File f = new File(Environment.getExternalStorageDirectory()
                    + "/sdcard/artworkImage/" + localTempImgFileName);
            if (f != null) {
                String fileName = Environment
                        .getExternalStorageDirectory()
                        + "/sdcard/artworkImage/"
                        + localTempImgFileName;
                picData.add(0, fileName);
                adapterPic.setList(picData);
                upAvder(fileName);
            }
        } else if (requestCode == 750 && data != null) {
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (TextUtil.isValidate(path)) {
                picData.addAll(0, path);
                adapterPic.setList(picData);
                for (int i = 0; i < path.size(); i++) {
                    upAvder(path.get(i));
                }
            }
        }

    }

    /**
     * Uploads one local file with a new OSS client built from the STS credentials; the object key
     * is artwork/<user id>/<random UUID>[.<extension>], and the callbacks post list changes and
     * toasts to the UI thread.
     */
    private void upAvder(String upfileName) {
        if (getSTSBean == null) {
            T.showShort(context, "图片上传异常，请稍后重试！");
            return;
        }
        final String localPath = upfileName;
        //put stsToken
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(getSTSBean.OSSClient.credentials.accessKeyId, getSTSBean.OSSClient.credentials.accessKeySecret, getSTSBean.OSSClient.credentials.securityToken);
        OSS oss = new OSSClient(getApplicationContext(), getSTSBean.OSSClient.endPoint, credentialProvider);
        UUID uuid = UUID.randomUUID();
        String fileName = "";
        // The extension is the text between the first and second dots of the path; for example,
        // "/x/IMG_1.jpg" gives "<uuid>.jpg", and a path with no dot gets no extension.
        if (upfileName.indexOf(".") != -1) {
            fileName = uuid.toString() + "." + upfileName.split("\\.")[1];
        } else {
            fileName = uuid.toString();
        }
        final String fileNamefinal = "artwork/" + IqApplication.appUser.getId() + "/" + fileName;
        PutObjectRequest put = new PutObjectRequest(getSTSBean.OSSClient.backetName, fileNamefinal, upfileName);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // The public URL is built from a fixed host prefix plus the object key, not read
                // from the result.
                final String ossPic = "https://media-bucket.example/" + fileNamefinal;
                Log.e("AliPic", ossPic);
                // URLs are appended in the order uploads complete, which may differ from picData
                // order. The lists change on the UI thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips photos that were deleted while uploading, so their URLs never
                        // reach aliPic.
                        if (picData.contains(localPath)) {
                            aliPic.add(ossPic);
                            aliPicByPath.put(localPath, ossPic);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Only a toast is shown; the photo stays in picData without a URL, so submission
                // stays blocked until that photo is deleted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showShort(context, "图片上传异常，请稍后重试！");
                        closeLoadingDialog();
                    }
                });
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                // Request exception
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
