/*
 * Lets a logged-in user view and edit a profile: name, sex, birthday, an address field and a round
 * head portrait. initData loads the current profile from the server into the views and seeds
 * headUrl. The click handlers, pickers and dialogs then change view text or, for the portrait,
 * open the gallery or camera, whose results in onActivityResult replace headUrl with a local file
 * path. On save, a local headUrl is first uploaded through QiNiu and replaced by a URL built from
 * the returned key, and updateInfo then sends the fields, read back from the views, to the server.
 * A successful save broadcasts an intent and closes the screen.
 */
package com.oblania.iqdiy.Activity.User;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.dalteza.utils.GetMediaPath;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.view.ActionSheetDialog;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.artwork.UserNameAty;
import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;
import com.oblania.iqdiy.Activity.pickviewUtil.data.Type;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.InfoBean;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.RequestBuilderNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.QiNiu;
import com.oblania.iqdiy.utils.SdCardUtil;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.oblania.iqdiy.view.ScoreDialog;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen logic hooks into BaseActivity's setup methods; initOnclick dereferences views found in
 * initView, so initView must run before it.
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ibBack;
    private Button btSure;
    private ImageView imAvder;
    private ImageView iv_touxiang;
    private LinearLayout ll_touxiang;
    private RelativeLayout rl_name, rl_sex, rl_qianming, rl_birth;
    private TextView tv_name, tv_sex, tv_qianming, tv_birth;
    /**
     * Popup listing sexs, wired to sexsAdapter in initData.
     */
    PublicPopupWindow pop_sex;

    /**
     * Filled in getDataFromLocal with the two display labels; it must be filled before initData
     * wraps it in sexsAdapter, which reads it by position.
     */
    private List<String> sexs = new ArrayList<>();
    private BaseAdapter sexsAdapter;
    private DatePickerPopWin startPickerPopwin;//开始时间
    private EditText ed_signature;
    /**
     * Formats the birthday chosen in setBirthText as four-digit year, two-digit month and
     * two-digit day joined by dashes.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    private static final String TAG = InfoActivity.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * codes 100, 1000 and 1001 are written inline elsewhere and must not collide with these.
     */
    private final Integer PICK_PHOTO = 105;
    private final Integer CAMERA_IMAGE = 110;
    /**
     * Set in takePhoto and reused in onActivityResult to rebuild the same photo path, so it must
     * hold between those two calls.
     */
    private String localTempImgFileName;
    private String headUrl;


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_info);
    }

    @Override
    protected void getDataFromLocal() {
        // These exact labels are mapped to "man" and "woman" in onClick on save, so changing them
        // here breaks that mapping.
        sexs.add("男");
        sexs.add("女");

        // Requested here, before the save button can reach QiNiu.upload.
        QiNiu.getToken(context);
    }

    @Override
    protected void initView() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        // Made visible because it is the save action handled under R.id.bt_sure in onClick.
        btSure.setVisibility(View.VISIBLE);
        imAvder = (ImageView) findViewById(R.id.im_avder);
        ed_signature = (EditText) findViewById(R.id.ed_signature);
        ll_touxiang = (LinearLayout) findViewById(R.id.ll_touxiang);
        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_qianming = (RelativeLayout) findViewById(R.id.rl_qianming);
        rl_birth = (RelativeLayout) findViewById(R.id.rl_birth);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_qianming = (TextView) findViewById(R.id.tv_qianming);
        tv_birth = (TextView) findViewById(R.id.tv_birth);

    }

    @Override
    protected void initData() {
        // Adapter over sexs; each row uses the platform's single-line list item, with the label
        // placed in its text1 view.
        sexsAdapter = new BaseAdapter(sexs, context) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1,
                        parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder) holder).setText(android.R.id.text1, sexs.get(position));
            }

        };
        pop_sex = new PublicPopupWindow(this);
        pop_sex.setBaseAdapter(sexsAdapter);
        // Picking an item only changes tv_sex; the value is read back from that view when saving.
        pop_sex.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                tv_sex.setText((String) item);
            }
        });

        pop_sex.setParent(tv_sex);
        // Without a logged-in user nothing is loaded and the birthday popup is not built, so
        // startPickerPopwin stays null.
        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请先登录");
        } else {
            // The request carries only the current user's id, wrapped in ReqstNew.
            ReqstNew<Object> params = new ReqstNew<>();
            ReqstInfoNew reqstInfo = new ReqstInfoNew();
            reqstInfo.setUserId(IqApplication.appUser.getId());
            params.setInfo(reqstInfo);
            String json = JSON.toJSONString(params);
            Logger.json(json);
            ApiConfigSingletonNew.getApiconfig().userInfoGetUser(params).enqueue(new ResultHolderNew<InfoBean>(context) {
                @Override
                public void onSuccess(InfoBean infoBean) {
                    Log.e("InfoActivity：", infoBean.toString() + "");
                    tv_name.setText(TextUtil.getString(infoBean.getUser().getName()));
                    tv_birth.setText(TextUtil.getString(infoBean.getUser().getWedd()));
                    // Server values "man" and "woman" in any case map to the two labels; any other
                    // non-null value shows the unknown label, and null leaves tv_sex as it was.
                    if (infoBean.getUser().getSexType() != null) {
                        if (infoBean.getUser().getSexType().equalsIgnoreCase("man")) {
                            tv_sex.setText("男");
                        } else if (infoBean.getUser().getSexType().equalsIgnoreCase("woman")) {
                            tv_sex.setText("女");
                        } else {
                            tv_sex.setText("未知");
                        }
                    }
                    tv_birth.setText(infoBean.getUser().getBirthday());
                    // The address is shown in ed_signature, the same field the save check requires
                    // and updateInfo sends back as "address".
                    ed_signature.setText(infoBean.getUser().getAddress());
                    // Seeding headUrl with the server URL lets a save without a new picture send
                    // it back without uploading.
                    headUrl = TextUtil.getString(infoBean.getUser().getHeadPortrait());
                    Logger.d(headUrl);
                    IQGlide.setCircleIamgeRes(InfoActivity.this.context, infoBean.getUser().getHeadPortrait(), iv_touxiang);
                }

                // On failure the views keep whatever the layout set.
                @Override
                public void onFail() {
                }
            });

            // This popup writes the picked date description into tv_birth; the rl_birth click
            // opens setBirthText instead.
            startPickerPopwin = new DatePickerPopWin.Builder(context, new DatePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    tv_birth.setText(dateDesc);
                }
            }).textConfirm("确定") //text of confirm button
                    .textCancel("取消") //text of cancel button
                    .maxYear(2030)
                    .minYear(2016)
                    .build();
        }
    }

    @Override
    protected void initOnclick() {
        // Every clickable view routes to onClick below, which dispatches on the view id.
        ibBack.setOnClickListener(this);
        btSure.setOnClickListener(this);
        imAvder.setOnClickListener(this);
        ll_touxiang.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_qianming.setOnClickListener(this);
        rl_birth.setOnClickListener(this);
    }

    //更换头像弹窗
    private void initHeadIcon() {
        // The dialog is shown before the SD-card check; without a card only the toast follows and
        // none of its three buttons get a listener here.
        ScoreDialog dialog = new ScoreDialog(context, R.layout.select_camera_dialog1,
                R.style.dialog_more_style);
        dialog.setParamsBotton();
        dialog.show();
        if (!SdCardUtil.ExistSDCard()) { // 判断时候有SD卡，没有的话则弹出提示
            Toast.makeText(context, getResources().getString(R.string.null_sdcrad), Toast.LENGTH_SHORT).show();
        } else {
            dialog.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Image-only gallery pick; the chosen URI comes back in onActivityResult under
                    // PICK_PHOTO.
                    Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(innerIntent, PICK_PHOTO);
                }
            });

            dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // With camera permission already granted the capture starts at once; otherwise
                    // request code 100 is sent, and onRequestPermissionsResult calls takePhoto if
                    // the user grants it.
                    if (ActivityCompat.checkSelfPermission(InfoActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        ActivityCompat.shouldShowRequestPermissionRationale(InfoActivity.this, Manifest.permission.CAMERA);
                        ActivityCompat.requestPermissions(InfoActivity.this,
                                new String[]{Manifest.permission.CAMERA},100);
                    }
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

    //选择生日
    private void setBirthText() {
        // Year-month-day picker whose callback receives the choice as epoch milliseconds.
        TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // A choice later than the current time clears the field and warns that a
                        // birthday cannot be in the future; any other choice is formatted by sf.
                        if (millseconds > System.currentTimeMillis()) {
                            tv_birth.setText("");
                            T.showShort(InfoActivity.this.context, "生日不能设置成未来时间");
                        } else {
                            Date date = new Date(millseconds);
                            tv_birth.setText(sf.format(date) + "");
                        }
                    }
                })
                .setThemeColor(getResources().getColor(R.color.theme))
                .build();
        mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.bt_sure:
                // The address field is required; the toast names it as the resident city, and the
                // save stops here when it is empty.
                if (TextUtils.isEmpty(ed_signature.getText().toString())) {
                    T.showLong(this, "常驻城市不能为空");
                    break;
                }
                // Maps the labels to server values: "男" gives "man", "女" gives "woman", and
                // anything else, such as the unknown label or empty text, sends null.
                String sex = null;
                if (this.tv_sex.getText().toString().equals("男")){
                    sex = "man";
                } else if (this.tv_sex.getText().toString().equals("女")) {
                    sex = "woman";
                }
                if (!TextUtil.isValidate(headUrl) || headUrl.contains("http://")) {
                    updateInfo(sex);
                } else {
                    // Copied into a final local so the anonymous upload callback can use it.
                    final String finalSex = sex;
                    try {
                        QiNiu.upload(headUrl, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                Logger.d(key);
                                // A missing or failed upload response stops the save here, so no
                                // profile data is sent.
                                if (info == null || !info.isOK()) {
                                    T.showShort(InfoActivity.this.context, "头像上传失败");
                                    return;
                                }
                                headUrl = "http://cdn-bucket.example/" + key;
                                updateInfo(finalSex);

                            }
                        });
                    } catch (IQException e) {
                        // If upload throws, only the stack trace is printed and nothing is saved.
                        e.printStackTrace();
                    }
                }

                //保存信息
                break;
            // Both sheet items share changeavder, which tells them apart by label text, so these
            // labels must match the strings it compares.
            case R.id.im_avder:
                //拍照按钮
                new ActionSheetDialog(this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue
                        , changeavder)
                        .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue
                                , changeavder)
                        .show();
                break;
            case R.id.ll_touxiang:
                //修改头像
                initHeadIcon();
                break;
            case R.id.rl_name:
                // Code 1000 is matched in onActivityResult, which also needs result code 1000 and
                // a "name" extra from UserNameAty.
                startActivityForResult(new Intent(InfoActivity.this, UserNameAty.class), 1000);
                break;
            case R.id.rl_sex:

                // Declared final so the button callbacks can dismiss it; a choice only changes
                // tv_sex until the next save.
                final ScoreDialog dialog = new ScoreDialog(context, R.layout.select_camera_dialog2,
                        R.style.dialog_more_style);
                dialog.setParamsBotton();
                dialog.show();
                dialog.findViewById(R.id.male).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tv_sex.setText("男");
                    }
                });
                dialog.findViewById(R.id.female).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tv_sex.setText("女");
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
                break;
            case R.id.rl_birth:
                setBirthText();
                break;

            default:
                break;
        }
    }

    /**
     * Sends the profile, reading name and birthday from the views, the portrait from headUrl and
     * the address from ed_signature; sex may be null when tv_sex holds no known label.
     */
    private void updateInfo(String sex) {

        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请先登录");
            return;
        }
        // RequestBuilderNew collects the key-value pairs into a map, and build wraps it in
        // ReqstNew.
        ReqstNew<Map<String, String>> params = new RequestBuilderNew()
                .put("id", IqApplication.appUser.getId())
                .put("name", tv_name.getText().toString())
                .put("headPortrait", headUrl)
                .put("sexType", sex)
                .put("address", ed_signature.getText().toString().trim() + "")
                .put("birthday", tv_birth.getText().toString()).build();
        Logger.json(JSON.toJSONString(params));
        // The loading indicator is closed on both the success and the failure path.
        showLoading("保存信息中。。。");
        ApiConfigSingletonNew.getApiconfig().userInfoUpUser(params)
                .enqueue(new ResultHolderNew<MsgBean>(context) {

                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        // A server message, when present, is shown instead of the default success
                        // text.
                        if (TextUtil.isValidate(msgBean.getMsg())) {
                            T.showShort(InfoActivity.this.context, msgBean.getMsg());
                        } else {
                            T.showShort(InfoActivity.this.context, "保存成功");
                        }
                        //发广播
                        Intent intent = new Intent("appUserReceiverFilter");
                        // Any receiver registered for the "appUserReceiverFilter" action can react
                        // to the saved profile; the screen then closes.
                        sendBroadcast(intent);
                        finish();
                        closeLoading();
                    }

                    @Override
                    public void onFail() {
                        // On failure the screen stays open with the edits intact, so the user can
                        // save again.
                        closeLoading();
                    }
                });
    }

    /**
     * Handles the sheet shown from the im_avder click; the album item opens the gallery as
     * initHeadIcon does, and the camera item follows the same permission path.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String itemName) {
            // Only these two exact labels do anything; any other item name falls through silently.
            if (itemName.equals("从相册中选择")) {
                Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(innerIntent, PICK_PHOTO);
            } else if (itemName.equals("拍照")) {
                if (ActivityCompat.checkSelfPermission(InfoActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(InfoActivity.this, Manifest.permission.CAMERA);
                    ActivityCompat.requestPermissions(InfoActivity.this,
                            new String[]{Manifest.permission.CAMERA},100);
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100, the camera request, is handled: a grant starts takePhoto, and a denial or
        // empty result shows a toast asking for the camera permission.
        switch (requestCode){
            case 100:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    takePhoto();
                }else {
                    Toast.makeText(context,"请允许打开相机权限",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Starts the camera writing into a file under external storage; nothing happens if storage is
     * not mounted.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            DateFormat df = new DateFormat();
            // Names the file from the current time with the pattern "yyyyMMdd_hhmmss" plus ".jpg";
            // "hh" is the 12-hour field, so a capture at 3:05:09 PM ends in "_030509.jpg".
            localTempImgFileName = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            try {
                // This directory string must match the one rebuilt in onActivityResult, or the
                // photo will not be found there.
                File dir = new File(
                        Environment.getExternalStorageDirectory()
                                + "/sdcard/myImage/");
                if (!dir.exists())
                    dir.mkdirs();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // 下面这句指定调用相机拍照后的照片存储的路径
                File imageFile = new File(dir, localTempImgFileName);
                // Passing a file URI as EXTRA_OUTPUT makes the camera save the full image at that
                // path instead of returning it in the result intent.
                Uri uri = Uri.fromFile(imageFile);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, CAMERA_IMAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "没有找到储存目录",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回
        if (requestCode == CAMERA_IMAGE) {
            //获得拍好的图片的绝对路径
            File file = new File(Environment.getExternalStorageDirectory() + "/sdcard/myImage/" + localTempImgFileName);
            // The photo is copied into MediaStore; the returned content URI, or null on failure,
            // is resolved back to a file path that becomes headUrl, so the next save uploads it.
            Uri u = null;
            try {
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), null, null);
                u = inserted == null ? null : Uri.parse(inserted);
                if (u != null) {
                    headUrl = GetMediaPath.getPath(getApplicationContext(), u);
                    Logger.d(headUrl);
                    // The preview loads the local path as a file URI.
                    IQGlide.disPlayimageDrawable(this, Uri.parse("file://" + headUrl), iv_touxiang);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else if (requestCode == PICK_PHOTO) {
            // data is null when no picture comes back; otherwise its URI is resolved to a local
            // path for headUrl and previewed.
            if (data != null) {
                headUrl = GetMediaPath.getPath(getApplicationContext(), data.getData());
                Logger.d(headUrl);
                IQGlide.disPlayimageDrawable(this, Uri.parse("file://" + headUrl), iv_touxiang);
            }
        } else if (requestCode == 1000 && resultCode == 1000) {
            if (data != null) {
                tv_name.setText(data.getStringExtra("name"));
            }
        } else if (requestCode == 1001 && resultCode == 1001) {
            if (data != null) {
                tv_qianming.setText(data.getStringExtra("qianming"));
            }
        }
    }

}
