/*
 * Lets a user file a refund request for an order, with an amount, a reason, a description, a
 * received or not received choice and up to a handful of photos. The order id, order type and
 * total price come in through the launch Intent. Photos, whether from the camera or from
 * PhotoPicker, gather in photoURLs, which always ends with an empty placeholder entry that the
 * adapter shows as the add-photo tile. On commit the form is checked, then the photos go to QiNiu
 * one at a time, each returned key is collected in imgs, and the refund request is sent once every
 * upload has succeeded.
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
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class ApplyRefundActivity extends BaseActivity {

    private double money;
    private EditText edMoney;
    private EditText edCause;
    private EditText edDiecription;
    private String orderId;
    private OrderType orderType;
    private RadioGroup rg;
    private RadioButton rb1;
    private RadioButton rb2;
    private TextInputLayout til;
    private RecyclerView rv;
    private Button btCommit;
    private BaseAdapter baseAdapter;
    /**
     * Local paths of chosen photos, newest first; the empty string added in initData stays at the
     * end, because new photos are always inserted at index 0.
     */
    private List<String> photoURLs = new ArrayList<>();
    private double totalPrice;
    /**
     * Remote image URLs gathered during upload, in upload order; cleared on each commit and sent
     * as the "images" field.
     */
    private List<String> imgs = new ArrayList<>();
    private final Integer PICK_PHOTO = 105;
    /**
     * Request code that onActivityResult uses to recognise the camera capture started by
     * takePhoto.
     */
    private final Integer CAMERA_IMAGE = 110;
    /**
     * File name of the last camera capture, set in takePhoto and read again in onActivityResult to
     * rebuild the same path.
     */
    private String localTempImgFileName;

    /**
     * The extra keys here must match the ones read in getDataFromLocal; totalPrice is unboxed by
     * putExtra, so a null value throws a NullPointerException.
     */
    public static void StartActivity(Context context, double money, String OrderId, OrderType orderType, Double totalPrice) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderId", OrderId);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    private ImageButton ibBack;

    @Override
    protected void setContentview() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_apply);
    }

    @Override
    protected void getDataFromLocal() {
        money = getIntent().getDoubleExtra("money", 0);
        orderId = getIntent().getStringExtra("orderId");
        orderType = (OrderType) getIntent().getSerializableExtra("orderType");
        // totalPrice is passed as its own default, so a missing extra leaves it at 0.0.
        totalPrice = getIntent().getDoubleExtra("totalPrice", totalPrice);
        // QiNiu.getToken is also called again after every failed upload in upfile.
        QiNiu.getToken(context);
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edMoney = (EditText) findViewById(R.id.ed_money);
        edCause = (EditText) findViewById(R.id.ed_cause);
        edDiecription = (EditText) findViewById(R.id.ed_diecription);
        rg = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        til = (TextInputLayout) findViewById(R.id.til);
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(llm);
        btCommit = (Button) findViewById(R.id.bt_commit);

        // Adapter over photoURLs itself, so every change to that list needs a notifyDataSetChanged
        // call to show on screen.
        baseAdapter = new BaseAdapter(photoURLs, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_photo_public, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;

                ImageView imageView = (ImageView) baseHolder.getView(R.id.pic);
                ImageButton im_delete = (ImageButton) baseHolder.getView(R.id.ib_delete);
                if (TextUtil.isValidate(photoURLs.get(position))) {
                    im_delete.setVisibility(View.VISIBLE);
                    GlideUtils.disPlayimageDrawable(ApplyRefundActivity.this, Uri.parse("file://" + photoURLs.get(position)), imageView, R.mipmap.ic_launcher);
                } else {
                    // empty entry is the "add photo" placeholder
                    im_delete.setVisibility(View.GONE);
                    GlideUtils.disPlayimageDrawable(ApplyRefundActivity.this, "android.resource://com.oblania.iqdiy/mipmap/2130903046", imageView, R.mipmap.ic_launcher);

                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the placeholder tile reacts to taps; tapping a real photo does
                        // nothing.
                        if (!TextUtil.isValidate(photoURLs.get(position))) {
                            // With the placeholder counted, size 1 means no photos yet, so the
                            // chooser opens while fewer than six entries exist.
                            if (photoURLs.size() < 6) {
                                new ActionSheetDialog(ApplyRefundActivity.this).builder().setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                                changeavder)
                                        .addSheetItem("从相册中选择",
                                                ActionSheetDialog.SheetItemColor.Blue,
                                                changeavder).show();
                            } else
                                T.showShort(ApplyRefundActivity.this, "最多选择5张图片");

                        }
                    }
                });
                im_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time; the refresh that follows
                        // rebinds every row with current positions.
                        photoURLs.remove(position);
                        notifyDataSetChanged();

                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);

    }

    /**
     * Handles both chooser items, told apart by their label text, so these strings must stay equal
     * to the ones passed to addSheetItem.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String itemName) {
            if (itemName.equals("从相册中选择")) {
                // Remaining picks are 5 minus the entries already present plus one for the
                // placeholder, e.g. 3 photos plus the placeholder gives size 4 and allows 2 more.
                int i = 5 - photoURLs.size() + 1;
                PhotoPicker.builder()
                        .setPhotoCount(i)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(ApplyRefundActivity.this, PhotoPicker.REQUEST_CODE);
            } else if (itemName.equals("拍照")) {
                if (ActivityCompat.checkSelfPermission(ApplyRefundActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(ApplyRefundActivity.this, Manifest.permission.CAMERA);
                    // Request code 100 is matched in onRequestPermissionsResult, which calls
                    // takePhoto once access is granted.
                    ActivityCompat.requestPermissions(ApplyRefundActivity.this, new String[]{Manifest.permission.CAMERA}, 100);

                }
            }
        }
    };

    /**
     * Does nothing unless external storage is mounted; otherwise it names a timestamped JPEG,
     * makes sure the folder exists and asks a camera app to write the picture to that file.
     */
    private void takePhoto() {
        final String cameraSDStatus = Environment.getExternalStorageState();
        if (!cameraSDStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        final DateFormat df = new DateFormat();
        final CharSequence dateFormat = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
        // The name is kept in a field because the camera result carries no path back.
        localTempImgFileName = dateFormat + ".jpg";
        try {
            final File dir = new File(Environment.getExternalStorageDirectory()
                    + "/sdcard/myImage/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final File f = new File(dir, localTempImgFileName);
            final Uri u = Uri.fromFile(f);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            // If no camera app can handle the Intent, the ActivityNotFoundException is caught
            // below and a toast is shown.
            startActivityForResult(intent, CAMERA_IMAGE);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG)
                    .show();
        }

    }


    /**
     * Position in the upload list of the next photo to send; reset to 0 on every commit.
     */
    private int index = 0;

    /**
     * Uses baseAdapter and til, so initView must already have run; it seeds the list with the
     * placeholder entry.
     */
    @Override
    protected void initData() {
        photoURLs.add("");
        baseAdapter.notifyDataSetChanged();
        // The hint shows the order total so the user knows the upper bound that commit enforces.
        til.setHint("退款金额(订单总金额" + totalPrice + "元)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The file is looked up from the saved name whatever the result code; it is inserted into
        // the MediaStore and its path is resolved from the returned content Uri.
        if (requestCode == CAMERA_IMAGE) {

            final File f = new File(Environment.getExternalStorageDirectory()
                    + "/sdcard/myImage/" + localTempImgFileName);
            try {
                String inserted = MediaStore.Images.Media.insertImage(
                        getContentResolver(), f.getAbsolutePath(), null, null);
                // insertImage can return null, in which case no photo is added.
                Uri uri = inserted == null ? null : Uri.parse(inserted);

                if (uri != null) {
                    String fileName = GetMediaPath.getPath(getApplicationContext(), uri);
                    // Added at the front so the placeholder keeps the last slot.
                    photoURLs.add(0, fileName);
                    baseAdapter.notifyDataSetChanged();
                }

            } catch (final FileNotFoundException e) {
                e.printStackTrace();

            }

        }
        if (resultCode == RESULT_OK
                && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Picked paths also go to the front, ahead of earlier photos and the placeholder.
                photoURLs.addAll(0, photos);
                baseAdapter.notifyDataSetChanged();
            }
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
                // The amount is optional: when filled in it must parse as a number and not exceed
                // totalPrice, e.g. total 100 with 120 entered is rejected, while 100 is accepted.
                if (!edMoney.getText().toString().equals("")) {
                    double refundMoney;
                    try {
                        refundMoney = Double.valueOf(edMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        T.showShort(context, "请输入正确的退款金额！");
                        return;
                    }
                    if (totalPrice < refundMoney) {
                        T.showShort(context, "退款金额不能大于订单金额！");
                        return;
                    }
                }
                if (!TextUtil.isValidate(edDiecription.getText().toString())) {
                    T.showShort(context, "请输入退款说明！");
                    return;
                }
                if (!TextUtil.isValidate(edCause.getText().toString())) {
                    T.showShort(context, "请输入退款原因！");
                    return;
                }
                // A copy, so dropping the placeholder does not change the list the adapter shows.
                List<String> url = new ArrayList<String>();
                url.addAll(photoURLs);
                // drop the trailing "add photo" placeholder
                url.remove(url.size() - 1);
                // Resetting index and imgs lets a retry after a failed upload start again from the
                // first photo without duplicate URLs.
                index = 0;
                imgs.clear();
                showLoading("正在申请中...");
                // With photos, the request is sent at the end of upfile; without any, it is sent
                // straight away.
                if (TextUtil.isValidate(url)) {
                    upfile(url);
                } else
                    orderGoodsReFund();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    Toast.makeText(context, "请允许打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Builds the request from the current form fields plus imgs, so it must run only after every
     * upload has finished.
     */
    private void orderGoodsReFund() {
        ReqstNew<Map<String, Object>> mapReqst = null;
        String remake = "";
        // The first radio button means the goods arrived; any other selection, or none, is sent as
        // not received.
        if (rg.getCheckedRadioButtonId() == R.id.rb1)
            remake = "已经收到货";
        else
            remake = "未收到货";


        try {
            mapReqst = new ReqstBuilderNew<Map<String, Object>>()
                    .put("ordersId", orderId)
                    .put("cause", edCause.getText().toString())
                    .put("money", edMoney.getText().toString())
                    .put("declare", edDiecription.getText().toString())
                    .put("stateType", orderType.name())
                    .put("images", imgs)
                    .put("remake", remake)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }


        Logger.json(JSON.toJSONString(mapReqst));
        showLoading("正在申请中...");
        ApiConfigSingletonNew.getApiconfig().orderGoodsDrawback(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                T.showShort(ApplyRefundActivity.this.context, "申请成功！");
                // The loading dialog is closed only on the success and failure callbacks, so it
                // stays up for the whole network call.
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
     * Uploads files one by one through recursion: each successful callback moves index on, stores
     * the URL and calls upfile again, until index reaches the list size and the refund request is
     * sent. For example, with two files the calls run 0, 1, then 2, which triggers
     * orderGoodsReFund.
     */
    private void upfile(final List<String> files) {

        if (index >= files.size()) {
            Logger.d("上传完成");
            orderGoodsReFund();
            return;
        }

        try {
            QiNiu.upload(files.get(index), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On a failed or missing response the chain stops with index unchanged, no
                    // request is sent, and the next commit starts the uploads over.
                    if (info == null || !info.isOK()) {
                        closeLoading();
                        T.showShort(context, "图片上传失败，请稍后重试");
                        QiNiu.getToken(context);
                        return;
                    }
                    // index moves on only when the ResponseInfo reports success.
                    index++;
                    Logger.json(JSON.toJSONString(response));
                    // The stored URL is the upload key appended to a fixed host prefix.
                    imgs.add("http://images.example/" + key);
                    upfile(files);

                }
            });
        } catch (IQException e) {
            e.printStackTrace();
            closeLoading();
            T.showShort(context, e.getMessage() + "请稍后重试");
            QiNiu.getToken(context);

        }


    }
}
