/*
 * Collects a refund request for an artwork order and posts it. The order id and total come from
 * intent extras, and the form takes a reason plus up to nine photos from the gallery or camera.
 * picData is the one list behind the photo grid. It ends with the "addpictest" marker, which draws
 * the add tile, and new photos are inserted ahead of it. Tapping the add tile asks for permissions
 * with code 101; on grant, a dialog opens the gallery (result 750) or the camera (result 213).
 * onActivityResult adds the returned paths and refreshes the grid. The grid's getView sets hasPic,
 * which the submit handler checks before getorderRefund builds the request.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SdCardUtil;
import com.oblania.iqdiy.view.ScoreDialog;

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

public class ApplyReturnsActivity extends BaseHidesoftActivity {

    /**
     * The activity itself, used as the context for the photo dialog and toasts.
     */
    private Context context;

    private ImageView ibBack;
    private TextView tv_tijiao;
    /**
     * Local photo paths followed by the marker. The marker is added once in initializeData, and
     * both result branches insert photos at index 0, so it stays last.
     */
    private ArrayList<String> picData = new ArrayList<>();
    private NoScrollGridView picgridview;//图片
    /**
     * Written during grid drawing by getView and read when the user submits.
     */
    private Boolean hasPic = false;
    private EditText et_jine,et_reason;//退款金额理由

    /**
     * Both are replaced by the intent extras "orderId" and "total" whenever an intent is present,
     * even if an extra is missing.
     */
    private String orderId = "";
    private String total = "";

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_apply_returns);
        context = this;
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            total = getIntent().getStringExtra("total");
        }
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        et_jine= (EditText) findViewById(R.id.et_jine);
        et_reason= (EditText) findViewById(R.id.et_reason);
        tv_tijiao= (TextView) findViewById(R.id.tv_tijiao);
        picgridview = (NoScrollGridView) findViewById(R.id.picgridview);
        // Prefills the amount for display. The request sends total itself, so this field's text
        // only feeds the empty check on submit.
        et_jine.setText("¥"+total);

    }

    @Override
    protected void initializeData() {
        // The marker alone gives the grid one add tile before any photo is chosen.
        picData.add("addpictest");
        picgridview.setAdapter(adapterPic);
        adapterPic.setList(picData);
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.tv_tijiao://提交申请
                // The checks run in order. The first failing one shows a toast and stops before
                // any request is made.
                if (TextUtils.isEmpty(et_jine.getText().toString())){
                    T.showShort(this,"请输入退货金额");
                    return;
                }
                if (TextUtils.isEmpty(et_reason.getText().toString())){
                    T.showShort(this,"请输入退货理由");
                    return;
                }
                if (!hasPic){
                    T.showShort(this,"请上传图片");
                    return;
                }
                getorderRefund();
                break;
            default:
                break;
        }
    }

    private void getorderRefund(){
        ReqstNew<Map<String,String>> reqst=new ReqstNew<>();
        Map<String, String> map=new HashMap<>();
        String imageUrl="";
        // Joins every photo entry of picData with commas, skipping the add-tile marker, for
        // example ["a","b","c"] becomes "a,b,c".
        for (int i=0;i<picData.size();i++){
            if ("addpictest".equals(picData.get(i))){
                continue;
            }
            if ("".equals(imageUrl)){
                imageUrl=picData.get(i);
            }else {
                imageUrl += ","+picData.get(i);
            }
        }

        // Every value is prefixed with "" to make a String. A null field such as orderId therefore
        // goes out as the text "null".
        map.put("imgUrl",""+imageUrl);
        map.put("cause",""+et_reason.getText().toString().trim());
        map.put("userId",""+IqApplication.appUser.getId());
        // The amount sent is the intent's total, not what is shown in et_jine.
        map.put("money",""+total);
        map.put("orderId",""+orderId);
        map.put("type","refundArt");
        reqst.setData(map);
        // Both callbacks close the loading dialog. Only success toasts and finishes the activity.
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().orderRefund(reqst).enqueue(new ResultHolderNew<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                Toast.makeText(ApplyReturnsActivity.this,"申请退货成功",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail() {
                closeLoadingDialog();

            }
        });

    }

    /**
     * Hands the result to PermissionGen, which calls donext or goback, the methods annotated for
     * request code 101.
     */
    @Override
    public  void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @PermissionSuccess(requestCode = 101)
    public void donext(){
        showDialogsPhoto();
    }
    @PermissionFail(requestCode = 101)
    public void goback(){
        T.showShort(this,"没有获得该功能权限，请到“设置”里打开！");
    }
    /**
     * Opens a bottom dialog with album, camera and back buttons. Without an SD card it shows a
     * toast and leaves the buttons without listeners, though the dialog is still open.
     */
    private void showDialogsPhoto() {
        final ScoreDialog dialog = new ScoreDialog(context,
                R.layout.select_camera_dialog1, R.style.dialog_more_style);
        dialog.setParamsBotton();
        dialog.show();
        // 判断是否有sd卡
        if (!SdCardUtil.ExistSDCard()) {
            Toast.makeText(context,
                    getResources().getString(R.string.null_sdcrad), Toast.LENGTH_SHORT).show();
        } else {
            dialog.findViewById(R.id.album).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the multi-select gallery without its camera option. It allows
                            // 10 minus adapterPic.getCount() picks and returns with code 750.
                            dialog.dismiss();
                            // 从相册获取
                            MultiImageSelector.create(ApplyReturnsActivity.this)
                                    .showCamera(false)
                                    .count(10 - adapterPic.getCount())
                                    .multi()
                                    .start(ApplyReturnsActivity.this, 750);
                        }

                    });
            dialog.findViewById(R.id.camera).setOnClickListener(
                    new OnClickListener() {
                        @SuppressLint("SdCardPath")
                        @Override
                        public void onClick(View v) {
                            // 调用照相机
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                DateFormat df = new DateFormat();
                                // Kept in a field because the camera result does not carry the
                                // path. onActivityResult rebuilds the same file from this name.
                                localTempImgFileName = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                                try {
                                    // 设置保存的路径
                                    File file = new File(Environment
                                            .getExternalStorageDirectory(),
                                            "/sdcard/artworkImage/");
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }

                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    File tempFile = new File(file, localTempImgFileName);// 指定文件名，
                                    // 从文件中创建uri
                                    Uri uri = Uri.fromFile(tempFile);
                                    intent.putExtra("orientation", 0);
                                    // 设置照片的保存路径
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(intent, 213);// 启动相机,第二个参数回调值
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(),
                                            "没有找到储存目录", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "没有储存卡", Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();

                        }
                    });
            dialog.findViewById(R.id.back).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialog_more_style); // 添加动画
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: only RESULT_OK adds the photo. Its path is rebuilt from the fixed
        // directory and the saved name, then put first in the list.
        if (requestCode == 213 && resultCode == RESULT_OK) {
            File tempFile = new File(Environment.getExternalStorageDirectory()
                    + "/sdcard/artworkImage/", localTempImgFileName);

            if (tempFile != null) {
                String imageurl = Environment.getExternalStorageDirectory()
                        + "/sdcard/artworkImage/" + localTempImgFileName;
                picData.add(0, imageurl);
                adapterPic.setList(picData);
            }
        } else if (requestCode == 750 && data != null) {
            List<String> path = data
                    .getStringArrayListExtra("select_result");
            if (TextUtil.isValidate(path)) {
                picData.addAll(0, path);
                adapterPic.setList(picData);
            }
        }

    }

    // 图片列表adapter
    private BaseListAdapter<String> adapterPic = new BaseListAdapter<String>(
            null) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.shenqingtuikuan_item, null);
            }
            ImageView picimageview = (ImageView) ViewHolder.get(convertView,
                    R.id.picimageview);
            ImageView delatepic = ViewHolder.get(convertView, R.id.delatepic);
            // hasPic ends up reflecting whichever cell was drawn last. The marker cell sets it from
            // whether any photo entry is in the list besides the marker.
            if (mAdapterDatas.get(position).equals("addpictest")) {
                hasPic = mAdapterDatas.size() > 1;
                delatepic.setVisibility(View.GONE);
                picimageview.setImageResource(R.mipmap.picture_add);
                GlideUtils.disPlayImageDrawable(ApplyReturnsActivity.this,
                        "android.resource://" + mAdapterDatas.get(position), picimageview,
                        R.mipmap.picture_add);
            } else {
                hasPic = true;
                delatepic.setVisibility(View.VISIBLE);
                GlideUtils.disPlayImageDrawable(ApplyReturnsActivity.this,
                        "file://" + mAdapterDatas.get(position),
                        picimageview,R.color.d2d2d2);
            }
            // Only the marker cell acts on a tap. With the marker counted, size < 10 allows at
            // most 9 photos; for example, marker plus 9 photos gives size 10 and shows the limit
            // toast.
            picimageview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mAdapterDatas.get(position).equals("addpictest")) {
                        if (mAdapterDatas.size() < 10) {
                            PermissionGen.with(ApplyReturnsActivity.this)
                                    .addRequestCode(101)
                                    .permissions(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request();

                        } else {
                            T.show(getApplicationContext(), "图片最多上传9张！",
                                    Toast.LENGTH_SHORT);
                        }
                    }

                }
            });
            // Removes the entry at this cell's position from picData and redraws the grid, which
            // also updates hasPic through getView.
            delatepic.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    picData.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    };
    /**
     * 临时图片
     */
    private String localTempImgFileName;

}
