/*
 * Lets a user file a service complaint about one order. It loads the order's number and creation
 * and payment times for display, then collects a complaint title, details and up to five photos.
 * The photos are uploaded one at a time through QiNiu, and the complaint is posted with the
 * resulting image URLs. Photos from the camera or PhotoPicker come back through onActivityResult
 * into photoURLs, which a horizontal RecyclerView shows with a trailing empty slot used as the add
 * tile. The submit button runs upfile and then commit, which share index and imgs as the upload
 * cursor and the collected URLs; initView must run before initData and before the order response
 * arrives, since both write to views and the adapter it creates.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.GetMediaPath;
import com.dalteza.utils.GlideUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.view.ActionSheetDialog;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.QiNiu;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONObject;

public class ServiceComplainActivity extends BaseActivity {

    private String orderId;
    /**
     * Remote image URLs built from upload keys, in upload order; commit sends them under the key
     * imgs.
     */
    private List<String> imgs=new ArrayList<>();
    /**
     * Local file paths shown in the strip, followed by one empty placeholder entry that the
     * adapter draws as the add tile.
     */
    private List<String> photoURLs=new ArrayList<>();
    private ImageButton ibBack;
    private TextView tvOrdersn;
    private TextView tvCreateTime;
    private TextView tvPayTime;
    private EditText edCause;
    private EditText tvDetail;
    private RecyclerView rv;
    private Button btCommit;
    String createTime;
    String payTime;
    String orderNum;
    private BaseAdapter baseAdapter;
    private final Integer PICK_PHOTO = 105;
    private final Integer CAMERA_IMAGE = 110;
    /**
     * Kept in a field because the camera result carries no path; onActivityResult rebuilds the
     * same file from this name.
     */
    private String localTempImgFileName;
    /**
     * Picks the photo source by the sheet item's label, so these strings must match the labels
     * passed to addSheetItem in bindView.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String name) {
            if (name.equals("从相册中选择")) {
                // photoURLs also holds the placeholder, so with two photos its size is 3 and the
                // picker allows 3 more, ending at five photos plus the placeholder.
                int count = 6 - photoURLs.size();

                PhotoPicker.builder()
                        .setPhotoCount(count)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(ServiceComplainActivity.this, PhotoPicker.REQUEST_CODE);

            } else if (name.equals("拍照")) {
                String state = Environment.getExternalStorageState();

                // If external storage is not mounted, the camera item does nothing.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    DateFormat df = new DateFormat();
                    localTempImgFileName = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    try {

                        File dir = new File(Environment.getExternalStorageDirectory() + "/sdcard/myImage/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(dir, localTempImgFileName);
                        Uri u = Uri.fromFile(f);
                        intent.putExtra("orientation", 0);
                        // EXTRA_OUTPUT makes the camera app write the full image to this file
                        // instead of returning a thumbnail in the result Intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent, CAMERA_IMAGE);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed app handles ACTION_IMAGE_CAPTURE.
                        Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * The extra key must stay "orderId", which getDataFromLocal reads back.
     */
    public static void StartActivity(Context context,String orderID){
        Intent i = new Intent(context, ServiceComplainActivity.class);
        i.putExtra("orderId",orderID);
        context.startActivity(i);
    }
    @Override
    protected void setContentview() {
        // Fixes the screen to portrait and keeps the soft keyboard hidden when it opens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_service_complain);
    }

    @Override
    protected void getDataFromLocal() {
        orderId=getIntent().getStringExtra("orderId");
        serviceId=getIntent().getStringExtra("serviceId");
        ReqstNew<Map<String, String>> mapReqstNew = new ReqstBuilderNew<Map<String, String>>()
                .put("orderId",orderId)
                .build();
        showLoading();
        // Called up front so it runs before any upload in upfile; upfile calls it again after an
        // upload error.
        QiNiu.getToken(context);

        ApiConfigSingletonNew.getApiconfig()
                .orderGoodsComplaint(mapReqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object b) {

                // The callback delivers an untyped object, so it is serialized back to JSON and
                // parsed into Complain to read its three fields.
                String string = JSON.toJSONString(b);
                Logger.json(string);
                Complain complain = JSON.parseObject(string,Complain.class);
                createTime=complain.getCreateTime();
                payTime=complain.getPayTime();
                orderNum=complain.getOrderNum();
                // A missing field is shown with a "none yet" text rather than the word null.
                if (createTime==null){
                    tvCreateTime.setText("创建时间："+"暂无");
                }else {
                    tvCreateTime.setText("创建时间："+createTime);
                }

                if (payTime==null){
                    tvPayTime.setText("支付时间："+"暂无");
                }else {
                    tvPayTime.setText("支付时间："+payTime);
                }

                if (orderNum==null){
                    tvOrdersn.setText("订单编号："+"暂无");
                }else {
                    tvOrdersn.setText("订单编号："+orderNum);
                }
                closeLoading();

            }
            @Override
            public void onFail() {
                // On failure the three labels are left unchanged and only the loading indicator is
                // dismissed.
                closeLoading();
            }
        });
    }        

    @Override
    protected void initView() {
        ibBack= (ImageButton) findViewById(R.id.ib_back);

        tvOrdersn = (TextView) findViewById(R.id.tv_ordersn);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        edCause = (EditText) findViewById(R.id.ed_cause);
        tvDetail = (EditText) findViewById(R.id.tv_detail);
        rv = (RecyclerView) findViewById(R.id.rv);
        btCommit = (Button) findViewById(R.id.bt_commit);

        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(llm);
        baseAdapter = new BaseAdapter(photoURLs,this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {

                return getLayoutInflater().inflate(R.layout.item_photo_public, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder1, final int position) {
                BaseHolder holder= (BaseHolder) holder1;
                ImageView imageView = (ImageView) holder.getView(R.id.pic);
                ImageButton im_delete = (ImageButton) holder.getView(R.id.ib_delete);

                if (TextUtil.isValidate(photoURLs.get(position))) {
                    im_delete.setVisibility(View.VISIBLE);
                    GlideUtils.disPlayimageDrawable(ServiceComplainActivity.this, Uri.parse("file://" + photoURLs.get(position)), imageView, R.mipmap.ic_launcher);

                } else {
                    im_delete.setVisibility(View.GONE);
                    GlideUtils.disPlayimageDrawable(ServiceComplainActivity.this, "android.resource://com.oblania.iqdiy/mipmap/2130903046", imageView, R.mipmap.ic_launcher);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the placeholder tile reacts to taps; tapping a photo does nothing.
                        if (!TextUtil.isValidate(photoURLs.get(position))) {
                            // The size includes the placeholder, so below 6 means fewer than five
                            // photos; at size 6 a toast is shown instead of the sheet.
                            if (photoURLs.size()<6){
                                new ActionSheetDialog(ServiceComplainActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true).
                                        addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, changeavder).
                                        addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, changeavder).show();

                            }else {
                                T.showShort(ServiceComplainActivity.this,"最多选择5张图片");
                            }
                        }
                    }
                });

                im_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes at the position captured at bind time; notifyDataSetChanged
                        // rebinds every tile, so later tiles pick up their shifted positions.
                        photoURLs.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        // Seeds the add tile; new photos are inserted at index 0 so this entry stays last, which
        // the submit handler relies on when it drops the last element.
        photoURLs.add("");
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The cause is checked before the detail, and only the first missing field is
                // reported.
                if (!TextUtil.isValidate(edCause.getText().toString())) {
                    T.showShort(context, "请输入投诉原因！");
                } else if (!TextUtil.isValidate(tvDetail.getText().toString())) {
                    T.showShort(context, "请输入投诉详情");
                }  else {
                    // Works on a copy so that dropping the trailing placeholder leaves the
                    // adapter's list intact.
                    List<String> url = new ArrayList<>();
                    url.addAll(photoURLs);
                    url.remove(url.size() - 1);
                    // Resets the cursor and the collected URLs so a retry after a failed upload
                    // starts from the first photo and sends no duplicate URLs.
                    index = 0;
                    imgs.clear();
                    showLoading("投诉提交中");
                    // With only the placeholder the copy is empty, so the complaint is sent at
                    // once with an empty imgs list.
                    if (TextUtil.isValidate(url)) {
                        upfile(url);
                    } else {
                        commit();
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote the photo to the file named in the sheet handler. Inserting it into
        // MediaStore yields a content URI, and GetMediaPath turns that URI back into a file path
        // for display and upload.
        if (requestCode == CAMERA_IMAGE) {

            File f = new File(Environment.getExternalStorageDirectory() + "/sdcard/myImage/" + localTempImgFileName);
            try {
                // insertImage throws FileNotFoundException when the file is absent; the catch
                // below only logs it.
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(),
                        f.getAbsolutePath(), null, null);
                // insertImage returns null when the insert fails, and then no photo is added.
                Uri u = inserted == null ? null : Uri.parse(inserted);
                if (null != u) {

                    String s = GetMediaPath.getPath(getApplicationContext(), u);
                    // Inserted at the front so the placeholder stays last.
                    photoURLs.add(0, s);

                    baseAdapter.notifyDataSetChanged();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }

        // PhotoPicker returns the chosen local paths under KEY_SELECTED_PHOTOS; they go to the
        // front in picker order, ahead of earlier photos.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null){
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                photoURLs.addAll(0,photos);
                baseAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Sends the complaint with whatever imgs holds. The submit handler calls it directly when
     * there are no photos, and upfile calls it once every upload has finished.
     */
    private void commit(){
        try {

            // complainType is fixed to "service", and the order id goes under the key soureId;
            // title and content come from the two text fields as typed.
            ReqstNew<Map<String,Object>> map=new ReqstBuilderNew<Map<String,Object>>()
                    .put("complainType","service")
                    .put("soureId",orderId)
                            .put("content",tvDetail.getText().toString())
                            .put("title",edCause.getText().toString())
                            .put("imgs",imgs)
                            .setUsrId()
                            .build();
            Logger.json(JSON.toJSONString(map));
            ApiConfigSingletonNew.getApiconfig().orderGoodsComplaintAfterSale(map)
                    .enqueue(new ResultHolderNew<Object>(context) {

                        @Override
                        public void onSuccess(Object b) {
                            String string = JSON.toJSONString(b);
                            Logger.json(string);
                            closeLoading();
                            // The screen closes only after the server accepts the complaint; on
                            // failure it stays open with the text and photos kept, so a new submit
                            // repeats the uploads.
                            finish();
                        }

                        @Override
                        public void onFail() {
                            closeLoading();
                        }


                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Cursor into the list given to upfile; it advances only after a successful upload and is
     * reset by the submit handler.
     */
    private int index = 0;
    private String serviceId;

    // Uploads the files one after another, then submits the complaint.
    private void upfile(final List<String> files) {
        // With 3 files, successful completions move index from 0 to 1, 2 and 3, and the call made
        // at 3 commits.
        if (index >= files.size()) {
            Logger.d("上传完成");
            commit();
        } else {
            UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {

                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A failed upload ends the chain without advancing index or committing; URLs
                    // already gathered stay in imgs until the next submit clears them.
                    if (info == null || !info.isOK()) {
                        closeLoading();
                        T.showShort(context, "上传失败，请稍后重试");
                        return;
                    }
                    index++;
                    Logger.json(JSON.toJSONString(response));
                    // Because uploads run strictly one after another, imgs keeps the same order as
                    // the local paths.
                    imgs.add("http://images.example/" + key);
                    upfile(files);
                }
            };
            try {
                // Errors raised while starting an upload arrive as IQException: the loading
                // indicator is closed, the message is shown and getToken is called again before
                // the user retries.
                QiNiu.upload(files.get(index), upCompletionHandler);
            } catch (IQException e) {
                e.printStackTrace();
                closeLoading();
                T.showShort(context, e.getMessage() + "请稍后重试");
                QiNiu.getToken(context);

            }
        }
    }

    /**
     * Order details read from the orderGoodsComplaint response; fastjson fills them through the
     * setters by the names createTime, payTime and orderNum, and any key the response lacks stays
     * null.
     */
    public static class Complain{
        private String  createTime;

        private String  payTime;

        private String  orderNum;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}
