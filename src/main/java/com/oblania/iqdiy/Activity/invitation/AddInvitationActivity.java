/*
 * Lets the user fill in a wedding invitation for a chosen template, turn each entered text into a
 * PNG image, upload those images one at a time, and then post the invitation with the resulting
 * image URLs. The template id and title arrive as intent extras, and an upload token is requested
 * before any upload starts. The save click checks the fields, renders five PNGs into urls, and
 * starts upfile. upfile moves through urls using index and collects the remote URLs in imgs, then
 * calls addInvi. addInvi sends the form and broadcasts "refreshInvi" before closing the screen.
 */
package com.oblania.iqdiy.Activity.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dalteza.utils.DateUtis;
import com.dalteza.utils.T;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.publics.MapActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.Lauar;
import com.oblania.iqdiy.utils.QiNiu;
import com.oblania.iqdiy.utils.TimePickerUtil;
import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AddInvitationActivity extends BaseActivity {

    private EditText edTag;
    private EditText edName1;
    private TextView edAddr;
    private EditText edName2;
    private TextView tvDate;
    private TextView tvSave;
    TimePickerDialog startDialog;
    /**
     * Set only by the date picker callback; the save handler turns it into the lunar-date text for
     * the fourth image.
     */
    private long startTime;
    private String templetId;
    private String title;

    /**
     * Starts this screen with the template id and title as extras, which getDataFromLocal reads
     * back under the same keys.
     */
    public static void StrartActivity(Context context, String id, String title) {
        Intent intent = new Intent(context, AddInvitationActivity.class);
        intent.putExtra("templetId", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_add_invitation);
    }

    @Override
    protected void getDataFromLocal() {
        templetId = getIntent().getStringExtra("templetId");
        title = getIntent().getStringExtra("title");
        // An upload token is requested here, before any save is possible; upfile requests a new
        // one after each failed upload.
        QiNiu.getToken(this);

    }

    private ImageView img;

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edTag = (EditText) findViewById(R.id.ed_tag);
        edName1 = (EditText) findViewById(R.id.ed_name1);
        edName2 = (EditText) findViewById(R.id.ed_name2);
        tvDate = (TextView) findViewById(R.id.tv_date);
        edAddr = (TextView) findViewById(R.id.tv_addr);
        tvSave = (TextView) findViewById(R.id.tv_save);
        img = (ImageView) findViewById(R.id.img);
    }

    @Override
    protected void initData() {

        // The picker callback keeps two copies of the choice: the formatted text shown in tvDate,
        // and the raw milliseconds used later for the lunar date.
        startDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                tvDate.setText(DateUtis.getDataTy1(millseconds));
                startTime = millseconds;
            }
        }, this);
        // The template title pre-fills the tag field, whose trimmed text is later sent as "title".
        edTag.setText(title);

    }

    private ImageButton ibBack;

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is matched in onActivityResult, which only accepts result code
                // 11 from the map screen.
                startActivityForResult(new Intent(context, MapActivity.class), 100);
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDialog.show(getSupportFragmentManager(), "all");
            }
        });


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // urls is cleared so the five paths from an earlier attempt are not uploaded again
                // next to the new ones.
                urls.clear();
                index = 0;
                imgs.clear();
                // Fields are checked in order: groom name, bride name, date, address. The first
                // empty one shows its toast and stops the save before any image is made.
                if (StringUtils.isNullOrEmpty(edName1.getText().toString().trim())) {
                    Toast.makeText(context, "请输入新郎名字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isNullOrEmpty(edName2.getText().toString().trim())) {
                    Toast.makeText(context, "请输入新娘名字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isNullOrEmpty(tvDate.getText().toString().trim())) {
                    Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isNullOrEmpty(edAddr.getText().toString().trim())) {
                    Toast.makeText(context, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each name becomes a canvas 5 cells wide and 45 pixels per cell, which is 225x45
                // pixels, whatever the name's length.
                String url1 = stringChangePng2(edName1.getText().toString().trim(), 45, 5);
                String url2 = stringChangePng2(edName2.getText().toString().trim(), 45, 5);
                // The date is the only text drawn with stringChangePng, which sizes the bitmap to
                // the text. It is also the only render whose null result stops the save.
                String url3 = stringChangePng(tvDate.getText().toString().trim(), 60);
                if (url3 == null) {
                    Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The canvas width grows with the character count; for a 10-character address,
                // (int)(10 * 1.1) is 11 cells, giving a 660x60 bitmap.
                String url5 = stringChangePng2(edAddr.getText().toString().trim(), 60, (int) (edAddr.getText().toString().length() * 1.1));
                String url4 = stringChangePng2(Lauar.getLunar(startTime), 60, (int) (Lauar.getLunar(startTime).length() * 1.1));

                // The add order fixes the upload order and therefore the order of URLs in imgs:
                // groom, bride, date, lunar date, address.
                urls.add(url1);
                urls.add(url2);
                urls.add(url3);
                urls.add(url4);
                urls.add(url5);
                showLoading("正在上传中，请稍等");
                upfile(urls);
            }
        });


    }
    /**
     * Local PNG paths to upload, in the fixed order set by the save handler.
     */
    List<String> urls=new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked place's name becomes the address text; other request or result codes are
        // ignored.
        if (requestCode == 100 && resultCode == 11) {
            PoiInfo poiInfo = data.getParcelableExtra("address");
            edAddr.setText(poiInfo.name);
        }
    }


    /**
     * Measures the text bounds at the given size and makes a bitmap exactly that wide and 5 pixels
     * taller. With centre alignment it draws the text at x = width / 2 and puts the baseline at
     * the bounds height. For example, 200x50 bounds give a 200x55 image with the baseline at y =
     * 50. The PNG is written to the camera folder under the current milliseconds, and the method
     * returns that path, or null if the file cannot be opened.
     */
    private String stringChangePng(String content, int size) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.fontGray));
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height() + 5, Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(bitmap);

        canvas.drawText(content, bounds.width() / 2, bounds.height(), paint);
        canvas.save(Canvas.ALL_SAVE_FLAG); // 保存
        canvas.restore();


        String date = String.valueOf(System.currentTimeMillis());
        String path = "/sdcard/DCIM/Camera/" + date + ".png";
        System.out.println(path);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // The stream is open here; a failure to open it returns null above.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        try {
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Draws the text centred on a fixed num * size by size canvas, using a text size of size - 5,
     * and saves it as a PNG in the app's files directory. For size 45 and num 5 the canvas is
     * 225x45 and the text size is 40. A text 30 pixels high gets its baseline at 45 / 2 + 30 / 2 =
     * 22 + 15 = 37.
     */
    private String stringChangePng2(String content, int size, int num) {
        Bitmap bitmap = Bitmap.createBitmap(num * size, size, Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.fontGray));
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setTextSize(size - 5);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.setAntiAlias(true);
        paint.getTextBounds(content, 0, content.length(), bounds);
        canvas.drawText(content, num * size / 2, size / 2 + bounds.height() / 2, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG); // 保存
        canvas.restore();
        // The file name joins the milliseconds with a random UUID, so the several renders made by
        // one save get distinct files even within the same millisecond.
        String date = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        String path = getFilesDir() + File.separator + date + ".png";
        System.out.println(path);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        try {
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * index and imgs are reset on each save, so a save after a failed upload starts again from the
     * first file.
     */
    int index = 0;
    private List<String> imgs = new ArrayList<>();

    /**
     * Uploads files.get(index), and on success adds one to index, appends the remote URL and calls
     * itself again. Uploads therefore run one after another, and imgs keeps the same order as
     * files. Once index reaches the list size, addInvi runs; an empty list would go straight
     * there.
     */
    private void upfile(final List<String> files) {
        if (index >= files.size()) {
            Logger.d("上传完成");

            addInvi();
        } else
            try {
                QiNiu.upload2(files.get(index), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Stops when the upload failed, so no URL is added for a failed file.
                        Logger.json(JSON.toJSONString(res));
                        if (info == null || !info.isOK()) {
                            closeLoading();
                            T.showShort(context, "上传失败请稍后重试");
                            QiNiu.getToken(context);
                            return;
                        }
                        index++;
                        // The remote URL is the fixed host prefix followed by the key returned for
                        // the uploaded file.
                        imgs.add("http://images.invitation.example/" + key);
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

    /**
     * Builds the request from the form fields as they read at send time, plus the uploaded image
     * URLs, and adds the user id via setUsrId.
     */
    private void addInvi() {
        Reqst<Map<String, Object>> parmas = null;
        try {
            parmas = new ReqstBuilder<Map<String, Object>>()
                    .put("title", edTag.getText().toString().trim())
                    .put("invTempletId", templetId)
                    .put("groomName", edName1.getText().toString().trim())
                    .put("brideName", edName2.getText().toString().trim())
                    .put("time", tvDate.getText().toString().trim())
                    .put("addr", edAddr.getText().toString().trim())
                    .put("imgs", imgs)
                    .setUsrId().build();
            Logger.json(JSON.toJSONString(parmas));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success the broadcast is sent before finish; on failure finish comes first. Either
        // way, any receiver of "refreshInvi" is told to reload and the screen closes.
        ApiConfigSingleton.getApiconfig().inviUserTempledts(parmas).enqueue(new ResultHolder<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                Logger.json(JSON.toJSONString(o));
                AddInvitationActivity.this.sendBroadcast(new Intent("refreshInvi"));
                finish();
            }

            @Override
            public void onFail() {
                finish();
                AddInvitationActivity.this.sendBroadcast(new Intent("refreshInvi"));
            }
        });
    }
}
