/*
 * Screen for composing and publishing a forum post with a category, a type, a title, text and one
 * to nine photos. On start it asks the server for the category list and for temporary upload
 * credentials. Each photo taken with the camera or picked from the gallery is added to the grid
 * and uploaded right away to object storage with those credentials. The resulting URLs are
 * collected in aliPic. Submitting checks every input, including that each photo's upload has
 * finished, then sends the section id, the type code and the URL list. Uploads therefore depend on
 * the credentials request having succeeded, and submitting depends on the uploads having finished.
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
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.dalteza.activity.BaseHidesoftActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.GlideUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.dalteza.view.NoScrollGridView;
import com.oblania.iqdiy.Activity.artwork.bean.FaBuTieZiCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.FaBuTieZiFenLeiBean;
import com.oblania.iqdiy.Activity.artwork.bean.GetSTSBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.CommonUtils;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SdCardUtil;
import com.oblania.iqdiy.view.BaseTwoDialog;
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

//发布帖子
public class ReleaseForumAty extends BaseHidesoftActivity {

    /**
     * Set to the activity itself in setContentview; toasts, layout inflation and network callbacks
     * all use it.
     */
    private Context context;

    /**
     * Kept as fields because the list adapters dismiss whichever dialog is open from inside their
     * row click handlers.
     */
    private LeiBieDialog leiBieDialog;
    private FenLeiDialog fenLeiDialog;

    //返回
    private ImageView ibBack;
    //提交
    private TextView tv_tijiao;
    //分类
    private RelativeLayout rl_1;
    //类别
    private RelativeLayout rl_2;

    //分类
    private TextView tv_fenlei;
    //类别
    private TextView tv_leibie;
    //标题
    private EditText et_title;
    //内容
    private EditText et_content;
    //图片显示区域
    private NoScrollGridView picgridview;

    /**
     * Server id of the chosen category, set when a category row is tapped and sent with the post;
     * it stays empty until a category is chosen.
     */
    private String seationId = "";//板块ID；

    @Override
    protected void setContentview() {
        // Runs before initializeViews, whose findViewById calls need this layout to be inflated
        // first.
        setContentView(R.layout.aty_release_forum);
        context = this;
    }

    @Override
    protected void initializeViews() {
        // Each lookup must match an id in aty_release_forum; initializeonclick and onClick rely on
        // these fields being non-null.
        ibBack = (ImageView) findViewById(R.id.ib_back);

        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);

        rl_1= (RelativeLayout) findViewById(R.id.rl_1);
        rl_2= (RelativeLayout) findViewById(R.id.rl_2);

        tv_fenlei= (TextView) findViewById(R.id.tv_fenlei);
        tv_leibie= (TextView) findViewById(R.id.tv_leibie);

        et_title= (EditText) findViewById(R.id.et_title);
        et_content= (EditText) findViewById(R.id.et_content);

        picgridview= (NoScrollGridView) findViewById(R.id.picgridview);
    }
    /**
     * Category rows shown by FenLeiDialog; it stays empty until the category request returns a
     * non-empty list.
     */
    private ArrayList<FaBuTieZiFenLeiBean.FaBuTieZiFenLeiChildBean> result=new ArrayList<>();//分类链表

    /**
     * Local file paths of the chosen photos, followed by the "addpictest" marker for the add tile.
     * New photos go in at index 0, so the marker always stays last and the size is the photo count
     * plus one.
     */
    private ArrayList<String> picData=new ArrayList<>();//图片展示链表
    /**
     * Written by the grid adapter each time a row is drawn: photo rows set it to true, and the add
     * tile sets it to whether any photo sits beside it. Submitting requires it to be true.
     */
    private Boolean hasPic=false;//是否有图片
    /**
     * Remote URLs of finished uploads, in the order the uploads completed; this list is sent as
     * the post's images.
     */
    private ArrayList<String> aliPic=new ArrayList<>();//阿里云图片链表
    /**
     * Maps a local path to its uploaded URL so that deleting a photo also removes its URL from
     * aliPic.
     */
    private Map<String,String> aliPicByPath=new HashMap<>();//本地图片对应的阿里云图片
    @Override
    protected void initializeData() {
        // Both requests below share this one loading dialog, and each of their callbacks closes
        // it, success or failure.
        showLoadingDialog();
        // The same request object, carrying only type=app, is sent to both the category and the
        // credentials endpoints.
        ReqstNew<Map<String,String>> reqstNew=new ReqstBuilderNew<Map<String,String>>()
                .put("type","app")
        .build();

        //帖子分类
        ApiConfigSingletonNew.getApiconfig().faBuTieZiFenLei(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object object) {
                closeLoadingDialog();
                Logger.json(JSON.toJSONString(object));
                // The untyped response is turned back into JSON text and parsed again into the
                // bean, because the callback gives a generic Object.
                FaBuTieZiFenLeiBean bean=JSON.parseObject(JSON.toJSONString(object),FaBuTieZiFenLeiBean.class);
                // An empty or missing list leaves result unchanged, so the category dialog then
                // shows no rows.
                if(bean.list!=null&&bean.list.size()>0){
                    result=bean.list;
                }
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });

        //获取STS信息
        ApiConfigSingletonNew.getApiconfig().getSTS(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object object) {
                closeLoadingDialog();
                // Until this runs, getSTSBean stays null and upAvder refuses every upload with a
                // toast.
                getSTSBean=JSON.parseObject(JSON.toJSONString(object),GetSTSBean.class);
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });


        // The marker entry draws the add tile; it is the only entry before any photo is chosen.
        picData.add("addpictest");
        picgridview.setAdapter(adapterPic);
        adapterPic.setList(picData);
    }

    /**
     * Grid adapter for picData. The marker entry draws the add-photo tile with its delete icon
     * hidden, and every other entry draws the local file with a delete icon.
     */
    private BaseListAdapter<String> adapterPic=new BaseListAdapter<String>(null) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null) convertView = getLayoutInflater().inflate(R.layout.picture_item_layout,null);
            final ImageView picimageview=(ImageView)ViewHolder.get(convertView,R.id.picimageview);
            ImageView delatepic= (ImageView) ViewHolder.get(convertView,R.id.delatepic);
            // Here the marker string is compared by content, so any real path equal to
            // "addpictest" would also be drawn as the add tile.
            if(mAdapterDatas.get(position).equals("addpictest")){
                hasPic=mAdapterDatas.size()>1;
                delatepic.setVisibility(View.GONE);
                picimageview.setImageResource(R.mipmap.picture_add);
                GlideUtils.disPlayImageDrawable(ReleaseForumAty.this, "android.resource://"+mAdapterDatas.get(position), picimageview, R.mipmap.picture_add);
            }else{
                hasPic=true;
                delatepic.setVisibility(View.VISIBLE);
                GlideUtils.disPlayImageDrawable(ReleaseForumAty.this, "file://"+mAdapterDatas.get(position), picimageview, R.color.d2d2d2);

            }
            picimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAdapterDatas.get(position).equals("addpictest")){
                        // picData holds the marker plus the photos, so a size below 10 means fewer
                        // than 9 photos; for example 9 photos give size 10, and a toast is shown
                        // instead.
                        if(mAdapterDatas.size()<10){
                            // Request code 101 ties this request to donext on success and goback
                            // on failure, through the annotated methods below.
                            PermissionGen.with(ReleaseForumAty.this)
                                    .addRequestCode(101)
                                    .permissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request();
                        }else{
                            T.show(getApplicationContext(),"图片最多上传9张！",Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
            delatepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo is removed from picData by its grid position, and its upload, if any,
                    // from aliPic. The grid is then refreshed so later rows shift up.
                    String removedPath=picData.remove(position);
                    // For a photo whose upload has not finished, the inner remove returns null and
                    // aliPic keeps its entries, because aliPic never holds a null.
                    aliPic.remove(aliPicByPath.remove(removedPath));
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    };

    @Override
    protected void initializeonclick() {
        // The activity is the single click listener, and onClick tells the sources apart by view
        // id.
        ibBack.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_tijiao://提交
                // These checks run in order and stop at the first empty input with its own toast,
                // so only one message is ever shown.
                if(TextUtils.isEmpty(tv_fenlei.getText().toString())){
                    T.showShort(context,"请选择分类");
                    return;
                }
                if(TextUtils.isEmpty(tv_leibie.getText().toString())){
                    T.showShort(context,"请选择类别");
                    return;
                }
                if(TextUtils.isEmpty(et_title.getText().toString())){
                    T.showShort(context,"请输入标题");
                    return;
                }
                if(TextUtils.isEmpty(et_content.getText().toString())){
                    T.showShort(context,"请输入內容");
                    return;
                }
                if(!hasPic){
                    T.showShort(context,"请上传照片");
                    return;
                }
                // Every photo but the add-photo tile must have finished uploading.
                if(aliPic.size()<picData.size()-1){
                    T.showShort(context,"图片尚未全部上传成功，请稍后重试");
                    return;
                }
                ReqstNew<Object> reqst=new ReqstNew<Object>();
                ReqstInfoNew infoNew=new ReqstInfoNew();
                FaBuTieZiCanShuBean canShuBean=new FaBuTieZiCanShuBean();
                // The user id goes in the request's info block, and the post fields go in its data
                // block.
                infoNew.setUserId(IqApplication.appUser.getId());//用户ID；
                canShuBean.setSeationId(seationId);
                canShuBean.setContent(et_content.getText().toString());
                canShuBean.setTitle(et_title.getText().toString());
                // The type label chosen in LeiBieDialog becomes a code: 精选 gives 1, 问答 gives 2 and
                // 活动 gives 3. Any other text leaves the type unset.
                if(tv_leibie.getText().toString().equals("精选")){
                    canShuBean.setType("1");
                }else if(tv_leibie.getText().toString().equals("问答")){
                    canShuBean.setType("2");
                }else if(tv_leibie.getText().toString().equals("活动")){
                    canShuBean.setType("3");
                }
                // Uploaded URLs are sent in completion order, not in the order the grid shows
                // them.
                canShuBean.setImgs(aliPic);
                reqst.setInfo(infoNew);
                reqst.setData(canShuBean);

                Logger.json(JSON.toJSONString(reqst));
                showLoadingDialog();
                ApiConfigSingletonNew.getApiconfig().fabuTiezi(reqst).enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object object) {
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(object));
                        T.showShort(ReleaseForumAty.this.context,"已成功发布帖子");
                        // The screen closes only after the server confirms the post. On failure it
                        // stays open with its inputs kept, so the user can submit again.
                        finish();
                    }

                    @Override
                    public void onFail() {
                        closeLoadingDialog();
                    }
                });
                break;
            case R.id.rl_1:
                showFenLeiDialog();
                break;
            case R.id.rl_2:
                showLeiBieDialog();
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // PermissionGen looks at the request code and calls the method annotated with the matching
        // success or failure code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionSuccess(requestCode = 101)
    public void donext(){
        // Runs only once camera and storage permissions have all been granted for request 101.
        showDialogsPhoto();
    }

    @PermissionFail(requestCode = 101)
    public void goback(){
        T.showShort(context,"没有获得该功能权限，请到“设置”里打开！");
    }

    private  void showDialogsPhoto() {
        // Bottom sheet offering gallery, camera or cancel. Its buttons are wired only when
        // SdCardUtil reports a card; otherwise a toast is shown and the sheet stays without
        // handlers.
        final ScoreDialog dialog = new ScoreDialog(this, R.layout.select_camera_dialog1,R.style.dialog_more_style);
        dialog.setParamsBotton();
        dialog.show();

        boolean sdCardExist = SdCardUtil.ExistSDCard();
        if (!sdCardExist) {
            Toast.makeText(this, getResources().getString(R.string.null_sdcrad), Toast.LENGTH_SHORT).show();
        } else {
            dialog.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    //相册
                    MultiImageSelector.create(ReleaseForumAty.this)
                            .showCamera(false) // 是否显示相机
                            .count(10-picData.size()) // 最大可选数量
                            .multi() // 多选 （默认）
                            .start(ReleaseForumAty.this, 750);  //设置跳转 的返回值
                }
            });
            dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //拍照
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // The photo name is the current time to the second plus .jpg, kept in a
                        // field so that onActivityResult can rebuild the same path.
                        localTempImgFileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                        try {
                            File savefile = new File(Environment.getExternalStorageDirectory() + "/sdcard/artworkImage/");
                            if (!savefile.exists()) {
                                savefile.mkdirs();
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            final File f = new File(savefile, localTempImgFileName);
                            Uri u = Uri.fromFile(f);
                            intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                            // EXTRA_OUTPUT makes the camera app write the full-size image to this
                            // file. The returned intent is therefore not read, and the result
                            // handler uses the known path instead.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                            // Request code 213 is the one onActivityResult checks for a camera
                            // result.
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
            dialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialog_more_style);

        }
    }
    /**
     * Written just before the camera starts and read when its result arrives; the two must refer
     * to the same capture.
     */
    private String localTempImgFileName; //本地图片的名字
    /**
     * Temporary credentials, endpoint and bucket for uploads; it stays null until the getSTS
     * request succeeds.
     */
    private   GetSTSBean getSTSBean;//阿里云上传图片用的信息；

    //拍照或相册选图的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture adds nothing.
        if(requestCode==213 && resultCode==RESULT_OK){//相机拍照
            // The path is rebuilt from the same directory and name that the camera was told to
            // write to.
            File mCurrentPhotoFile= new File(Environment.getExternalStorageDirectory()+"/sdcard/artworkImage/"+localTempImgFileName);
            if (mCurrentPhotoFile!=null){
                String fileName=Environment.getExternalStorageDirectory()+"/sdcard/artworkImage/"+localTempImgFileName;
                // Inserted at index 0 so that the add-tile marker stays last; the grid is
                // refreshed before the upload starts.
                picData.add(0,fileName);
                adapterPic.setList(picData);
                upAvder(fileName);
            }
        }else if (requestCode==750&&data!=null){//相册选择
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);//获取选出的图片路径
            if(TextUtil.isValidate(path)){
                // The selected paths keep their selection order at the front of the list, and each
                // one starts its own upload straight away.
                picData.addAll(0,path);
                adapterPic.setList(picData);
                for(int i=0;i<path.size();i++){
                    upAvder(path.get(i));
                }
            }
        }
    }
    //分类弹出框
    private void showFenLeiDialog(){
        // A new dialog is built on each tap, so it shows the categories held in result at that
        // moment.
        fenLeiDialog=new FenLeiDialog(this);
        Window window=fenLeiDialog.getWindow();
        WindowManager m=getWindowManager();
        Display d=m.getDefaultDisplay();
        WindowManager.LayoutParams p=window.getAttributes();
        // The dialog is 95% of the display width and sits at the bottom of the screen.
        p.width=(int)(d.getWidth()*0.95);
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle);//添加动画
        fenLeiDialog.show();//显示
    }
    private class FenLeiDialog extends BaseTwoDialog {
        private ListView listView;
        private TextView back;
        public FenLeiDialog(Context context) {
            super(context);
            setDialogContentView(R.layout.years_dialog);
            initView();
            initEvent();
        }
        private void initView(){
            listView= (ListView) findViewById(R.id.listView);
            back= (TextView) findViewById(R.id.back);
        }

        private void initEvent() {
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) listView.getLayoutParams();
            // The list is fixed at 300dp tall, so long category lists scroll inside the dialog.
            lp.height= CommonUtils.dip2px(ReleaseForumAty.this.context,300);
            listView.setLayoutParams(lp);
            listView.setAdapter(fenLeiAdapter);
            fenLeiAdapter.setList(result);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    /**
     * Category rows: tapping one shows its name and stores its id in seationId. The submit check
     * looks at the shown name, and the request uses the stored id.
     */
    private BaseListAdapter<FaBuTieZiFenLeiBean.FaBuTieZiFenLeiChildBean> fenLeiAdapter=new BaseListAdapter<FaBuTieZiFenLeiBean.FaBuTieZiFenLeiChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
             convertView = LayoutInflater.from(ReleaseForumAty.this.context).inflate(R.layout.fenlei_item, parent,false);// 获得View
            }
            final TextView tv_fenleiitem= (TextView) ViewHolder.get(convertView, R.id.tv_fenleiitem);
            final FaBuTieZiFenLeiBean.FaBuTieZiFenLeiChildBean bean=mAdapterDatas.get(position);
            tv_fenleiitem.setText(bean.name);
            tv_fenleiitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fenLeiDialog.dismiss();
                    tv_fenlei.setText(bean.name);
                    seationId=bean.id;//留着发帖用
                }
            });
            return convertView;
        }
    };
    //类别弹出框
    private void showLeiBieDialog(){
        // Built the same way as the category dialog, but it lists three fixed type labels.
        leiBieDialog=new LeiBieDialog(this);
        Window window=leiBieDialog.getWindow();
        WindowManager m=getWindowManager();
        Display d=m.getDefaultDisplay();
        WindowManager.LayoutParams p=window.getAttributes();
        p.width=(int)(d.getWidth()*0.95);
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle);//添加动画
        leiBieDialog.show();//显示
    }
    private class LeiBieDialog extends BaseTwoDialog {
        private ListView listView;
        private TextView back;
        public LeiBieDialog(Context context) {
            super(context);
            setDialogContentView(R.layout.years_dialog);
            initView();
            initEvent();
        }
        private void initView(){
            listView= (ListView) findViewById(R.id.listView);
            back= (TextView) findViewById(R.id.back);
        }

        private void initEvent() {
            // These labels must match the strings that onClick maps to type codes 1, 2 and 3.
            ArrayList<String> leibieData=new ArrayList<>();leibieData.add("精选");leibieData.add("问答");leibieData.add("活动");
            listView.setAdapter(leibieAdapter);
            leibieAdapter.setList(leibieData);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    private BaseListAdapter<String> leibieAdapter=new BaseListAdapter<String>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ReleaseForumAty.this.context).inflate(R.layout.fenlei_item, parent,false);// 获得View
            }
            final TextView tv_fenleiitem= (TextView) ViewHolder.get(convertView, R.id.tv_fenleiitem);
            tv_fenleiitem.setText(mAdapterDatas.get(position));
            tv_fenleiitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leiBieDialog.dismiss();
                    // The tapped row's text is copied straight into tv_leibie, which is the text
                    // submit later checks and maps.
                    tv_leibie.setText(tv_fenleiitem.getText().toString());
                }
            });
            return convertView;
        }
    };
    //上传图片到阿里云
    private void upAvder(String upfileName){
        // Uploading builds a client from the STS credentials returned by getSTS in initializeData.
        // Until that request has succeeded no photo can be uploaded.
        if(getSTSBean==null){
            T.showShort(context,"图片上传异常，请稍后重试！");
            return;
        }
        final OSSCredentialProvider credentialProvider=new OSSStsTokenCredentialProvider(
                getSTSBean.OSSClient.credentials.accessKeyId,
                getSTSBean.OSSClient.credentials.accessKeySecret,
                getSTSBean.OSSClient.credentials.securityToken);

        // A new client is built for each photo, all using the same credentials.
        OSS osssService=new OSSClient(getApplicationContext(),getSTSBean.OSSClient.endPoint,credentialProvider);

        UUID uuid=UUID.randomUUID();
        String fileName="";
        // The stored name is a random UUID plus the text after the last dot of the path. For
        // example, /x/img.jpg becomes <uuid>.jpg, and a path with no dot gets the bare UUID.
        if(upfileName.indexOf(".")!=-1)
            fileName=uuid.toString() + "." + upfileName.substring(upfileName.lastIndexOf(".") + 1);
        else
            fileName=uuid.toString();
        // Object key layout: artwork/<user id>/<uuid name>, placed in the bucket named in the
        // credentials response.
        final String fileNamefinal="artwork/"+IqApplication.appUser.getId()+"/"+fileName;
        // Saved so that the completion callback can match the upload to its entry in picData.
        final String localPath=upfileName;
        PutObjectRequest put=new PutObjectRequest(getSTSBean.OSSClient.backetName,fileNamefinal,upfileName);

        // 异步上传
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is reported here but not shown to the user.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        osssService.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // The public URL is a fixed prefix followed by the object key; this is the value
                // later sent with the post.
                final String ossPic="https://oss-media.example/" + fileNamefinal;
                Log.e("AliPic",ossPic);
                // aliPic grows in the order uploads finish, which may differ from the order in
                // which paths were added to picData; aliPicByPath ties each URL to its photo. Both
                // change on the UI thread only, and a photo deleted meanwhile adds nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(picData.contains(localPath)){
                            aliPic.add(ossPic);
                            aliPicByPath.put(localPath,ossPic);
                        }
                    }
                });
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showShort(context,"图片上传异常，请稍后重试！");
                        closeLoadingDialog();
                    }
                });
                // Either exception may be null, depending on whether the failure happened on the
                // device or was reported by the service.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
