/*
 * Builds a screen where the user rates an order, writes a comment and attaches up to five
 * pictures, then posts them together with the order id from the launching intent. picData is the
 * shared list: chosen file paths sit in front of an "addpictest" sentinel that always stays last
 * and is drawn as the add tile by adapterPic. Tapping the add tile asks for permissions with code
 * 101. On success, a dialog sends the user to the album (result 750) or the camera (result 213),
 * and onActivityResult inserts the new paths and rebinds the grid. Submit checks the text and
 * hasPic before commitEvaluate sends the request.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseHidesoftActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.GlideUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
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
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PingJiaAty extends BaseHidesoftActivity {
    private static final String TAG = "PingJiaAty";

    private ImageView ibBack ;
    private Button bt_tijiao ;

    private ImageView iv_baobei ;
    private ImageView iv_xing1,iv_xing2,iv_xing3,iv_xing4,iv_xing5;
    private EditText et_content;

    private ImageView maijia1,maijia2,maijia3,maijia4,maijia5;
    private ImageView wuliu1,wuliu2,wuliu3,wuliu4,wuliu5;

    private GridView gridView;
    private HorizontalScrollView scrollView;
    /**
     * Local file paths of chosen pictures followed by the "addpictest" sentinel. New paths are
     * inserted at index 0 so the sentinel stays last, and commitEvaluate relies on that by
     * skipping the final entry.
     */
    private ArrayList<String> picData=new ArrayList<>();
    /**
     * Written only by adapterPic.getView during binding and read by the submit check, so it
     * reflects the list as of the last bind.
     */
    private Boolean hasPic=false;

    private String orderId="";
    private String imgUrl="";

    /**
     * The three ratings start at 1, matching the first star of each row that initializeViews draws
     * filled. onClick sets them to 1–5. Only maijia and wuliu are put into the request, as
     * "service" and "delivery"; xingxing drives only its star images.
     */
    private int xingxing=1;
    private int maijia=1;
    private int wuliu=1;

    private Context context ;
    /**
     * Set just before the camera is launched and read back when result 213 arrives, so both places
     * must build the same directory path around it.
     */
    private String localTempImgFileName;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_pingjia);
        context =this;
        if(getIntent()!=null){
            // getStringExtra returns null when the extra is absent, which replaces the
            // empty-string defaults.
            orderId=getIntent().getStringExtra("orderId");
            imgUrl=getIntent().getStringExtra("imgUrl");
        }
    }

    @Override
    protected void initializeViews() {

        ibBack = (ImageView) findViewById(R.id.ib_back);
        bt_tijiao = (Button) findViewById(R.id.bt_tijiao);

        iv_baobei = (ImageView) findViewById(R.id.iv_baobei);

        iv_xing1 = (ImageView) findViewById(R.id.iv_xing1);
        iv_xing2 = (ImageView) findViewById(R.id.iv_xing2);
        iv_xing3 = (ImageView) findViewById(R.id.iv_xing3);
        iv_xing4 = (ImageView) findViewById(R.id.iv_xing4);
        iv_xing5 = (ImageView) findViewById(R.id.iv_xing5);

        et_content = (EditText) findViewById(R.id.et_content);

        maijia1 = (ImageView) findViewById(R.id.maijia1);
        maijia2 = (ImageView) findViewById(R.id.maijia2);
        maijia3 = (ImageView) findViewById(R.id.maijia3);
        maijia4 = (ImageView) findViewById(R.id.maijia4);
        maijia5 = (ImageView) findViewById(R.id.maijia5);

        wuliu1 = (ImageView) findViewById(R.id.wuliu1);
        wuliu2 = (ImageView) findViewById(R.id.wuliu2);
        wuliu3 = (ImageView) findViewById(R.id.wuliu3);
        wuliu4 = (ImageView) findViewById(R.id.wuliu4);
        wuliu5 = (ImageView) findViewById(R.id.wuliu5);

        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        gridView = (GridView) findViewById(R.id.grid);

        // Star 1 of each row is drawn filled here and is never reset later, so every row shows at
        // least one star.
        Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(iv_xing1);
        Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(maijia1);
        Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(wuliu1);

    }

    @Override
    protected void initializeData() {
        // Falls back to the grey colour resource when imgUrl is null or fails to load.
        Glide.with(context).load(imgUrl).error(R.color.d2d2d2).into(iv_baobei);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Width is 260 * 4 = 1040 dp converted to pixels, and each column is 100 dp. For example,
        // at density 2.0 the grid is 2080 px wide with 200 px columns.
        int gridviewWidth = (int) (260 * 4 * density);
        int itemWidth = (int) (100 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(5);
        // With no stretching and six fixed columns, all cells stay in a single row inside the
        // horizontal scroll view. Six cells fit five pictures plus the add tile.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(6);

        // The sentinel that getView draws as the add tile; it must stay the last entry.
        picData.add("addpictest");
        Log.e(TAG,"默认图片地址："+picData.get(0));
        gridView.setAdapter(adapterPic);

        // Later changes to picData call setList again so the grid shows the new entries.
        adapterPic.setList(picData);

    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        bt_tijiao.setOnClickListener(this);

        iv_xing1.setOnClickListener(this);
        iv_xing2.setOnClickListener(this);
        iv_xing3.setOnClickListener(this);
        iv_xing4.setOnClickListener(this);
        iv_xing5.setOnClickListener(this);

        maijia1.setOnClickListener(this);
        maijia2.setOnClickListener(this);
        maijia3.setOnClickListener(this);
        maijia4.setOnClickListener(this);
        maijia5.setOnClickListener(this);

        wuliu1.setOnClickListener(this);
        wuliu2.setOnClickListener(this);
        wuliu3.setOnClickListener(this);
        wuliu4.setOnClickListener(this);
        wuliu5.setOnClickListener(this);

    }

    /**
     * Created with no list; its data arrives through setList in initializeData and
     * onActivityResult.
     */
    private BaseListAdapter<String> adapterPic=new BaseListAdapter<String>(null) {
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.shenqingtuikuan_item, null);
            }
            final ImageView picimageview = ViewHolder.get(view, R.id.picimageview);
            ImageView delatepic = ViewHolder.get(view, R.id.delatepic);

            // Each bind replaces the scroll view's touch listener, so the row bound last decides
            // scrolling. When only the sentinel exists, touches are consumed and the strip cannot
            // scroll.
            if( mAdapterDatas.get(i).equals("addpictest")){
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return mAdapterDatas.size() < 2;
                    }
                });
                // The sentinel row alone decides the flag from the list size: a size above 1 means
                // at least one real picture.
                hasPic=mAdapterDatas.size()>1;
                delatepic.setVisibility(View.GONE);
                picimageview.setImageResource(R.mipmap.picture_add);
                GlideUtils.disPlayImageDrawable(PingJiaAty.this,"android.resource://"+mAdapterDatas.get(i),picimageview,R.mipmap.picture_add);
            }else {
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                // hasPic is set on every bind; the sentinel row checks the list size, so the flag
                // holds whenever any picture is present.
                hasPic=true;
                delatepic.setVisibility(View.VISIBLE);
                GlideUtils.disPlayImageDrawable(PingJiaAty.this,"file://"+mAdapterDatas.get(i),picimageview,R.color.d2d2d2);
            }

            picimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( mAdapterDatas.get(i).equals("addpictest")) {
                        // Size below 6 means at most five pictures plus the sentinel. At six
                        // entries only the limit toast is shown. Request code 101 routes the
                        // answer to donext or goback.
                        if(mAdapterDatas.size()<6){
                            PermissionGen.with(PingJiaAty.this)
                                    .addRequestCode(101)
                                    .permissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request();
                        }else {
                            T.show(getApplicationContext(), "图片最多上传5张！",Toast.LENGTH_SHORT);
                        }
                    }
                }
            });

            delatepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time. notifyDataSetChanged rebinds
                    // every row, which refreshes the captured positions and recomputes hasPic.
                    picData.remove(i);
                    notifyDataSetChanged();
                }
            });

            return view;
        }
    };

    private void commitEvaluate(){
        final ReqstNew<Map<String,String>> mapReqst=new ReqstNew<>();
        Map<String,String> params=new HashMap<>();
        // Expects IqApplication.appUser to be non-null; calling getId on a null user throws before
        // any request is made.
        params.put("userId", IqApplication.appUser.getId());
        params.put("orderId", orderId);
        params.put("service", ""+maijia);
        params.put("context", et_content.getText().toString());
        params.put("delivery", ""+wuliu);

        String imgurl="";
        // The bound stops one short of the end to skip the sentinel. Each path is prepended, so
        // the order reverses: picData [a, b, sentinel] gives "a" after i=0 and "b,a" after i=1.
        // With only the sentinel, imgurl stays empty.
        for(int i=0;i<picData.size()-1;i++){
            Log.e(TAG,"图片地址："+picData.get(i));

            if("".equals(imgurl)){
                imgurl=picData.get(i);
            }else {
                imgurl=picData.get(i)+","+imgurl;
            }
            Log.e(TAG,"图片地址11："+imgurl);

        }
        params.put("imgUrl",imgurl);
        mapReqst.setData(params);
        // The loading dialog is closed in both callbacks, so it is released on success, server
        // error and transport failure.
        showLoadingDialog();
        Call<ResResultNew<Object>> result= ApiConfigSingletonNew.getApiconfig().artOrderEvaluation(mapReqst);
        result.enqueue(new Callback<ResResultNew<Object>>() {
            @Override
            public void onResponse(Call<ResResultNew<Object>> call, Response<ResResultNew<Object>> response) {
                if(response.body()!=null){
                    Log.e(TAG,""+response.body().isSuccessful());
                    Log.e(TAG,""+response.body().toString());
                }

                // Retrofit leaves body() null for non-2xx HTTP responses, so the null branch
                // reports the HTTP status code instead of a server message.
                if(response.body()!=null){
                    if(response.body().isSuccessful()){
                        T.showShort(PingJiaAty.this,"评价成功！");
                        // Closes the screen only when the server reports success; on an error
                        // message the user stays and can resubmit.
                        finish();
                    }else {
                        T.showShort(PingJiaAty.this,"评价出错："+response.body().getErrMsg());
                    }
                }else {
                    T.showShort(PingJiaAty.this,"网络出错："+response.code());
                }
                closeLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResResultNew<Object>> call, Throwable t) {
                // Called for transport-level failures such as no connection, where there is no
                // HTTP response at all.
                T.showShort(PingJiaAty.this,t.getMessage()+"网络请求错误！！");
                closeLoadingDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.bt_tijiao://提交评价
                // Content text is checked before pictures, so an empty comment is reported first.
                // isEmpty checks only length, so text made of spaces passes.
                if(TextUtils.isEmpty(et_content.getText().toString())){
                     T.showShort(context,"请填写评价内容");
                }else if(!hasPic){
                     T.showShort(context,"请上传照片");
                }else {
                    commitEvaluate();
                }
                break;
            // Each star case stores its rating and redraws the whole row, so tapping a lower star
            // also empties the higher ones.
            case R.id.iv_xing1:
                xingxing=1;
                treasureAppraise(xingxing);
                break;
            case R.id.iv_xing2:
                xingxing=2;
                treasureAppraise(xingxing);
                break;
            case R.id.iv_xing3:
                xingxing=3;
                treasureAppraise(xingxing);
                break;
            case R.id.iv_xing4:
                xingxing=4;
                treasureAppraise(xingxing);
                break;
            case R.id.iv_xing5:
                xingxing=5;
                treasureAppraise(xingxing);
                break;
            case R.id.maijia1:
                maijia=1;
                sellerService(maijia);
                break;
            case R.id.maijia2:
                maijia=2;
                sellerService(maijia);
                break;
            case R.id.maijia3:
                maijia=3;
                sellerService(maijia);
                break;
            case R.id.maijia4:
                maijia=4;
                sellerService(maijia);
                break;
            case R.id.maijia5:
                maijia=5;
                sellerService(maijia);
                break;
            case R.id.wuliu1:
                wuliu=1;
                logisticsService(wuliu);
                break;
            case R.id.wuliu2:
                wuliu=2;
                logisticsService(wuliu);
                break;
            case R.id.wuliu3:
                wuliu=3;
                logisticsService(wuliu);
                break;
            case R.id.wuliu4:
                wuliu=4;
                logisticsService(wuliu);
                break;
            case R.id.wuliu5:
                wuliu=5;
                logisticsService(wuliu);
                break;
        }

    }


    /**
     * 宝贝描述评分
     */
    private void treasureAppraise(int count){
        // Resets stars 2–5 to the outline icon, then fills 2 through count. Star 1 is left alone,
        // which is why the loop starts at 2. For example, count 3 fills stars 2 and 3 and leaves 4
        // and 5 empty.
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(iv_xing2);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(iv_xing3);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(iv_xing4);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(iv_xing5);

        Log.e(TAG, "宝贝：" + count);

        for (int i = 2; i <= count; i++) {
            Log.e(TAG, "宝贝描述评价：" + i);
            switch (i) {
                case 2:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(iv_xing2);
                    break;
                case 3:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(iv_xing3);
                    break;
                case 4:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(iv_xing4);
                    break;
                case 5:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(iv_xing5);
                    break;
            }
        }
    }

    /**
     * 卖家服务评分
     */
    private void sellerService(int count){
        // Same reset-then-fill pattern as treasureAppraise, applied to the seller row driven by
        // maijia.
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(maijia2);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(maijia3);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(maijia4);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(maijia5);

        for (int i = 2; i <= count; i++) {
            switch (i) {
                case 2:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(maijia2);
                    break;
                case 3:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(maijia3);
                    break;
                case 4:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(maijia4);
                    break;
                case 5:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(maijia5);
                    break;
            }
        }

    }

    /**
     * 物流服务评分
     */
    private void logisticsService(int count){
        // Same reset-then-fill pattern, applied to the logistics row driven by wuliu.
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(wuliu2);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(wuliu3);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(wuliu4);
        Glide.with(context).load(R.mipmap.pingjia).asBitmap().into(wuliu5);

        for (int i = 2; i <= count; i++) {

            switch (i) {
                case 2:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(wuliu2);
                    break;
                case 3:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(wuliu3);
                    break;
                case 4:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(wuliu4);
                    break;
                case 5:
                    Glide.with(context).load(R.mipmap.pingjiashow).asBitmap().into(wuliu5);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionGen, which calls the method annotated for request
        // code 101: donext if the permissions were granted, goback if not.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 101)
    public void donext() {
        // Reached only after camera and storage permissions are granted, so both picture sources
        // can be used.
        showDialogsPhoto();
    }

    @PermissionFail(requestCode = 101)
    public void goback() {
        // Only a toast is shown; the user has to tap the add tile again to retry the request.
        T.showShort(this, "没有获得该功能权限，请到“设置”里打开！");
    }

    private void showDialogsPhoto() {

        //底部弹出框
        final ScoreDialog dialog = new ScoreDialog(context, R.layout.select_camera_dialog1, R.style.dialog_more_style);
        dialog.setParamsBotton();
        dialog.show();
        // Without an SD card, only the toast follows; the album, camera and back listeners below
        // are attached only when a card is present.
        if (!SdCardUtil.ExistSDCard()) {
            Toast.makeText(context, getResources().getString(R.string.null_sdcrad), Toast.LENGTH_SHORT).show();
        } else {
            dialog.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The limit subtracts the adapter's item count, which includes the add tile,
                    // from six. For example, two pictures plus the tile give 6 - 3 = 3, for a
                    // total of five.
                    MultiImageSelector.create(PingJiaAty.this)
                            .showCamera(false)
                            .count(6-adapterPic.getCount())
                            .multi()
                            .start(PingJiaAty.this, 750);
                }
            });
            dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        // The capture file gets a timestamp name ending in ".jpg". It is kept in a
                        // field because the camera result intent is not used to locate the file.
                        localTempImgFileName = new DateFormat().format("yyyyMMdd_hhmmss",
                                Calendar.getInstance(Locale.CHINA)) + ".jpg";

                        try {
                            // This directory string is rebuilt character for character in
                            // onActivityResult; changing one without the other loses the captured
                            // picture.
                            File dir = new File(Environment.getExternalStorageDirectory() + "/sdcard/artworkImage/");
                            if (!dir.exists())
                                dir.mkdirs();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File f = new File(dir, localTempImgFileName);
                            // The file URI is passed as EXTRA_OUTPUT so the camera app writes the
                            // full image to that path.
                            Uri u = Uri.fromFile(f);
                            intent.putExtra("orientation", 0);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                            // Request code 213 is matched in onActivityResult to add the captured
                            // file to picData.
                            startActivityForResult(intent, 213);// 采用ForResult打开
                        } catch (ActivityNotFoundException e) {
                            // Caught when no activity can handle ACTION_IMAGE_CAPTURE; the dialog
                            // is still dismissed below.
                            Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "没有储存卡", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        // Only a RESULT_OK capture is added; a cancelled capture leaves picData unchanged.
        if (requestCode == 213 && resultCode == RESULT_OK) {
            String fileName;
            File f = new File(Environment.getExternalStorageDirectory() + "/sdcard/artworkImage/" + localTempImgFileName);
            if (f != null) {
                fileName = Environment.getExternalStorageDirectory() + "/sdcard/artworkImage/" + localTempImgFileName;
                // Inserting at index 0 keeps the sentinel last, so the newest photo appears first
                // in the strip.
                picData.add(0,fileName);
                adapterPic.setList(picData);
            }
        } else if (requestCode == 750) {
            if( data != null) {
                List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if(TextUtil.isValidate(path)) {
                    // addAll at index 0 places the selected paths ahead of earlier ones and keeps
                    // the sentinel at the end.
                    picData.addAll(0,path);
                    adapterPic.setList(picData);
                }
            }
        }
    }

}
