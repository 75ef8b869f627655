/*
 * Lets a user write a forum post with a title, a body and photos, upload the photos one at a time
 * to QiNiu, then submit the post. photoURLs drives the three-column photo grid, and an empty
 * string in it is the "add" tile. Tapping that tile opens a sheet for the camera or the gallery
 * picker, and both return through onActivityResult, which puts new paths at the front of the list.
 * On submit the placeholder is dropped, upfile uploads each photo in list order and collects URLs
 * into imgs, and publicPost sends the post only after the last upload.
 */
package com.oblania.iqdiy.Activity.Forum;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.EmojiFilter;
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

public class PublicActivity extends BaseActivity {
    private RecyclerView rv;

    private Button btsure;
    private EditText tvTitle, tvContent;
    private ImageButton ibBack;
    private BaseAdapter baseAdapter;

    /**
     * Holds the local file paths shown in the grid plus at most one empty-string placeholder,
     * which the adapter draws as the add tile. New photos are inserted at index 0, so the
     * placeholder stays last.
     */
    private List<String> uploadUrl = new ArrayList<>();
    private List<String> photoURLs = new ArrayList<>();
    /**
     * Holds the remote URLs from finished uploads, in the same order as the uploaded paths.
     * publicPost sends this list as the post's images.
     */
    private List<String> imgs = new ArrayList<>();
    private final Integer PICK_PHOTO = 105;
    /**
     * This is the request code for the camera intent, matched in onActivityResult.
     */
    private final Integer CAMERA_IMAGE = 110;
    /**
     * This is set by takePhoto and read back in onActivityResult to rebuild the path the camera
     * wrote to, so both must use the same directory.
     */
    private String localTempImgFileName;
    /**
     * This is the id passed in by StartActivity, sent as "seationId" when the post is created.
     */
    private String id;

    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String itemName) {
            if (itemName.equals("从相册中选择")) {
                // The limit counts only real photos. photoURLs holds them plus the placeholder, so
                // 9 minus (size - 1) gives 10 - size. For example, the placeholder alone gives 9,
                // three photos plus the placeholder give 6, and a full list of 10 or more leaves
                // it at 0.
                int i = 0;
                if (photoURLs.size() <= 9) {
                    i = (10 - photoURLs.size());
                }

                PhotoPicker.builder()
                        .setPhotoCount(i)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(PublicActivity.this, PhotoPicker.REQUEST_CODE);

            } else if (itemName.equals("拍照")) {
                if (ActivityCompat.checkSelfPermission(PublicActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(PublicActivity.this, Manifest.permission.CAMERA);
                    // The request code 100 must match the case handled in
                    // onRequestPermissionsResult, which then calls takePhoto once the user grants
                    // the permission.
                    ActivityCompat.requestPermissions(PublicActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                }

            }
        }
    };


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_public);
        // This asks for a QiNiu upload token early, so one can be ready when upfile starts
        // uploading.
        QiNiu.getToken(this);
    }

    /**
     * This starts the screen with the id of the section the post belongs to, stored under the
     * extra "id" that getDataFromLocal reads.
     */
    public static void StartActivity(Context context,String id){
        Intent intent=new Intent(context,PublicActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromLocal() {
        id = getIntent().getStringExtra("id");
        QiNiu.getToken(context);
    }

    @Override
    protected void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        // The grid has three columns and scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);

        btsure = (Button) findViewById(R.id.bt_sure);
        tvTitle = (EditText) findViewById(R.id.tv_title);
        tvContent = (EditText) findViewById(R.id.tv_content);
        ibBack = (ImageButton) findViewById(R.id.ib_back);

        tvTitle.setFilters(new InputFilter[]{new EmojiFilter()});
        tvContent.setFilters(new InputFilter[]{new EmojiFilter()});

        textDatas.addAll(textDatas);
        baseAdapter = new BaseAdapter(photoURLs, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_photo_public, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                ImageView imageView = baseHolder.getView(R.id.pic);
                ImageButton im_delete = baseHolder.getView(R.id.ib_delete);
                // A real path shows its delete button and loads the file from disk. The empty
                // placeholder hides the delete button and shows the default add image instead.
                if (TextUtil.isValidate(photoURLs.get(position))) {
                    im_delete.setVisibility(View.VISIBLE);
                    GlideUtils.disPlayimageDrawable(PublicActivity.this, Uri.parse("file://" + photoURLs.get(position)), imageView, R.mipmap.ic_launcher);
                } else {
                    im_delete.setVisibility(View.GONE);
                    GlideUtils.disPlayimageDrawable(PublicActivity.this, "android.resource://com.oblania.iqdiy/mipmap/2130903046", imageView, R.mipmap.ic_launcher);

                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the placeholder tile opens the source sheet, so tapping an existing
                        // photo does nothing.
                        if (!TextUtil.isValidate(photoURLs.get(position))) {
                            new ActionSheetDialog(PublicActivity.this)
                                    .builder()
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                            changeavder)
                                    .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue,
                                            changeavder)
                                    .show();
                        }
                    }
                });

                im_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This removes the entry at the position captured when the view was bound.
                        // removephotoURls then refreshes the whole list, so every tile is rebound
                        // with current positions.
                        photoURLs.remove(position);
                        removephotoURls();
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
                // grantResults can be empty if the request was interrupted, so its length is
                // checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    // Permission Denied
                    Toast.makeText(context, "请允许打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void takePhoto() {
        String storageState = Environment.getExternalStorageState();        //获取状态
        // If storage is not mounted, the method returns without any feedback to the user.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {               //外部存储已挂载
            DateFormat df = new DateFormat();
            String str_date = (String) android.text.format.DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
            // The file name is the current time to the second, in 12-hour form, plus ".jpg".
            localTempImgFileName = str_date + ".jpg";
            try {
                File dir = new File(Environment.getExternalStorageDirectory()+ "/sdcard/myImage/");
                if (!dir.exists())
                    dir.mkdirs();
                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File f = new File(dir, localTempImgFileName);
                Uri u = Uri.fromFile(f);

                cameraintent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera app write the full image to this file rather than
                // return a thumbnail.
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(cameraintent, CAMERA_IMAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    protected void initData() {


        // The placeholder is seeded here, so the grid starts with a single add tile. Every other
        // list method assumes this entry exists until the list fills.
        photoURLs.add("");
        baseAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_IMAGE) {
            // 将拍好的照片登记到媒体库并加入列表
            File f = new File(Environment.getExternalStorageDirectory()
                + "/sdcard/myImage/" + localTempImgFileName);
            try {
                // insertImage may return null, in which case no Uri is parsed and the null check
                // below skips the entry.
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null, null);
                Uri u = inserted == null ? null : Uri.parse(inserted);
                if (u != null) {
                    String fileName = GetMediaPath.getPath(getApplicationContext(), u);
                    // Inserting at index 0 keeps the placeholder at the end, which addphotoURls
                    // relies on.
                    photoURLs.add(0, fileName);
                    addphotoURls();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The picker branch is taken only on RESULT_OK with a non-null data intent. Its paths are
        // also inserted at the front, ahead of any existing photos.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                photoURLs.addAll(0, photos);
                addphotoURls();
            }
        }
    }


    private void removephotoURls() {
        // Deleting from a full list of nine photos with no placeholder leaves 8 entries. The
        // placeholder is then appended, giving eight photos plus the add tile.
        if (photoURLs.size() == 8 && !photoURLs.contains("")) {
            photoURLs.add("");
        }
        baseAdapter.notifyDataSetChanged();
    }

    private void addphotoURls() {
        // When an addition brings the list to exactly 10 entries, index 9 is the trailing
        // placeholder, so it is removed. For example, eight photos plus the placeholder plus one
        // new photo at the front gives 10, and dropping index 9 leaves nine photos and no add
        // tile.
        if (photoURLs.size() == 10) {
            photoURLs.remove(9);
        }
        baseAdapter.notifyDataSetChanged();
    }



    @Override
    protected void initOnclick() {
        btsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The body is checked before the title, so only the first missing field is
                // reported.
                if(!TextUtil.isValidate(tvContent.getText().toString())){
                    T.showShort(context, "请输入内容");
                    return;
                }else if (!TextUtil.isValidate(tvTitle.getText().toString())){
                    T.showShort(context, "请输入标题");
                    return;
                }

                // The upload works on a copy, so later grid edits don't change the list being
                // uploaded. Only the first empty string is removed from it.
                List<String> url = new ArrayList<>();
                url.addAll(photoURLs);
                // 去掉“添加”占位项
                url.remove("");

                // The loading dialog is closed by the outcome of publicPost, or by upfile when an
                // upload fails.
                index = 0;
                imgs.clear();
                showLoading("正在上传中，请稍等");
                // The upload path runs when TextUtil.isValidate accepts the remaining list.
                // Otherwise the post is sent straight away with the just-cleared imgs.
                if (TextUtil.isValidate(url)) {
                    upfile(url);
                } else {
                    publicPost();
                }
            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void publicPost(){
        Reqst<Map<String, Object>> reqst;
        try {
            // Building the request may throw. In that case the message is shown and nothing is
            // sent, but the loading dialog opened by the submit handler stays open.
            reqst = new ReqstBuilder<Map<String, Object>>()
                .put("seationId", id)
                .put("content", tvContent.getText().toString())
                .put("imgs", imgs)
                .put("title", tvTitle.getText().toString())
                .setUsrId().build();
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(context, e.getMessage());
            return;
        }


        ApiConfigSingleton.getApiconfig().postAddpost(reqst).enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // On success the screen finishes and the dialog is closed. On failure only the
                // dialog is closed, so the user can edit and submit again.
                T.showShort(context, "发帖成功!");
                PublicActivity.this.finish();
                closeLoading();
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    /**
     * index and imgs are reset on each submit, so every submit uploads the current photos from
     * the start into an empty imgs list.
     */
    private int index = 0;

    /**
     * Uploads run one at a time. Each successful completion bumps index and calls this method
     * again, so photo N starts only after photo N-1 finishes. For two files, the steps are: upload
     * index 0, then upload index 1, then index 2 reaches the size and publicPost runs.
     */
    private void upfile(final List<String> files) {
        // The end test runs first, so when the list is empty or fully uploaded the post is sent
        // without calling QiNiu.
        if (index >= files.size()) {
            Logger.d("上传完成");
            publicPost();
            return;
        }
        try {
            QiNiu.upload(files.get(index), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // This callback runs on every completion. A failed upload closes the loading
                    // dialog and stops; otherwise it advances and adds a URL built from key.
                    if (info == null || !info.isOK()) {
                        closeLoading();
                        T.showShort(context, "上传失败，请稍后重试");
                        return;
                    }
                    index++;
                    Logger.json(JSON.toJSONString(response));
                    // The remote URL is a fixed base plus the key returned by QiNiu. It is
                    // appended in upload order.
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
