/*
 * Lets a user file a service refund for an order. It loads the order number and times, collects an
 * amount, reason, description and photos, uploads the photos one by one through QiNiu, then posts
 * the refund with the uploaded image addresses. photoURLs backs the horizontal photo list, and its
 * empty placeholder entry opens the camera or album sheet. The commit handler checks the input,
 * strips the placeholder, resets index and imgs, and then either starts the upload chain in upfile
 * or calls orderGoodsReFund directly. upfile calls itself from each upload callback, moving the
 * shared index forward and adding to imgs, so the refund is sent only after every upload has
 * succeeded.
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
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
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

/**申请退款
 */

public class ApplyAfterSaleActivity extends BaseActivity
{
    private ImageButton ibBack;
    private TextView tvOrdersn;
    private TextView tvCreateTime;
    private TextView tvPayTime;
    private EditText edMoney;
    private EditText edCause;
    private TextInputLayout til;
    private EditText edDiecription;
    private RecyclerView rv;
    private Button btCommit;
    /**
     * These are filled from the order lookup response and are used only for the three header
     * labels.
     */
    String createTime,payTime,orderNum;
    /**
     * Holds local file paths with one empty placeholder last. New photos are inserted at the front
     * and only non-empty entries can be deleted, so the placeholder stays at the end.
     */
    private List<String> photoURLs=new ArrayList<>();
    /**
     * Holds the remote addresses of the uploaded photos in upload order. It is cleared before each
     * commit and sent as "images".
     */
    private List<String> imgs=new ArrayList<>();
    private BaseAdapter baseAdapter;
    private final Integer PICK_PHOTO =105;
    /**
     * This request code is matched in onActivityResult to handle the camera result.
     */
    private final Integer CAMERA_IMAGE = 110;
    private double totalPrice ;
    private OrderType orderType;
    private String orderId;
    /**
     * Remembered between takePhoto and onActivityResult, which rebuilds the same file path from
     * it.
     */
    private String localTempImgFileName;
    private double money;
    /**
     * The total passed in only caps the refund amount and fills the amount hint.
     */
    public static void StartActivity(Context context, String orderId, double totalPrice){
        Intent intent = new Intent(context, ApplyAfterSaleActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("totalPrice",totalPrice);
        context.startActivity(intent);
    }
    @Override
    protected void setContentview() {
        // Keeps the keyboard hidden when the screen opens, and pans the window rather than
        // resizing it when the keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_apply_after_sale);
    }

    @Override
    protected void getDataFromLocal() {
        orderId = getIntent().getStringExtra("orderId");
        // If no total is passed it defaults to 0, so any positive amount then fails the check at
        // commit.
        totalPrice = getIntent().getDoubleExtra("totalPrice",0);
        Reqst<Map<String, String>> mapReqst = new ReqstBuilder()
                .put("orderId",orderId)
                .build();
        showLoading();
        QiNiu.getToken(context);
        ApiConfigSingleton.getApiconfig().orderGoodsComplaint(mapReqst).enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The callback gives an untyped object, so it is serialized back to JSON and
                // parsed into Complain to read its fields.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                ServiceComplainActivity.Complain c = JSON.parseObject(s, ServiceComplainActivity.Complain.class);
                createTime = c.getCreateTime();
                payTime = c.getPayTime();
                orderNum = c.getOrderNum();
                // Each null field shows the "暂无" placeholder instead of the word null.
                if (createTime==null){
                    tvCreateTime.setText("创建时间：暂无");
                }else{
                    tvCreateTime.setText("创建时间："+createTime);
                }
                if (payTime==null){
                    tvPayTime.setText("支付时间：暂无");
                }else{
                    tvPayTime.setText("支付时间："+payTime);
                }
                if (orderNum==null){
                    tvOrdersn.setText("订单编号：暂无");
                }else{
                    tvOrdersn.setText("订单编号："+orderNum);
                }
                closeLoading();
            }

            // On failure only the loading dialog closes, and the labels keep their layout text.
            @Override
            public void onFail() {
                closeLoading();
            }
        });
        QiNiu.getToken(context);
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvOrdersn = (TextView) findViewById(R.id.tv_ordersn);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        edMoney = (EditText) findViewById(R.id.ed_money);
        edMoney.setFilters(new InputFilter[]{new MyInputFilter(edMoney)});
        edCause = (EditText) findViewById(R.id.ed_cause);
        til = (TextInputLayout) findViewById(R.id.til);
        edDiecription = (EditText) findViewById(R.id.ed_diecription);
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(llm);
        btCommit = (Button)findViewById(R.id.bt_commit);
        // The adapter is built on the photoURLs list itself, so changing that list and calling
        // notifyDataSetChanged refreshes the row.
        baseAdapter=new BaseAdapter(photoURLs,this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_photo_public, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                ImageView imageView = (ImageView) baseHolder.getView(R.id.pic);
                ImageButton im_delete = (ImageButton) baseHolder.getView(R.id.ib_delete);

                // A non-empty entry is a local path, shown through a file URI with its delete
                // button. The empty placeholder shows a fixed resource image and no delete button.
                if (TextUtil.isValidate(photoURLs.get(position))) {
                    im_delete.setVisibility(View.VISIBLE);
                    GlideUtils.disPlayimageDrawable(ApplyAfterSaleActivity.this, Uri.parse("file://" + photoURLs.get(position)), imageView, R.mipmap.ic_launcher);
                } else {
                    im_delete.setVisibility(View.GONE);
                    GlideUtils.disPlayimageDrawable(ApplyAfterSaleActivity.this, "android.resource://com.oblania.iqdiy/mipmap/2130903046", imageView,R.mipmap.ic_launcher);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the placeholder reacts to taps. The size limit counts the
                        // placeholder, so five photos make a size of 6 and show the limit message
                        // instead of the sheet.
                        if (!TextUtil.isValidate(photoURLs.get(position))) {
                            if (photoURLs.size() < 6){
                                new ActionSheetDialog(ApplyAfterSaleActivity.this).builder()
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, changeavder)
                                        .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, changeavder)
                                        .show();
                            }else {
                                T.showShort(ApplyAfterSaleActivity.this,"最多选择5张图片");
                            }
                        }
                    }
                });

                im_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when the row was bound, and the full
                        // refresh rebinds every row against the shortened list.
                        photoURLs.remove(position);
                        notifyDataSetChanged();
                    }
                });

            }

        };
        rv.setAdapter(baseAdapter);
    }

    /**
     * Request code 100 matches the camera permission request in changeavder, and a grant goes
     * straight on to takePhoto.
     */
    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    Toast.makeText(context, "请允许打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void takePhoto() {
        String status = Environment.getExternalStorageState();
        // When external storage is not mounted, nothing happens and no message is shown.
        if (status.equals(Environment.MEDIA_MOUNTED))// 判断是否有SD卡
        {
            DateFormat df = new DateFormat();
            // The file name comes from the current time, and it is kept in the field because the
            // camera result arrives later in onActivityResult.
            localTempImgFileName = df.format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA))
                    + ".jpg";
            try {
                File dir = new File(Environment.getExternalStorageDirectory()
                        + "/sdcard/myImage/");
                if (!dir.exists())
                    dir.mkdirs();// 创建照片的存储目录
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(dir, localTempImgFileName);
                Uri u = Uri.fromFile(f);
                intent.putExtra("orientation", 0);
                // The camera app writes the full image to this file, so the result intent is not
                // read for the picture.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, CAMERA_IMAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG)

                        .show();
            }
        }
    }
    @Override
    protected void initData() {
        // The placeholder is added only here, after initView has created the adapter.
        photoURLs.add("");
        baseAdapter.notifyDataSetChanged();
        til.setHint("退款金额(订单金额"+totalPrice+"元)");
    }

    /**
     * arg0 is the request code, arg1 the result code and arg2 the returned data.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // This branch does not check arg1. If the camera wrote no file, insertImage throws
        // FileNotFoundException, which is caught and printed, and nothing is added to the list.
        if (arg0 == CAMERA_IMAGE) {
            File f = new File(
                    Environment.getExternalStorageDirectory() + "/sdcard/myImage/" + localTempImgFileName);
            try {
                // The photo is copied into the media store, and GetMediaPath turns the returned
                // content URI back into the file path that the list stores.
                String inserted = MediaStore.Images.Media.insertImage(this.getContentResolver(), f.getAbsolutePath(), null, null);
                Uri u = inserted == null ? null : Uri.parse(inserted);
                if (u != null) {
                    String fileName = GetMediaPath.getPath(getApplicationContext(), u);
                    photoURLs.add(0,fileName);
                    baseAdapter.notifyDataSetChanged();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Picked paths are inserted together at the front so the placeholder stays last.
        if (arg1 == RESULT_OK&&arg0==PhotoPicker .REQUEST_CODE) {
            if (arg2 != null) {
                ArrayList<String> photos = arg2.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                photoURLs.addAll(0,photos);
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
                // Double.valueOf throws on an empty or non-numeric amount, which is reported to
                // the user. An amount equal to the order total is accepted.
                double amount;
                try {
                    amount = Double.valueOf(edMoney.getText().toString());
                } catch (NumberFormatException e) {
                    T.showShort(context,"请输入退款金额！");
                    return;
                }
                // The checks run in order: amount, then description, then cause. Only the first
                // failing check shows its message.
                if (totalPrice < amount){
                    T.showShort(context,"退款金额不能大于订单金额！");
                }else if(!TextUtil.isValidate(edDiecription.getText().toString())){
                    T.showShort(context,"请输入退款说明！");
                }else if (!TextUtil.isValidate(edCause.getText().toString())){
                    T.showShort(context,"请输入退款原因！");
                }else{
                    // The upload works on a copy of photoURLs, so later changes to the screen's
                    // list do not change what is sent.
                    final List<String> url=new ArrayList<String>();
                    url.addAll(photoURLs);
                    // This drops the trailing placeholder. For example, [a, b, ""] becomes [a, b].
                    url.remove(url.size() - 1);

                    // The loading dialog is closed in the refund request callbacks, or when the
                    // upload chain stops early.
                    showLoading("正在申请中...");
                    // index and imgs are reset so that a new commit after a failed upload starts
                    // again from the first file with an empty list.
                    index = 0;
                    imgs.clear();
                    // The upload branch sends the refund from upfile once every file is done, and
                    // the other branch sends it at once with imgs empty.
                    if (TextUtil.isValidate(url)) {
                        upfile(url);
                    } else {
                        orderGoodsReFund();
                    }
                }
            }
        });
    }

    /**
     * Reads every form field again at send time. The amount is sent as the typed text, not the
     * parsed number.
     */
    private void orderGoodsReFund() {
        try {
            Reqst<Map<String, Object>> mapReqst = new ReqstBuilder()
                    .put("ordersId", orderId)
                    .put("cause",edCause.getText().toString())
                    .put("declare",edDiecription.getText().toString())
                    .put("money", edMoney.getText().toString())
                    .put("images",imgs)
                    .put("stateType","service")
                    .setUsrId()
                    .build();
            Logger.json(JSON.toJSONString(mapReqst));
            // Success closes the dialog and leaves the screen. Failure only closes the dialog, so
            // the user can commit again.
            ApiConfigSingleton.getApiconfig().orderGoodsSrvDrawback(mapReqst).enqueue(new ResultHolder<Object>(context) {
                @Override
                public void onSuccess(Object o) {
                    Logger.json(JSON.toJSONString(o));
                    closeLoading();
                    finish();
                }

                @Override
                public void onFail() {
                    closeLoading();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(e.getMessage());
            T.showShort(context, e.getMessage());
        }
    }

    /**
     *  七牛云上传
     * @param files
     */
    private void upfile(final List<String> files) {
        // This is where the chain ends. For example, with two files, the calls at index 0 and 1
        // upload them and the call at index 2 sends the refund.
        if (index >= files.size()) {
            Logger.d("上传完成");
            orderGoodsReFund();
        } else {
            try {
                QiNiu.upload(files.get(index), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A failed upload stops the chain with index still on that file, and no
                        // refund is sent.
                        if (info == null || !info.isOK()) {
                            closeLoading();
                            T.showShort(context, "图片上传失败，请稍后重试");
                            return;
                        }
                        index++;
                        Logger.json(JSON.toJSONString(response));
                        // The upload key is added to a fixed base address, so imgs keeps the files
                        // in upload order.
                        imgs.add("http://images.example/" + key);
                        upfile(files);
                    }
                });
            } catch (IQException e) {
                e.printStackTrace();
                // On a token error the chain stops here. The loading dialog is closed, and a
                // fresh token is requested for the next attempt.
                closeLoading();
                T.showShort(context, e.getMessage() + "请稍后重试");
                QiNiu.getToken(context);
            }

        }
    }
 /**
  * Chooses the action by the item's label text, so these strings must match the labels given to
  * addSheetItem.
  */
 private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String itemName) {

            if (itemName.equals("从相册中选择")) {
                // The picker count works out to 6 minus the list size. For example, three photos
                // plus the placeholder give size 4, which allows 2 more, for five photos in all.
                int maxNum = 5-photoURLs.size();
                PhotoPicker.builder()
                        .setPhotoCount(maxNum+1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(ApplyAfterSaleActivity.this, PhotoPicker.REQUEST_CODE);

            } else if (itemName.equals("拍照")) {
                // Without the camera permission, it asks with request code 100, and
                // onRequestPermissionsResult starts the capture if the permission is granted.
                if (ActivityCompat.checkSelfPermission(ApplyAfterSaleActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();

                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(ApplyAfterSaleActivity.this,
                            Manifest.permission.CAMERA);
                    ActivityCompat.requestPermissions(ApplyAfterSaleActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 100);

                }

            }
        }
    };

    /**
     * The position in the current upload list. The commit handler resets it and each successful
     * upload callback moves it forward.
     */
    private int index = 0;

}
