/*
 * Lets the user request a return and refund for an order, attaching up to five photos from the
 * camera or the photo picker. The order id, order type and total price arrive as intent extras and
 * cap the refund amount. photoURLs backs the photo strip and always ends with an empty placeholder
 * entry that opens the source chooser. On commit the inputs are checked and the placeholder is
 * dropped. Photos upload to QiNiu one at a time, collecting their URLs in imgs, and the refund
 * request goes out after the last upload, or at once when there are no photos.
 */
package com.oblania.iqdiy.Activity.order;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.oblania.iqdiy.utils.MyInputFilter;
import com.oblania.iqdiy.utils.OrderType;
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

public class ApplyReturnGoodsActivity extends BaseActivity {

    private EditText edCause, edDiecription, edMoney;
    private ImageButton ibBack;
    private Button btCommit;
    private OrderType orderType;
    private double totalPrice;
    private String orderId;
    private BaseAdapter baseAdapter;
    private RecyclerView rv;
    /**
     * Remote URLs of the photos uploaded so far in the current commit, in upload order, sent as
     * the "images" field of the refund request.
     */
    private List<String> imgs = new ArrayList<String>();
    /**
     * Local file paths of the chosen photos, newest first, followed by a trailing "" placeholder;
     * the adapter reads this same list.
     */
    private List<String> photoURLs = new ArrayList<String>();
    private final Integer PICK_PHOTO = 105;    // 相册选择图片
    /**
     * Request code for the camera intent, compared against in onActivityResult.
     */
    private final Integer CAMERA_IMAGE = 110;    // 拍照
    /**
     * Set by takePhoto and read back in onActivityResult to find the captured file, so the two
     * must pair one to one.
     */
    private String localTempImgFileName;    // 拍摄照片临时名称
    /**
     * Handles the two chooser entries by their labels, so these strings must match the ones passed
     * to addSheetItem.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String itemName) {
            if (itemName.equals("从相册中选择")) {
                // photoURLs still holds the placeholder, so with 3 photos the size is 4 and the
                // picker allows 2 more, keeping the total at 5.
                int count = 6 - photoURLs.size();
                PhotoPicker.builder()
                        .setPhotoCount(count)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(ApplyReturnGoodsActivity.this, 233);
            } else if (itemName.equals("拍照")) {
                if (ActivityCompat.checkSelfPermission(ApplyReturnGoodsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();//权限已经打开
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(ApplyReturnGoodsActivity.this, Manifest.permission.CAMERA);
                    // Request code 100 is the one onRequestPermissionsResult switches on to start
                    // the camera once the user grants permission.
                    ActivityCompat.requestPermissions(ApplyReturnGoodsActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                }
            }
        }
    };

    /**
     * Puts the three extras that getDataFromLocal reads back under the same keys.
     */
    public static void StartActivity(Context context, String OrderId, OrderType orderType, double totalPrice) {
        Intent intent = new Intent(context, ApplyReturnGoodsActivity.class);
        intent.putExtra("orderId", OrderId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("totalPrice", totalPrice);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_apply_return_goods);
    }

    @Override
    protected void getDataFromLocal() {
        orderId = getIntent().getStringExtra("orderId");
        // The enum's name() is sent later as "stateType", so the extra must be an OrderType.
        orderType = (OrderType) getIntent().getSerializableExtra("orderType");
        // The default is the field's own value, 0.0 at this point, so a missing extra gives a
        // total of 0 and any positive amount fails the limit check.
        totalPrice = getIntent().getDoubleExtra("totalPrice", totalPrice);
        // Calls QiNiu.getToken up front, the same call both upload error paths repeat before a
        // retry.
        QiNiu.getToken(context);
    }

    private TextInputLayout til;

    @Override
    protected void initView() {
        til = (TextInputLayout) findViewById(R.id.til);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edCause = (EditText) findViewById(R.id.ed_cause);
        edDiecription = (EditText) findViewById(R.id.ed_diecription);
        edMoney = (EditText) findViewById(R.id.ed_money);
        edMoney.setFilters(new InputFilter[]{new MyInputFilter(edMoney)});
        rv = (RecyclerView) findViewById(R.id.rv);
        // Horizontal strip, so photos line up left to right with the placeholder tile at the end.
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(llm);
        btCommit = (Button) findViewById(R.id.bt_commit);
        // The adapter holds photoURLs itself, so every add or remove on that list needs a
        // notifyDataSetChanged to show up.
        baseAdapter = new BaseAdapter(photoURLs, this) {

            @Override
            public View setCreateView(ViewGroup viewGroup, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_photo_public, viewGroup, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                ImageView imageView = baseHolder.getView(R.id.pic);
                ImageButton im_delete = baseHolder.getView(R.id.ib_delete);
                // A non-empty entry is a real photo, shown from its file path with a delete
                // button. The empty placeholder shows a bundled image and no delete button.
                if (TextUtil.isValidate(photoURLs.get(position))) {
                    im_delete.setVisibility(View.VISIBLE);
                    GlideUtils.disPlayimageDrawable(ApplyReturnGoodsActivity.this, Uri.parse("file://" + photoURLs.get(position)), imageView, R.mipmap.ic_launcher);
                } else {
                    im_delete.setVisibility(View.GONE);
                    GlideUtils.disPlayimageDrawable(ApplyReturnGoodsActivity.this, "android.resource://com.oblania.iqdiy/mipmap/2130903046", imageView, R.mipmap.ic_launcher);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtil.isValidate(photoURLs.get(position))) {
                            // The size counts the placeholder, so the chooser opens only while
                            // there are at most 4 photos. With 5 photos plus the placeholder the
                            // size is 6 and the toast is shown instead.
                            if (photoURLs.size() < 6) {
                                new ActionSheetDialog(ApplyReturnGoodsActivity.this).builder()
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                                changeavder)
                                        .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue,
                                                changeavder)
                                        .show();
                            } else {
                                T.showShort(ApplyReturnGoodsActivity.this, "最多选择5张图片");
                            }

                        }
                    }
                });
                im_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row was bound, and the full
                        // notifyDataSetChanged rebinds every row so later deletes use fresh
                        // positions.
                        photoURLs.remove(position);
                        notifyDataSetChanged();
                    }
                });

            }
        };
        rv.setAdapter(baseAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Only the camera permission was requested, so the first result is the only one to
                // check.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();// 打开相机功能
                } else {
                    Toast.makeText(context, "请允许打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void takePhoto() {
        // 检查sdcard是否存在
        String state = Environment.getExternalStorageState();
        // With no mounted external storage nothing happens and no feedback is shown.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            DateFormat df = new DateFormat();
            // The file name is the current date and time as digits plus ".jpg", kept in
            // localTempImgFileName for onActivityResult.
            String daytime = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString();
            localTempImgFileName = daytime + ".jpg";
            try {   // 有sd卡，是否有myImage文件夹？
                File d1 = new File(Environment.getExternalStorageDirectory() + "/sdcard/myImage/");
                if (!d1.exists()) {
                    d1.mkdirs();    // 创建文件夹myImage
                }
                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(d1, localTempImgFileName);
                // The camera writes the full image to this file Uri instead of returning a
                // thumbnail, and onActivityResult later rebuilds the same path.
                Uri u = Uri.fromFile(f);
                cameraintent.putExtra("orientation", 0);
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(cameraintent, CAMERA_IMAGE);    // 启动拍照
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void initData() {
        // The placeholder is added once here. New photos are inserted at index 0, so it stays
        // last, and the commit handler relies on that when it drops the last element.
        photoURLs.add("");
        baseAdapter.notifyDataSetChanged();
        // Shows the order total inside the amount field's hint, for example "订单总金额" followed by
        // 99.5 when totalPrice is 99.5.
        til.setHint("退货金额(订单总金额" + totalPrice + "元)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_IMAGE) {  // 拍摄照片
            // Rebuilds the path takePhoto gave the camera from the saved file name.
            File f = new File(Environment.getExternalStorageDirectory()
                    + "/sdcard/myImage/" + localTempImgFileName);
            try {
                // Copies the file into the media store, which returns a content Uri string or
                // null. GetMediaPath then turns that Uri into the file path stored in photoURLs.
                String inserted = android.provider.MediaStore.Images.Media
                        .insertImage(getContentResolver(), f.getAbsolutePath(),
                                null, null);
                Uri u = inserted == null ? null : Uri.parse(inserted);
                if (null != u) {
                    String fileName = GetMediaPath.getPath(getApplicationContext(),
                            u);
                    photoURLs.add(0, fileName);
                    baseAdapter.notifyDataSetChanged();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        // 233 is the request code passed to PhotoPicker in the chooser listener.
        if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Picked paths go in front, keeping the placeholder at the end.
            photoURLs.addAll(0, photos);
            baseAdapter.notifyDataSetChanged();
        }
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
                // An empty amount skips the limit check and is sent as an empty string.
                // The filter lets a lone "." through, which is not a number and is refused.
                if (edMoney.getText().toString().equals(".")) {
                    T.showShort(context, "请输入正确的退货金额！");
                } else if (!edMoney.getText().toString().equals("")
                        && totalPrice < Double.valueOf(edMoney.getText().toString())) {
                    T.showShort(context, "退货金额不能大于订单金额！");
                } else {
                    if (!TextUtil.isValidate(edCause.getText().toString())) {
                        T.showShort(context, "请输入退货说明！");
                    } else if (!TextUtil.isValidate(edDiecription.getText().toString())) {
                        T.showShort(context, "请输入退货原因");
                    } else {
                        // Works on a copy so that dropping the placeholder leaves the strip
                        // intact. For example, [a, b, ""] becomes [a, b] to upload.
                        List<String> url = new ArrayList<String>();
                        url.addAll(photoURLs);
                        url.remove(url.size() - 1);
                        // Each commit restarts the upload chain from the first file with an empty
                        // URL list, so a retry never duplicates URLs from an earlier attempt.
                        index = 0;
                        imgs.clear();
                        if (TextUtil.isValidate(url)) {
                            upfile(url);
                        } else {
                            orderGoodsReFund();
                        }
                    }
                }
            }
        });
    }

    private void orderGoodsReFund() {
        ReqstNew<Map<String, Object>> reqst;
        try {
            // Sends the description box as "declare" and the cause box as "cause", the collected
            // imgs URLs, and the amount as raw text. If the builder throws, for example from
            // setUsrId, the message is toasted and nothing is sent.
            reqst = new ReqstBuilderNew<Map<String, Object>>()
                    .put("ordersId", orderId)
                    .put("cause", edCause.getText().toString())
                    .put("declare", edDiecription.getText().toString())
                    .put("stateType", orderType.name())
                    .put("images", imgs)
                    .put("money", edMoney.getText().toString())
                    .setUsrId().build();
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(context, e.getMessage());
            return;
        }
        // Logs the full request as JSON before sending.
        Logger.json(JSON.toJSONString(reqst));
        showLoading("正在申请中...");
        ApiConfigSingletonNew.getApiconfig().orderGoodsRefund(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The activity closes only on success. On failure the form stays filled so the
                // user can commit again.
                finish();
                closeLoading();
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    /**
     * Cursor into the upload list. Each commit resets it and clears imgs before uploading.
     */
    private int index = 0;

    /**
     * Uploads the files one after another through the completion callback. Each successful
     * completion appends a URL, advances the index and recurses, and the refund request goes out when the index
     * reaches the end.
     */
    private void upfile(final List<String> files) {
        // Also covers an empty list, which sends the request straight away.
        if (index >= files.size()) {
            Logger.d("上传完成");
            orderGoodsReFund();
        } else
            try {
                // Uploads only the file at the current index. The next file starts only from
                // inside this callback, so the uploads never overlap.
                QiNiu.upload(files.get(index), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A successful completion advances and records a URL. A failed upload
                        // stops the chain and records nothing.
                        if (info == null || !info.isOK()) {
                            T.showShort(context, "上传失败请稍后重试");
                            QiNiu.getToken(context);
                            return;
                        }
                        index++;
                        Logger.json(JSON.toJSONString(response));
                        imgs.add("http://images.example/" + key);
                        upfile(files);
                    }
                });
            } catch (IQException e) {
                e.printStackTrace();
                T.showShort(context, e.getMessage() + "请稍后重试");
                // Refreshes the token after an upload error so that a retry can succeed. A new
                // commit starts the uploads again from the first file.
                QiNiu.getToken(context);
            }
    }
}
