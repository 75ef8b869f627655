/*
 * Lets the user rate and review every item of one order, then posts the review. getDataFromLocal
 * reads the order id and type from the intent and loads the comment page into clist. Each clist
 * entry holds that item's star count, text and photo paths, and the nested adapters edit them in
 * place. Camera and gallery results go to the item recorded in index_position. On commit, the
 * input is checked and copied into cCBeans, each photo is uploaded in turn through QiNiu while
 * index and mImgs track progress, local paths are swapped for the returned URLs in the same order,
 * and commitComment sends the request.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.GetMediaPath;
import com.dalteza.utils.GlideUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.view.ActionSheetDialog;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.CommentPageBean;
import com.oblania.iqdiy.Bean.CommitCommentBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OrderType;
import com.oblania.iqdiy.utils.QiNiu;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONObject;

/**
 * 文件描述: 评论订单
 */
public class CommentOrderActivity extends BaseActivity {
    private ImageButton ibBack;
    private Button btCommit;
    private RecyclerView rv;

    /**
     * One entry per ordered item, filled from the comment page response. The row listeners read
     * and write its rating, message and image list, and commit builds the request from it.
     */
    private List<CommentPageBean.ListBean> clist = new ArrayList<>();
    /**
     * Set only when the page request succeeds. Commit does nothing while it is null, and
     * commitComment reads the store id from it.
     */
    private CommentPageBean cpBean;
    private BaseAdapter baseAdapter;

    private OrderType orderType;
    private String orderId;
    private LinearLayout llSeller;
    private RatingBar rbSeller;
    private LinearLayout llWuliu;
    private RatingBar rbWuliu;

    /**
     * Starts the screen. orderType is put as a Serializable extra and cast back in
     * getDataFromLocal, so the extra keys here must match the ones read there.
     */
    public static void StartActivity(Context context, String orderId, OrderType orderType) {
        Intent intent = new Intent(context, CommentOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);

    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_comment_order);
    }

    @Override
    protected void getDataFromLocal() {
        orderId = getIntent().getStringExtra("orderId");
        orderType = (OrderType) getIntent().getSerializableExtra("orderType");
        // The request carries the order id and the enum constant's name, so OrderType.service is
        // sent as "service".
        ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>()
                .put("orderId", orderId)
                .put("orderType", orderType.name())
                .build();
        showLoading();
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingletonNew.getApiconfig().commentsCommentPage(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();
                // The untyped response is serialized back to JSON and parsed into CommentPageBean.
                // Its list is then appended to clist, which the adapter already holds, so only a
                // refresh is needed.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                cpBean = JSON.parseObject(s, CommentPageBean.class);
                clist.addAll(cpBean.getList());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
        // Also requested again from upfile when an upload throws IQException, so a later commit
        // can retry.
        QiNiu.getToken(context);
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btCommit = (Button) findViewById(R.id.bt_commit);
        rv = (RecyclerView) findViewById(R.id.rv);
        llSeller = (LinearLayout) findViewById(R.id.ll_seller);
        rbSeller = (RatingBar) findViewById(R.id.rb_seller);
        llWuliu = (LinearLayout) findViewById(R.id.ll_wuliu);
        rbWuliu = (RatingBar) findViewById(R.id.rb_wuliu);
        rv.setLayoutManager(getLinearLayoutManager());
        // Each row binds one clist entry. The row's listeners capture itemPosition and write edits
        // straight back to that entry, so typed text and stars survive when rows scroll off and
        // are rebound.
        baseAdapter = new BaseAdapter(clist, context) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_comment_order, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int itemPosition) {
                BaseHolder itemHolder = (BaseHolder) holder;

                ImageView impic = (ImageView) itemHolder.getView(R.id.im_pic);
                // Only the item's first picture is loaded. Nothing is set when TextUtil.isValidate
                // rejects the picture list.
                if (TextUtil.isValidate(clist.get(itemPosition).getPictures())) {
                    IQGlide.setImageRes(context, clist.get(itemPosition).getPictures().get(0).getImageUrl(), impic);
                }
                RatingBar rb = (RatingBar) itemHolder.getView(R.id.rb_discription);
                // The label follows the order type: service orders get the service wording, and
                // every other type gets the goods wording.
                if (orderType == OrderType.service) {
                    itemHolder.setText(R.id.tv_discription, "服务描述：");
                } else {
                    itemHolder.setText(R.id.tv_discription, "宝贝描述：");
                }
                // The listener is cleared before setRating. Otherwise, on a recycled row, the
                // previous binding's listener would copy this rating into the other item's entry.
                rb.setOnRatingBarChangeListener(null);
                rb.setRating(clist.get(itemPosition).getRb());
                rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Stars are truncated to an int, so a value of 3.5 is stored as 3.
                        clist.get(itemPosition).setRb((int) rating);
                    }
                });

                EditText ed = (EditText) itemHolder.getView(R.id.ed_comment);
                // The watcher from the previous binding is removed before a new one is added.
                Object oldWatcher = ed.getTag(R.id.ed_comment);
                if (oldWatcher instanceof TextWatcher) {
                    ed.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // Runs after the old watcher is removed and before the new one is added, so
                // setting the text fires neither watcher and no entry is overwritten.
                ed.setText(clist.get(itemPosition).getMessage());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        clist.get(itemPosition).setMessage(s.toString());
                    }
                };
                ed.addTextChangedListener(watcher);
                ed.setTag(R.id.ed_comment, watcher);
                // A copy of the item's image list backs the inner photo strip. Deletions are
                // applied to both lists so they stay in step.
                final List<String> photoURLs = new ArrayList<>();
                photoURLs.addAll(clist.get(itemPosition).getImgs());
                RecyclerView rv = (RecyclerView) itemHolder.getView(R.id.rv);
                rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rv.setAdapter(new BaseAdapter(photoURLs, CommentOrderActivity.this) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return getLayoutInflater().inflate(R.layout.item_photo_public, parent, false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final int position) {
                        BaseHolder baseHolder = (BaseHolder) holder;
                        final ImageView imageView = (ImageView) baseHolder.getView(R.id.pic);
                        final ImageButton im_delete = (ImageButton) baseHolder.getView(R.id.ib_delete);
                        // A valid string is a local file path and is shown as a photo with a
                        // delete button. Any other entry is drawn as the add-photo tile, without a
                        // delete button.
                        if (TextUtil.isValidate(photoURLs.get(position))) {
                            im_delete.setVisibility(View.VISIBLE);
                            GlideUtils.disPlayimageDrawable(CommentOrderActivity.this, Uri.parse("file://" + photoURLs.get(position)), imageView, R.mipmap.app_icon);
                        } else {
                            im_delete.setVisibility(View.GONE);
                            GlideUtils.disPlayimageDrawable(CommentOrderActivity.this, "android.resource://com.oblania.iqdiy/mipmap/2130903046", imageView, R.mipmap.app_icon);
                        }
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the add-photo tile reacts to taps, opening the
                                // camera/gallery sheet for this row.
                                if (!TextUtil.isValidate(photoURLs.get(position))) {
                                    // Adding is allowed while the item's list holds fewer than six
                                    // entries, the tile entry included.
                                    if (clist.get(itemPosition).getImgs().size() < 6) {
                                        // Recorded so the sheet listener and onActivityResult know
                                        // which item the new photos belong to.
                                        index_position = itemPosition;
                                        new ActionSheetDialog(CommentOrderActivity.this).builder()
                                                .setCancelable(true)
                                                .setCanceledOnTouchOutside(true)
                                                .addSheetItem("拍照",
                                                        ActionSheetDialog.SheetItemColor.Blue, changeavder)
                                                .addSheetItem("从相册中选择",
                                                        ActionSheetDialog.SheetItemColor.Blue, changeavder)
                                                .show();
                                    } else {
                                        T.showShort(CommentOrderActivity.this, "最多选择5张图片");
                                    }
                                }
                            }
                        });
                        im_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same position is removed from the copy and from the item's
                                // list, and then only this inner strip is refreshed.
                                photoURLs.remove(position);
                                clist.get(itemPosition).getImgs().remove(position);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);

    }

    /**
     * Tells the two sheet entries apart by their label text, so these strings must match the
     * labels added in the row's click handler.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {

        @Override
        public void onClick(int which, String itemName) {
            if (itemName.equals("从相册中选择")) {
                // The picker is limited to the room left. With two entries already in the item's
                // list, it allows 6 - 2 = 4 picks.
                PhotoPicker.builder()
                        .setPhotoCount(6 - clist.get(index_position).getImgs().size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(CommentOrderActivity.this, PhotoPicker.REQUEST_CODE);
            } else if (itemName.equals("拍照")) {
                // Capture is offered only when external storage is mounted; otherwise the tap does
                // nothing.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The file name is built from the current time and kept in a field, because
                    // onActivityResult must rebuild the same path to find the photo.
                    localTempImgFileName = new DateFormat().format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    try {
                        File dir = new File(Environment.getExternalStorageDirectory() + "/sdcard/myImage/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // EXTRA_OUTPUT makes the camera app write the full image to the given
                        // file.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        //下面这句指定调用相机拍照后的照片存储的路径
                        File f = new File(dir, localTempImgFileName);
                        Uri u = Uri.fromFile(f);
                        intent.putExtra("orientation", 0);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent, CAMERA_IMAGE);

                    } catch (ActivityNotFoundException e) {
                        // Reached when no app can handle the capture intent.
                        Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
    };
    /**
     * Name of the last camera file, shared between the sheet listener and onActivityResult.
     */
    private String localTempImgFileName;
    private final Integer PICK_PHOTO = 105;
    /**
     * Request code given to the camera intent and matched in onActivityResult.
     */
    private final Integer CAMERA_IMAGE = 110;
    /**
     * Row whose image list receives the next camera or gallery result. It is set when that row's
     * add tile is tapped.
     */
    private int index_position;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_IMAGE) {
            Uri u = null;
            // Rebuilds the same directory and file name that the capture intent was given.
            File f = new File(Environment.getExternalStorageDirectory() + "/sdcard/myImage/" + localTempImgFileName);
            try {
                // Copies the photo into the media store. A null return leaves the item's list
                // unchanged.
                String inserted = MediaStore.Images.Media.insertImage(
                        getContentResolver(), f.getAbsolutePath(), null, null);
                u = inserted == null ? null : Uri.parse(inserted);
                if (u != null) {
                    // The content Uri is resolved back to a file path, because the row display and
                    // the upload both work with paths.
                    String filename = GetMediaPath.getPath(getApplicationContext(), u);
                    // New paths go to the front so the tile entry stays last, which commit relies
                    // on when it drops the last entry.
                    clist.get(index_position).getImgs().add(0, filename);
                    baseAdapter.notifyDataSetChanged();
                }

            } catch (java.io.FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (resultCode == RESULT_OK) {
            // Gallery picks are taken only on RESULT_OK, and are also inserted at the front of the
            // item's list.
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    final ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    clist.get(index_position).getImgs().addAll(0, photos);
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected void initData() {
        // Service orders hide the logistics rating row. Commit checks that row's rating only for
        // goods orders.
        if (orderType == OrderType.service) {
            llWuliu.setVisibility(View.GONE);
        } else {
            llWuliu.setVisibility(View.VISIBLE);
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
                // Commit is ignored until the page request has filled cpBean.
                if (cpBean == null) {
                    return;
                }
                // A rating of 0 means no star was set.
                if (rbSeller.getRating() == 0) {
                    T.showShort(context, "还没有给卖家服务打分！");
                    return;
                }
                if (orderType == OrderType.goods) {
                    if (rbWuliu.getRating() == 0) {
                        T.showShort(context, "还没有给物流服务打分！");
                        return;
                    }
                }
                // Every item needs both text and a star count. The first item missing either one
                // stops the commit with a toast, and nothing is uploaded.
                cCBeans = new ArrayList<>();
                for (int i = 0; i < clist.size(); i++) {
                    CommitCommentBean ccBean = new CommitCommentBean();

                    if (TextUtil.isValidate(clist.get(i).getMessage())) {
                        ccBean.setContent(clist.get(i).getMessage());
                        ccBean.setId(clist.get(i).getIds());
                        if (clist.get(i).getRb() == 0) {
                            T.showShort(context, "还有商品或服务没有打分！");
                            return;
                        }
                        ccBean.setStar("" + clist.get(i).getRb());
                        ccBean.getImgs().addAll(clist.get(i).getImgs());
                        // The last entry is the add-photo tile, not a photo, so it is dropped
                        // before upload. An item with no photos ends up with an empty list.
                        ccBean.getImgs().remove(ccBean.getImgs().size() - 1);
                    } else {
                        T.showShort(context, "还有商品或服务没有评论内容！");
                        return;
                    }

                    cCBeans.add(ccBean);
                }
                showLoading("上传中，请稍等...");
                // Upload progress is reset, so a commit after a failed upload starts again from
                // the first file with no leftover URLs.
                index = 0;
                mImgs.clear();
                // Paths are flattened in item order, and upfile later walks the beans in the same
                // order to put each URL back.
                upfile(CcbsToList(cCBeans));

            }
        });
    }

    /**
     * Builds the submit request from the header ratings and cCBeans, whose image lists hold URLs
     * by now. Goods orders add the logistics rating; service orders leave it out.
     */
    private void commitComment() {
        ReqstNew<Map<String, Object>> mapReqst;
        if (orderType == OrderType.service) {
            mapReqst = new ReqstBuilderNew<Map<String, Object>>()
                    .put("sellerService", "" + (int) rbSeller.getRating())
                    .put("storeId", cpBean.getStoreId())
                    .put("commentTpye", orderType.name())
                    .put("userId", IqApplication.appUser.getId())
                    .put("commentStarVo", cCBeans)
                    .put("orderId", orderId)
                    .build();
        } else {
            mapReqst = new ReqstBuilderNew<Map<String, Object>>()
                    .put("sellerService", "" + (int) rbSeller.getRating())
                    .put("logisticsService", "" + (int) rbWuliu.getRating())
                    .put("storeId", cpBean.getStoreId())
                    .put("userId", IqApplication.appUser.getId())
                    .put("commentTpye", orderType.name())
                    .put("commentStarVo", cCBeans)
                    .put("orderId", orderId)
                    .build();
        }

        String s = JSON.toJSONString(mapReqst);
        Logger.json(s);
        ApiConfigSingletonNew.getApiconfig().commentsSubmitComment(mapReqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        T.showShort(context, "评价成功！");
                        finish();
                    }

                    @Override
                    public void onFail() {
                        closeLoading();
                    }
                });
    }


    /**
     * Position, in the flattened file list, of the next file to upload.
     */
    private int index = 0;
    List<CommitCommentBean> cCBeans;
    /**
     * Uploaded URLs in upload order, one per file.
     */
    private List<String> mImgs = new ArrayList<>();

    /**
     * 上传到7牛
     */
    private void upfile(final List<String> files) {
        // Base case: every file is uploaded, so the nested loop replaces each path with the URL at
        // the same flat index. For example, item A with two photos and item B with one are
        // uploaded as files 0, 1 and 2, so A gets mImgs 0 and 1 and B gets mImgs 2. With no photos
        // at all, the list is empty and the comment is sent at once.
        if (index >= files.size()) {
            Logger.d("上传完成");
            int count = 0;
            for (int i = 0; i < cCBeans.size(); i++) {
                for (int j = 0; j < cCBeans.get(i).getImgs().size(); j++) {
                    cCBeans.get(i).getImgs().set(j, mImgs.get(count));
                    count++;
                }
            }
            commitComment();
        } else {
            try {
                // Uploads one file at a time. The next upload starts only from this completion
                // callback, so files finish in list order.
                QiNiu.upload(files.get(index), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A failed upload stops the chain. URLs gathered so far stay in mImgs
                        // until the next commit clears them.
                        if (info == null || !info.isOK()) {
                            closeLoading();
                            T.showShort(context, "请稍后重试");
                            return;
                        }
                        // index is advanced before the recursive call so that the call picks the
                        // next file.
                        index++;
                        Logger.json(JSON.toJSONString(response));
                        mImgs.add("http://cdn.example/" + key);

                        upfile(files);
                    }
                });
            } catch (IQException e) {
                // The upload could not start, so the loading view closes and the upload token is
                // requested again.
                e.printStackTrace();
                closeLoading();
                T.showShort(context, e.getMessage() + "请稍后重试");
                QiNiu.getToken(context);
            }
        }
    }


    /**
     * Flattens each item's image paths, items in list order and paths in list order within each
     * item. upfile relies on this order to map URLs back.
     */
    private List<String> CcbsToList(List<CommitCommentBean> cCBeans) {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < cCBeans.size(); i++) {
            for (int j = 0; j < cCBeans.get(i).getImgs().size(); j++) {
                files.add(cCBeans.get(i).getImgs().get(j));
            }
        }
        return files;
    }

}
