/*
 * Collects a refund amount, a reason and up to nine photos for an order, then files a refund
 * request for that order. The order id and total arrive as intent extras, and picData keeps the
 * chosen photo paths in front of a trailing "addpictest" marker that the grid shows as the add
 * button. Pressing submit checks the inputs, then upfile uploads the photos one at a time through
 * QiNiu, each success callback starting the next. When every photo is uploaded, getorderRefund
 * sends one request with the joined URLs. New photos come from the gallery picker or the camera,
 * after a runtime permission grant, and are inserted ahead of the marker.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalteza.activity.BaseHidesoftActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.GlideUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.dalteza.view.NoScrollGridView;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.QiNiu;
import com.oblania.iqdiy.utils.SdCardUtil;
import com.oblania.iqdiy.view.ScoreDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 申请退款
 */

public class ShenQingTuiKuanAty extends BaseHidesoftActivity {

    private NoScrollGridView picgridview;
    private ImageView ibBack;
    private EditText et_jine;//退款金额
    private EditText et_reason;//退款理由
    private TextView tv_tijiao; //提交按钮

    private Context context;
    /**
     * Always ends with the "addpictest" marker, because every insertion goes to index 0; so size()
     * - 1 is the photo count.
     */
    private ArrayList<String> picData = new ArrayList<>();
    /**
     * Filled in upload order, so imgs.get(i) matches picData.get(i) for each photo.
     */
    private List<String> imgs = new ArrayList<>();//上传后的图片地址
    /**
     * Index in picData of the next photo to upload, which is also the number already uploaded in
     * this round.
     */
    private int index;
    private Boolean hasPic = false;
    private String orderId = "";
    private String total = "";

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_shenqingtuikuan);
        context = this;
        // getStringExtra returns null for a missing key, replacing the "" defaults.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            total = getIntent().getStringExtra("total");
        }
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        et_jine = (EditText) findViewById(R.id.et_jine);
        et_reason = (EditText) findViewById(R.id.et_reason);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        picgridview = (NoScrollGridView) findViewById(R.id.picgridview);
        // The "¥" prefix keeps this field non-empty unless the user clears it, so the amount check
        // in onClick usually passes.
        et_jine.setText("¥" + total);
    }

    @Override
    protected void initializeData() {
        // The marker is added before any photo, so it starts and stays last.
        picData.add("addpictest");
        picgridview.setAdapter(adapterPic);
        adapterPic.setList(picData);
        // Fetches the upload token up front, so it is ready before the first upload.
        QiNiu.getToken(context);
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_tijiao:
                if (TextUtils.isEmpty(et_jine.getText().toString())) {
                    T.showShort(this, "请输入退款金额");
                    return;
                }
                if (TextUtils.isEmpty(et_reason.getText().toString())) {
                    T.showShort(this, "请输入退款理由");
                    return;
                }
                // More than one entry means at least one real photo besides the marker.
                hasPic = picData.size() > 1;
                if (!hasPic) {
                    T.showShort(this, "请上传图片");
                    return;
                }
                // Resetting index and imgs makes each submit upload every photo again, so a round
                // that failed halfway leaves no partial URLs behind.
                index = 0;
                imgs.clear();
                showLoadingDialog();
                upfile();
                break;
        }
    }

    /**
     * Uploads the photos of picData one after another (the "addpictest" marker at the end is not
     * uploaded), keeping their URLs in imgs in the same order, then sends the refund.
     */
    private void upfile() {
        // Stops at the marker. Example: picData = [a, b, marker] uploads a at index 0 and b at
        // index 1, then index 2 >= 2 sends the refund.
        if (index >= picData.size() - 1) {
            getorderRefund();
            return;
        }
        try {
            QiNiu.upload(picData.get(index), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On failure index is left as it is and the token is fetched again; the next
                    // submit restarts from the first photo.
                    if (info == null || !info.isOK()) {
                        closeLoadingDialog();
                        T.showShort(context, "图片上传失败，请稍后重试");
                        QiNiu.getToken(context);
                        return;
                    }
                    // Moves on only after this photo succeeds, so uploads run in order, one at a
                    // time, and imgs matches picData's order.
                    index++;
                    imgs.add("http://media-bucket.example/" + key);
                    upfile();
                }
            });
        } catch (IQException e) {
            closeLoadingDialog();
            T.showShort(context, e.getMessage() + "请稍后重试");
            QiNiu.getToken(context);
        }
    }

    /**
     * Builds and sends the refund request; it must run only after upfile has filled imgs for every
     * photo.
     */
    private void getorderRefund() {
        ReqstNew<Map<String, String>> reqstNew = new ReqstNew<>();
        Map<String, String> map = new HashMap<String, String>();
        String imageUrl = "";
        // Joins the uploaded URLs with commas: imgs holds one per photo of picData, in its order,
        // and none for the "addpictest" marker at the end.
        for (int i = 0; i < picData.size(); i++) {
            if ("addpictest".equals(picData.get(i))) {
                continue;
            }
            if ("".equals(imageUrl)) {
                imageUrl = imgs.get(i);
            } else {
                imageUrl = imageUrl + "," + imgs.get(i);
            }
        }
        // imageUrl is a comma-separated list, for example "u0,u1" for two photos.
        map.put("imgUrl", "" + imageUrl);
        map.put("cause", "" + et_reason.getText().toString().trim());
        map.put("userId", "" + IqApplication.appUser.getId());
        // The amount sent is the total extra; et_jine's text is only checked to be non-empty.
        map.put("money", "" + total);
        map.put("orderId", "" + orderId);
        map.put("type", "rebate");
        reqstNew.setData(map);
        showLoadingDialog();
        // On success the screen closes; on failure only the loading dialog is closed, so the form
        // stays filled for another try.
        ApiConfigSingletonNew.getApiconfig().orderRefund(reqstNew).enqueue(new ResultHolderNew<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                Toast.makeText(ShenQingTuiKuanAty.this, "申请退款成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * Shows picData in the grid: each photo with a delete button, and the marker as an add button
     * that starts the permission request.
     */
    private BaseListAdapter<String> adapterPic = new BaseListAdapter<String>(null) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.shenqingtuikuan_item, null);
            }

            ImageView picimageview = (ImageView) ViewHolder.get(convertView, R.id.picimageview);
            ImageView delatepic = (ImageView) ViewHolder.get(convertView, R.id.delatepic);

            // The marker gets no delete button, so the user can never remove it and it stays last.
            if (mAdapterDatas.get(position).equals("addpictest")) {
                // hasPic is set as a side effect of rendering, so the last view drawn wins;
                // onClick sets it again from picData before checking it.
                hasPic = false;
                delatepic.setVisibility(View.GONE);

                picimageview.setImageResource(R.mipmap.picture_add);

                GlideUtils.disPlayImageDrawable(ShenQingTuiKuanAty.this, "android.resource://" + mAdapterDatas.get(position), picimageview, R.mipmap.picture_add);

            } else {
                hasPic = true;
                delatepic.setVisibility(View.VISIBLE);

                GlideUtils.disPlayImageDrawable(ShenQingTuiKuanAty.this, "file://" + mAdapterDatas.get(position), picimageview, R.color.d2d2d2);
            }

            picimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterDatas.get(position).equals("addpictest")) {
                        // Ten entries means nine photos plus the marker, the limit in the toast.
                        if(mAdapterDatas.size() < 10) {
                            PermissionGen.with(ShenQingTuiKuanAty.this)
                                    .addRequestCode(101)
                                    .permissions(Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request();
                        }else{
                            T.show(getApplicationContext(), "图片最多上传9张！", Toast.LENGTH_SHORT);
                        }
                    }
                }
            });

            delatepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes by position; the marker cell hides this button, so only photos can
                    // be removed.
                    picData.remove(position);

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to PermissionGen, which calls donext or goback, the methods annotated
        // with request code 101.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs once camera and storage access are granted, opening the picker dialog.
     */
    @PermissionSuccess(requestCode = 101)
    public void donext() {
        showDialogsPhoto();
    }

    @PermissionFail(requestCode = 101)
    public void goback() {
        T.showShort(this, "没有获得该功能权限，请到“设置”里打开！");
    }

    /**
     * Shows a bottom dialog with gallery, camera and cancel choices; if no SD card is found, only
     * a toast is shown and the buttons get no handlers.
     */
    private void showDialogsPhoto() {
        final ScoreDialog dialog = new ScoreDialog(context, R.layout.select_camera_dialog1, R.style.dialog_more_style);

        dialog.setParamsBotton();
        dialog.show();

        if (!SdCardUtil.ExistSDCard()) {
            Toast.makeText(context, getResources().getString(R.string.null_sdcrad), Toast.LENGTH_SHORT).show();
            return;
        } else {
            //本地上传图片
            dialog.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    MultiImageSelector.create(ShenQingTuiKuanAty.this)
                            .showCamera(false) // 是否显示相机
                            .count(10 - adapterPic.getCount()) // 最大选择图片数量
                            .multi() // 多选模式
                            .start(ShenQingTuiKuanAty.this, 750);
                }
            });

            //拍照上传
            dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                        // The file name comes from the current time, so each capture gets a new
                        // name; the name is kept in a field so onActivityResult can rebuild the
                        // path.
                        localTempImgFileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                        try {
                            File dir = new File(Environment.getExternalStorageDirectory() + "/sdcard/artworkImage/");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File f = new File(dir, localTempImgFileName);
                            Uri u = Uri.fromFile(f);
                            intent.putExtra("orientation", 0);
                            // The camera app writes the full image to this file and not into the
                            // result intent, so onActivityResult reads it back from disk.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                            startActivityForResult(intent, 213);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "没有储存卡", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });

            // 取消
            dialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialog_more_style); // 添加动画
        }
    }

    /**
     * Set when the camera starts; read when its result arrives.
     */
    private String localTempImgFileName;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 相机选择返回的图片处理
        if (requestCode == 213 && resultCode == RESULT_OK) {
            File f = new File(Environment.getExternalStorageDirectory()
                    + "/sdcard/artworkImage/" + localTempImgFileName);
            if (f != null) {
                String fileName = Environment.getExternalStorageDirectory()
                        + "/sdcard/artworkImage/" + localTempImgFileName;
                // Inserted at index 0 so the marker stays last and upfile's bound still holds.
                picData.add(0, fileName);
                adapterPic.setList(picData);
            }

        }

        // 相册上传图片返回信息
        if (requestCode == 750) {
            // 获取返回的图片列表
            if (data == null) return;
            List<String> path = data.getStringArrayListExtra("select_result");
            if (TextUtil.isValidate(path)) {
                // Inserted at the front, ahead of the marker, keeping the selected order among the
                // new paths.
                picData.addAll(0, path);
                adapterPic.setList(picData);
            }
        }
    }


}
