/*
 * Shows one forum post with its paged comment list and lets the user reply with up to nine photos,
 * report the post, collect it and, for managers, pin it, mark it elite or delete it.
 * getDataFromLocal reads the post id and seeds the photo list. initView wires the views and
 * requests the post detail, while initData loads the first comment page, builds the popup menu and
 * fetches an upload token. The detail response fills the header through upUi, which also writes to
 * the popup's views, so initPop must have run before that response arrives. Comments live in
 * cmmtListData and are appended page by page; sending a reply uploads the chosen photos one at a
 * time through QiNiu, collects their URLs in imgs and then posts the comment.
 */
package com.oblania.iqdiy.Activity.Forum;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.GetMediaPath;
import com.dalteza.utils.GlideUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.view.ActionSheetDialog;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.PhotoActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.ForumCmmtList;
import com.oblania.iqdiy.Bean.ForumDetailBean;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.RequestBuilderNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.CollectType;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.InputSoftUtil;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.QiNiu;
import com.oblania.iqdiy.view.NewScrollView;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The refresh gesture is handled by onRefresh, which reloads the comments from page one but not
 * the post header.
 */
public class TieziDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "TieziDetailActivity";
    /**
     * Opens this screen for one post. The id travels under the extra key "id", which
     * getDataFromLocal reads back, so both places must use the same key.
     */
    public static void StartActivity(Context context, String postId_) {
        Intent intent = new Intent(context, TieziDetailActivity.class);
        intent.putExtra("id", postId_);
        context.startActivity(intent);
    }

    /**
     * Set from the post's isManage flag in upUi. It decides whether the pin, elite and delete
     * entries of the popup are shown.
     */
    private boolean isManager = false;
    NewScrollView newScrollView;
    private TextView tvTitle;
    private ImageView imPic;
    private TextView tvName,flagJin,flagTop;
    private TextView tvDate;
    private RecyclerView rvPhoto;
    private SwipeRefreshLayout refresh;
    private TextView tvContent,tvLouzhu;
    private LinearLayout llImg;
    private EditText edComment;
    private Button  btSend;
    private ImageButton ibAddPhoto,ibMore;
    private ImageView ibBack;

    /**
     * Entries of the overflow popup built in initPop. Their selected state mirrors the post's pin,
     * elite and collect flags, is first set by upUi and is flipped after each successful request.
     */
    TextView pop_del,pop_jin,pop_collect,pop_top,pop_jubao;
    View pop_view;
    PopupWindow pop;
    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_tiezi_detail);
    }
    /**
     * Null until the detail request succeeds. upUi reads it without a null check, so upUi may only
     * run from that success path.
     */
    private ForumDetailBean detailBean = null;
    /**
     * Backing list shared with baseAdapter. onRefresh clears it and each comment page response
     * appends to it.
     */
    private List<ForumCmmtList.CmmtListBean> cmmtListData = new ArrayList<>();
    /**
     * pageNo starts at 1, goes up by one each time the scroll view reaches the bottom and is reset
     * to 1 by onRefresh. pageSize is sent unchanged with every page request.
     */
    int pageSize = 30;
    int pageNo = 1;
    private String postId;
    private RecyclerView rv;

    @Override
    protected void initView() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imPic = (ImageView) findViewById(R.id.im_pic);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llImg = (LinearLayout) findViewById(R.id.ll_img);
        ibAddPhoto = (ImageButton) findViewById(R.id.ib_add_photo);
        edComment = (EditText) findViewById(R.id.ed_comment);
        btSend = (Button) findViewById(R.id.bt_send);
        rvPhoto = (RecyclerView) findViewById(R.id.rv_photo);
        flagJin = (TextView) findViewById(R.id.flag_jin);
        flagTop = (TextView) findViewById(R.id.flag_top);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        ibMore = (ImageButton) findViewById(R.id.ib_more);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvLouzhu = (TextView) findViewById(R.id.tv_louzhu);
        // initAdapter must run before the adapters are attached below, because baseAdapter and
        // photoAdapter stay null until it creates them.
        initAdapter();
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
        // Tapping a comment row opens that comment's own detail screen, passing the comment's id.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                CommentDetailActivity.StartActivity(context,
                        ((ForumCmmtList.CmmtListBean)data).getId());
            }
        });
        // Three-column grid showing the photos chosen for the reply, followed by the add tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.setAdapter(photoAdapter);
        // Switches between the full thread and the filtered one. The selected state is what
        // postCmmlist reads to add the isUser parameter, and onRefresh reloads from page one so
        // rows from both modes never mix.
        tvLouzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvLouzhu.isSelected()){
                    tvLouzhu.setText("只看楼主");
                    tvLouzhu.setSelected(false);
                }else{
                    tvLouzhu.setSelected(true);
                    tvLouzhu.setText("看全部");
                }
                onRefresh();
            }
        });
        newScrollView= (NewScrollView) findViewById(R.id.newScrollView);
        // Any touch on the scroll area collapses the reply photo grid and hides the keyboard.
        // Returning false leaves the event to the scroll view, so scrolling still works.
        newScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rvPhoto.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) TieziDetailActivity.this.getSystemService(TieziDetailActivity.this.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                imm.hideSoftInputFromWindow(newScrollView.getWindowToken(), 0);
                return false;
            }
        });
        // Endless paging: reaching the bottom advances pageNo and fetches the next page, which
        // postCmmlist appends after the rows already shown.
        newScrollView.setScanScrollChangedListener(new NewScrollView.IScanScrollChangedListener() {
            @Override
            public void onScrolledToTop() {

            }
            @Override
            public void onScrolledToBottom() {
                pageNo++;
                postCmmlist();
            }
        });
        // Only the post detail is requested here; the first comment page comes from initData.
        postDetail();
    }

    /**
     * Returning to this screen reloads the comments from page one, so a reply added on a comment's
     * detail screen shows up here. The post header is not reloaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        onRefresh();
    }

    /**
     * baseAdapter renders the comment list. imageAdapter is replaced by a new per-row adapter on
     * every comment bind, so it only refers to the images of the last bound row.
     */
    private BaseAdapter baseAdapter, imageAdapter;

    private void initAdapter() {
        // Binds one comment row: name, time, content and avatar, a sign for comments flagged op,
        // up to three inline replies and a three-column grid of the comment's images.
        baseAdapter = new BaseAdapter<ForumCmmtList.CmmtListBean>(cmmtListData,TieziDetailActivity.this) {
            @Override
            public View setCreateView(ViewGroup viewGroup, int i) {
                return getLayoutInflater().inflate(R.layout.item_tiezi,viewGroup,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder viewHolder, final int i) {
                BaseAdapter.BaseHolder viewHolder1 = (BaseAdapter.BaseHolder) viewHolder;
                ((BaseAdapter.BaseHolder)viewHolder).setText(R.id.tv_name,cmmtListData.get(i).getName());
                ((BaseAdapter.BaseHolder)viewHolder).setText(R.id.tv_time,TextUtil.getString(cmmtListData.get(i).getDate()));
                ((BaseAdapter.BaseHolder)viewHolder).setText(R.id.tv_content,
                        TextUtil.getString(cmmtListData.get(i).getContent()));
                IQGlide.setCircleIamgeRes(context,cmmtListData.get(i).getHead(),(ImageView)(((BaseAdapter.BaseHolder)viewHolder).getView(R.id.im_avder)));
                 // The sign is reset to GONE first because row holders are recycled; without this
                 // a sign shown for an earlier comment would stay visible on a later one.
                 TextView txtSign = (TextView) viewHolder1.getView(R.id.txt_issuer_sign);
                txtSign.setVisibility(View.GONE);
                if (cmmtListData.get(i).getOp())
                    txtSign.setVisibility(View.VISIBLE);
                LinearLayout ll_reply = (LinearLayout) viewHolder1.getView(R.id.ll_reply);
                // Cleared for the same reason: a recycled row would otherwise keep the reply views
                // added for a previous comment and show them again.
                ll_reply.removeAllViews();
                if (TextUtil.isValidate(cmmtListData.get(i).getList())){
                    viewHolder1.getView(R.id.tv_more).setVisibility(View.GONE);
                    // at most three replies are shown, then the "more" label
                    for (int replyIndex = 0;replyIndex<cmmtListData.get(i).getList().size();replyIndex++){
                        View view  =getLayoutInflater().inflate(R.layout.item_forum_reply,null);
                        ((TextView)view.findViewById(R.id.tv_name))
                                .setText(cmmtListData.get(i).getList().get(replyIndex).getName());
                        ((TextView)view.findViewById(R.id.tv_replycontent))
                                .setText(cmmtListData.get(i).getList().get(replyIndex).getReplyContent());
                        ll_reply.addView(view);
                        // Example: a comment with five replies adds views for indices 0, 1 and 2,
                        // shows tv_more at index 2 and stops; with two replies the loop ends on
                        // its own and tv_more stays hidden.
                        if (replyIndex == 2){
                            viewHolder1.getView(R.id.tv_more).setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }else{
                    viewHolder1.getView(R.id.tv_more).setVisibility(View.GONE);
                }
                RecyclerView recyclerView = (RecyclerView) ((BaseHolder)viewHolder).getView(R.id.rv);
                recyclerView.setLayoutManager(new GridLayoutManager(context,3));
                // The image URLs are copied into a final list so the click listener below can hand
                // the whole set and the tapped position to the photo viewer.
                final List<String> cmmPics = new ArrayList<>();
                cmmPics.addAll(cmmtListData.get(i).getImgs());
                imageAdapter = new BaseAdapter<String>(cmmPics,context) {
                    @Override
                    public View setCreateView(ViewGroup viewGroup, int i) {
                        return getLayoutInflater().inflate(R.layout.item_single_image,viewGroup,false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder viewHolder, final int i) {
                        IQGlide.setImageRes(context, cmmPics.get(i),(ImageView) ((BaseHolder)viewHolder).getView(R.id.im_pic));

                        ((BaseHolder) viewHolder).getmItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhotoActivity.StartActivity(cmmPics,i,context);
                            }
                        });
                    }
                };
                recyclerView.setAdapter(imageAdapter);
            }

        };
        // Adapter for the reply photo grid over photoURLs. Non-empty entries are local file paths,
        // shown with a delete button; the empty entry is drawn as a fixed image without a delete
        // button.
        photoAdapter = new BaseAdapter<String>(photoURLs, TieziDetailActivity.this) {
            @Override
            public View setCreateView(ViewGroup viewGroup, int i) {
                return getLayoutInflater().inflate(R.layout.item_photo_public, viewGroup, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder viewHolder, final int i) {
                final ImageView imageView = (ImageView) ((BaseHolder) viewHolder).getView(R.id.pic);
                ImageButton im_delete = (ImageButton) ((BaseHolder) viewHolder).getView(R.id.ib_delete);
                if (TextUtil.isValidate(photoURLs.get(i))) {
                    im_delete.setVisibility(View.VISIBLE);
                    // Entries are plain file paths, so the file scheme is prefixed to load them as
                    // URIs.
                    GlideUtils.disPlayimageDrawable(TieziDetailActivity.this, Uri.parse("file://" + photoURLs.get(i)), imageView, R.mipmap.ic_launcher);
                } else {
                    im_delete.setVisibility(View.GONE);
                    GlideUtils.disPlayimageDrawable(TieziDetailActivity.this, "android.resource://com.oblania.iqdiy/mipmap/2130903046", imageView, R.mipmap.ic_launcher);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the empty entry reacts to taps, opening the camera or album choice;
                        // tapping a chosen photo does nothing.
                        if (!TextUtil.isValidate(photoURLs.get(i))) {
                            new ActionSheetDialog(TieziDetailActivity.this)
                                    .builder()
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                            changeavder2)
                                    .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue,
                                            changeavder2)
                                    .show();

                        }
                    }
                });
                im_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the position captured at bind time; removephotoURls
                        // then restores the add tile if the list had been full.
                        photoURLs.remove(i);
                        removephotoURls();
                    }
                });
            }
        };
    }

    @Override
    protected void getDataFromLocal() {
        // postId must be set here before initView runs postDetail and before any comment page is
        // requested, since every request sends it.
        postId = getIntent().getStringExtra("id");
        // The grid starts with one tile, and since the picker limit counts this entry, the first
        // pick allows 10 - 1 = 9 photos.
        photoURLs.add("");
    }

    /**
     * Loads the post header. The user id is attached only when someone is logged in, so a visitor
     * without an account can still open the post.
     */
    private void postDetail(){
        refresh.setRefreshing(true);
        ReqstNew<String> mReqst = new ReqstNew<>();
        mReqst.setData(postId);
        if(IqApplication.appUser!=null&& TextUtil.isValidate(IqApplication.appUser.getId())){
            ReqstInfoNew infoNew = new ReqstInfoNew();
            infoNew.setUserId(IqApplication.appUser.getId());
            mReqst.setInfo(infoNew);
        }
        Logger.json(JSON.toJSONString(mReqst));
        Call<ResResultNew<ForumDetailBean>> result = ApiConfigSingletonNew.getApiconfig().postDetail(mReqst);
        result.enqueue(new Callback<ResResultNew<ForumDetailBean>>() {
            @Override
            public void onResponse(Call<ResResultNew<ForumDetailBean>> call, Response<ResResultNew<ForumDetailBean>> response) {
                // A successful body shows its first header message, if any, and fills the header.
                // A body reporting failure or a non-2xx HTTP status shows the error and closes the
                // screen, while a network failure only stops the spinner and leaves the screen
                // open.
                if (response != null){
                    if (response.isSuccessful()) {
                        if (response.body().isSuccessful()) {
                            if (response.body().getHeader().getMsg() != null && response.body().getHeader().getMsg().length>0&& TextUtil.isValidate(response.body().getHeader().getMsg()))
                                com.dalteza.utils.T.showShort(context, "" + response.body().getHeader().getMsg()[0]);
                            ForumDetailBean forumDetailBean = response.body().getData();
                            Logger.json(JSON.toJSONString(forumDetailBean));
                            // detailBean is stored before upUi runs, because upUi reads every
                            // header field from it.
                            detailBean = forumDetailBean;
                            upUi();
                            refresh.setRefreshing(false);
                            refresh.setRefreshing(false);
                            closeLoading();
                        } else {
                            closeLoading();
                            com.dalteza.utils.T.showShort(context, "" + response.body().getErrMsg());
                            Log.e("Tiezi界面：", "isSuccessful：" + response.body().getErrMsg());
                            Toast.makeText(TieziDetailActivity.this, "" + response.body().getErrMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        closeLoading();
                        com.dalteza.utils.T.showShort(context, "" + response.code());
                        Log.e("Tiezi界面：", "isSuccessful：" +
                                response.code() + response.raw().request().url().url().getPath());
                        Toast.makeText(TieziDetailActivity.this, "" + response.code(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResResultNew<ForumDetailBean>> call, Throwable t) {
                refresh.setRefreshing(false);
                closeLoading();
            }
        });
    }


    /**
     * Requests comment page pageNo; when the filter label is selected the params map also carries
     * isUser set to 1. Nothing is cleared here, so callers wanting a fresh list must clear
     * cmmtListData first, as onRefresh does.
     */
    private void postCmmlist(){
        Map<String,String> postmap = new HashMap<>();
        postmap.put("postId", postId);
        if (tvLouzhu.isSelected())
            postmap.put("isUser", "1");
        showLoading();
        ReqstNew<Map<String,Object>> mapReqstNew = new ReqstBuilderNew<Map<String,Object>>()
                .put("pageNo", ""+pageNo)
                .put("pageSize", ""+pageSize)
                .put("params", postmap)
                .build();
        Logger.json(JSON.toJSONString(mapReqstNew));
        Call<ResResultNew<ForumCmmtList>> resultNewCall = ApiConfigSingletonNew.getApiconfig().postCmmtlist(mapReqstNew);
        resultNewCall.enqueue(new ResultHolderNew<ForumCmmtList>(context) {
            @Override
            public void onSuccess(ForumCmmtList forumCmmtList) {
                // An empty or missing page leaves the list as it is; the spinner and loading
                // dialog are closed either way.
                if(TextUtil.isValidate(forumCmmtList.getCmmtList())){
                    // The new page is appended after the comments already loaded.
                    cmmtListData.addAll(forumCmmtList.getCmmtList());
                    baseAdapter.notifyDataSetChanged();
                    Log.e("adtapter的数量：", baseAdapter.getDatas().size() + "");

                }
                refresh.setRefreshing(false);
                closeLoading();
            }

            @Override
            public void onFail() {
                refresh.setRefreshing(false);
                closeLoading();
            }
        });
    }

    /**
     * Restarts the comment list: counter back to 1, list emptied and redrawn at once so old rows
     * vanish, then page one is fetched. Called by pull-to-refresh, the filter toggle, onRestart
     * and after a reply is posted.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        cmmtListData.clear();
        baseAdapter.notifyDataSetChanged();
        postCmmlist();
    }

    /**
     * Loads the first comment page, builds the popup that upUi later writes to, and fetches an
     * upload token for QiNiu ahead of any photo upload.
     */
    @Override
    protected void initData() {
        postCmmlist();
        initPop();
        QiNiu.getToken(this);

    }

    /**
     * Handles the add-photo sheet. The labels compared here must match the ones passed to
     * addSheetItem exactly, since the choice is recognized only by its text.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder2 = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String content) {
            if (content.equals("从相册中选择")){
                // The picker limit counts the add tile: with only the tile (size 1) count is 10 -
                // 1 = 9; with three photos plus the tile (size 4) it is 6. A list larger than 9
                // leaves count at 0.
                int count = 0;
                if (photoURLs.size() <= 9)
                    count = 10- photoURLs.size();
                PhotoPicker.builder()
                        .setPhotoCount(count)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(TieziDetailActivity.this, PhotoPicker.REQUEST_CODE);
            }
            else if (content.equals("拍照")){
                // The camera opens at once when permission is held; otherwise permission is
                // requested with code 100, and onRequestPermissionsResult calls takePhoto when it
                // is granted.
                if (ActivityCompat.checkSelfPermission(TieziDetailActivity.this,Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED){
                    takePhoto();
                }else{
                    if (ActivityCompat.shouldShowRequestPermissionRationale(TieziDetailActivity.this,
                            Manifest.permission.CAMERA)){

                    }
                    ActivityCompat.requestPermissions(TieziDetailActivity.this,
                            new String[]{Manifest.permission.CAMERA},100);
                }
            }
        }
    };

    private  BaseAdapter photoAdapter;
    /**
     * URLs of the photos uploaded for the reply being sent. Cleared before each send and after a
     * successful post, and sent as the imgs field of the comment.
     */
    private List<String> imgs = new ArrayList<>();
    // the empty entry is the "add photo" placeholder
    private List<String> photoURLs = new ArrayList<>();

    /**
     * Called after a photo is deleted. With nine photos and no tile, deleting one leaves eight
     * real entries, so the tile is appended again; when index 7 already holds the tile, nothing is
     * added.
     */
    private void removephotoURls() {
        if (photoURLs.size() == 8 && !photoURLs.get(7).equals("")){
            photoURLs.add("");
        }

        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Called after photos are inserted at the front. Nine new photos plus the tile make ten
     * entries, and removing index 9 drops the tile so the grid stops offering more.
     */
    private void addphotoURls() {
        if (photoURLs.size() == 10)
            photoURLs.remove(9);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is required even when photos are chosen. Sending also needs a logged-in
                // user with an id, which publicComment relies on.
                if (!TextUtil.isValidate(edComment.getText().toString())) {
                    com.dalteza.utils.T.showShort(context, "请写点评论吧");
                } else if (IqApplication.appUser != null && TextUtil.isValidate(IqApplication.appUser.getId())) {
                    // A copy without the add tile; List.remove(Object) drops just the first empty
                    // entry, which is the tile because photos are always inserted before it.
                    List<String> url = new ArrayList<>();
                    url.addAll(photoURLs);
                    url.remove("");
                    // index and imgs are reset here because upfile advances index and appends to
                    // imgs across its chained calls.
                    index = 0;
                    imgs.clear();
                    showLoading("正在评论中，请稍等");
                    // With photos, upfile uploads them and calls publicComment when done;
                    // otherwise the comment is posted right away.
                    if (TextUtil.isValidate(url)) {
                        upfile(url);
                    } else
                        publicComment();
                } else {
                    com.dalteza.utils.T.showShort(context, "请登录！");
                }

            }
        });
        ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the popup below the more button; its entries were prepared by initPop and
                // upUi.
                pop.showAsDropDown(ibMore);
            }
        });

        ibAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the reply photo grid; a touch on the scroll area or a successful post
                // hides it again.
                rvPhoto.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 功能描述：回复评论并发布
     */
    private void publicComment() {
        // Posts the reply text with the uploaded image URLs. appUser's id is read without a check,
        // so callers must have confirmed a logged-in user first.
        ReqstNew<Map<String, Object>> mapReqstNew = new ReqstBuilderNew<Map<String, Object>>()
                .put("postId", postId)
                .put("content", edComment.getText().toString())
                .put("imgs", imgs)
                .build();
        ReqstInfoNew infoNew = new ReqstInfoNew();
        infoNew.setUserId(IqApplication.appUser.getId());
        mapReqstNew.setInfo(infoNew);
        Logger.json(JSON.toJSONString(mapReqstNew));
        Call<ResResultNew<Object>> result = ApiConfigSingletonNew.getApiconfig().replyReplyPost(mapReqstNew);
        result.enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // After success the input, the uploaded URLs and the photo list return to their
                // initial state with one tile, then the comments reload from page one so the new
                // reply appears.
                com.dalteza.utils.T.showShort(context, "评论成功！");
                edComment.setText("");
                InputSoftUtil.hide(TieziDetailActivity.this.context, edComment);
                imgs.clear();
                photoURLs.clear();
                photoURLs.add("");
                photoAdapter.notifyDataSetChanged();
                rvPhoto.setVisibility(View.GONE);
                index = 0;
                closeLoading();
                onRefresh();
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    /**
     * Position of the next file to upload in upfile. It is reset to 0 on each send.
     */
    int index;

    /**
     * Uploads the files one after another: each completed upload adds its URL to imgs, advances
     * index and calls upfile again, so imgs keeps the order of files. Example: with two files it
     * runs with index 0, then 1, then 2, which calls publicComment.
     */
    private void upfile(final List<String> files) {
        if (index >= files.size()){
            Logger.d("上传完成");
            publicComment();
        }else{
            try {
                QiNiu.upload(files.get(index), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A failed upload ends the chain: later files are not sent and the comment
                        // is not posted. The next send restarts from index 0 with an empty imgs.
                        if (info == null || !info.isOK()) {
                            closeLoading();
                            com.dalteza.utils.T.showShort(context, "上传失败，请稍后重试");
                            return;
                        }
                        index++;
                        Logger.json(JSON.toJSONString(response));
                        // The stored URL is the key returned by the upload appended to a fixed
                        // base address.
                        imgs.add("http://media-bucket.example/" + key);
                        upfile(files);
                    }
                });
            } catch (IQException e) {
                e.printStackTrace();
                closeLoading();
                com.dalteza.utils.T.showShort(context, e.getMessage()+"请稍后重试");
                QiNiu.getToken(context);
            }
        }
    }

    /**
     * Fills the post header from detailBean and matches the popup entries and the pin and elite
     * flags to the post's string flags, each compared case-insensitively with "true". It then adds
     * one tappable view per post image to llImg.
     */
    private void upUi() {
        tvContent.setText(TextUtil.getString(detailBean.getPost().getContent()));
        tvDate.setText(TextUtil.getString(detailBean.getPost().getDate()));
        tvName.setText(TextUtil.getString(detailBean.getPost().getName()));
        tvTitle.setText(TextUtil.getString(detailBean.getPost().getTitle()));
        IQGlide.setCircleIamgeRes(context,detailBean.getPost().getHead(),imPic);
        // Example: isManage "TRUE" or "true" makes the user a manager; any other value hides the
        // pin, elite and delete entries.
        isManager = detailBean.getPost().getIsManage().equalsIgnoreCase("true");
        if (isManager){
            pop_top.setVisibility(View.VISIBLE);
            pop_del.setVisibility(View.VISIBLE);
            pop_jin.setVisibility(View.VISIBLE);
        }
        else{
            pop_top.setVisibility(View.GONE);
            pop_del.setVisibility(View.GONE);
            pop_jin.setVisibility(View.GONE);
        }
        if (detailBean.getPost().getIsTop().equalsIgnoreCase("true")){
            pop_top.setSelected(true);
            pop_top.setText("已置顶");
            flagTop.setVisibility(View.VISIBLE);
        }else{
            pop_top.setSelected(false);
            pop_top.setText("置顶");
            flagTop.setVisibility(View.GONE);
        }
        if (detailBean.getPost().getIsElite().equalsIgnoreCase("true")){
            pop_jin.setSelected(true);
            pop_jin.setText("精华");
            flagJin.setVisibility(View.VISIBLE);
        }else{
            pop_jin.setSelected(false);
            pop_jin.setText("加精");
            flagJin.setVisibility(View.GONE);
        }
        if (detailBean.getPost().getIsCollect().equalsIgnoreCase("true")){
            pop_collect.setText("已收藏");
            pop_collect.setSelected(true);
        }
        else{
            pop_collect.setText("收藏");
            pop_collect.setSelected(false);
        }
            Log.e("帖子内容的图片数量",
            detailBean.getPost().getImags().size()+"");
        // Without images the method returns after the flags are set, leaving llImg empty.
        if (!TextUtil.isValidate(detailBean.getPost().getImags()))
            return;
        for (int i = 0;i<detailBean.getPost().getImags().size();i++){
            // m keeps this pass's index for the click listener, which opens the viewer at that
            // image with the full list of the post's image paths.
            final int m = i;
            View view = getLayoutInflater().inflate(R.layout.item,null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.im_pic);
            IQGlide.setImageRes(context,detailBean.getPost().getImags().get(i).getImgPath(),imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> photos = new ArrayList<String>();
                    for (int i = 0;i<detailBean.getPost().getImags().size();i++){
                        photos.add(detailBean.getPost().getImags().get(i).getImgPath());
                    }
                    PhotoActivity.StartActivity(photos,m,context);
                }
            });
            // llImg is not cleared first; upUi runs only from the detail response, and postDetail
            // is called once, from initView.
            llImg.addView(view);
        }


    }


    /**
     * Deletes the post as the current user. The screen closes only on success; a failed request
     * shows nothing.
     */
    private void delete(){
        ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                .put("postId", postId)
                .setUsrId(IqApplication.appUser.getId())
                .build();
        Logger.json(JSON.toJSONString(reqstNew));
        Call<ResResultNew<Object>> call = ApiConfigSingletonNew.getApiconfig().postDelete(reqstNew);
        call.enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                com.dalteza.utils.T.showShort(context, "删除成功");
                finish();
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Pins the post when b is true and unpins it when false; tf carries b as "true" or "false".
     * The label, selected state and flag change only after the server accepts.
     */
    private void top(final boolean b){
        ReqstNew<Map<String, String>> reqstNew = new RequestBuilderNew()
                .put("tf", String.valueOf(b))
                .put("postId", postId)
                .setUserId(IqApplication.appUser.getId())
                .build();
        Logger.json(JSON.toJSONString(reqstNew));
        Call<ResResultNew<Object>> result = ApiConfigSingletonNew.getApiconfig().postTop(reqstNew);
        result.enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                if (b){
                    com.dalteza.utils.T.showShort(context, "置顶成功！");
                    pop_top.setText("已置顶");
                    pop_top.setSelected(true);
                    flagTop.setVisibility(View.VISIBLE);
                }
                else{
                    pop_top.setSelected(false);
                    pop_top.setText("置顶");
                    flagTop.setVisibility(View.GONE);
                    com.dalteza.utils.T.showShort(context, "取消置顶成功！");
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Sends only the post id, not a wanted state. The result shown is chosen from pop_jin's
     * current selected state, so that state must match the server's, which upUi sets from isElite.
     */
    private void addElite(){
        ReqstInfoNew infoNew = new ReqstInfoNew();
        infoNew.setUserId(IqApplication.appUser.getId());
        ReqstNew<Map<String, String>> reqstNew = new RequestBuilderNew()
                .put("postId", postId)
                .setUserId(IqApplication.appUser.getId())
                .build();
        Logger.json(JSON.toJSONString(reqstNew));
        Call<ResResultNew<Object>> result = ApiConfigSingletonNew.getApiconfig().postBecomeElite(reqstNew);
        result.enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                if (pop_jin.isSelected()){
                    com.dalteza.utils.T.showShort(context, "取消精华帖");
                    pop_jin.setSelected(false);
                    pop_jin.setText("加精");
                    flagJin.setVisibility(View.GONE);
                }else{
                    com.dalteza.utils.T.showShort(context, "加入精华帖成功");
                    pop_jin.setSelected(true);
                    pop_jin.setText("精华");
                    flagJin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {
                com.dalteza.utils.T.showShort(context, "加入精华帖失败!");
            }
        });
    }

    /**
     * Builds the overflow popup; touches outside it dismiss it. Pin and elite choose their action
     * from the entry's current selected state.
     */
    private void initPop(){
        pop_view = getLayoutInflater().inflate(R.layout.pop_post,null);
        pop_del = (TextView) pop_view.findViewById(R.id.tv_delete);
        pop_jin = (TextView) pop_view.findViewById(R.id.tv_jin);
        pop_collect = (TextView) pop_view.findViewById(R.id.tv_collect);
        pop_top = (TextView) pop_view.findViewById(R.id.tv_top);
        pop_jubao = (TextView) pop_view.findViewById(R.id.tv_jubao);
        pop = new PopupWindow(pop_view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        pop.setFocusable(true);
        pop_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(TieziDetailActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("低俗色情", ActionSheetDialog.SheetItemColor.Blue,
                                changeavder)
                        .addSheetItem("暴力色情", ActionSheetDialog.SheetItemColor.Blue,
                                changeavder)
                        .addSheetItem("谣言及虚假信息", ActionSheetDialog.SheetItemColor.Blue,
                                changeavder)
                        .addSheetItem("违反法律法规", ActionSheetDialog.SheetItemColor.Blue,
                                changeavder)
                        .addSheetItem("昵称头像违规", ActionSheetDialog.SheetItemColor.Blue,
                                changeavder)
                        .addSheetItem("其他", ActionSheetDialog.SheetItemColor.Blue,
                                changeavder)
                        .show();
            }
        });
        // A selected entry means the post is pinned, so a click unpins it; otherwise it pins it.
        pop_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_top.isSelected())
                    top(false);
                else top(true);
            }
        });
        pop_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs confirmation; the negative button just closes the dialog.
                new AlertDialog.Builder(TieziDetailActivity.this,R.style.MyAlertDialogStyle)
                        .setTitle("删除")
                        .setMessage("确定需要删除帖子吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }
        });
        pop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        pop_jin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addElite();
            }
        });
    }

    /**
     * Toggles the collection: the same request is sent either way and the label flips on success,
     * relying on the selected state first set by upUi.
     */
    private void collect(){
        if (!IqApplication.hasAppUser()){
            T.showShort(context, "请先登录！");
            return;
        }
        ReqstNew<Map<String, String>> reqstNew = new RequestBuilderNew()
                .put("id", postId)
                .put("appUserId", IqApplication.appUser.getId())
                .put("collectType", CollectType.post.name())
                .build();
        Logger.json(JSON.toJSONString(reqstNew));
        ApiConfigSingletonNew.getApiconfig().collectUniversalCollect(reqstNew)
                .enqueue(new ResultHolderNew<MsgBean>(context) {
                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        if (pop_collect.isSelected()){
                            pop_collect.setText("收藏");
                            pop_collect.setSelected(false);
                        }
                        else{
                            pop_collect.setText("已收藏");
                            pop_collect.setSelected(true);
                        }
                    }

                    @Override
                    public void onFail() {
                        com.dalteza.utils.T.showShort(TieziDetailActivity.this, "收藏或取消失败!");
                    }
                });
    }

    /**
     * Handles the answer to the camera request made with code 100. Only one permission was asked
     * for, so the first result is the camera's.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    takePhoto();
                }else{
                    Toast.makeText(context,"请允许打开相机权限",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Name of the last photo file requested from the camera. onActivityResult rebuilds the same
     * path from it, so both places must use the same directory.
     */
    private String localTempImgFileName;
    private final Integer CAMERA_IMAGE = 110;
    /**
     * Does nothing when external storage is not mounted. Otherwise it creates the image directory
     * if missing and asks a camera app to write the picture to a file named from the current time,
     * using request code CAMERA_IMAGE.
     */
    private void takePhoto(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            android.text.format.DateFormat df = new android.text.format.DateFormat();
            localTempImgFileName= df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/sdcard/myImage/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(dir, localTempImgFileName);
                Uri u = Uri.fromFile(f);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, CAMERA_IMAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
         }
     }

    /**
     * Both results add photos at the front of photoURLs so the add tile stays last. A camera shot
     * is first inserted into the media store and the path resolved from the returned URI is used;
     * picker results are added as returned. addphotoURls then drops the tile when ten entries
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CAMERA_IMAGE && resultCode == RESULT_OK){
            File f = new File(Environment.getExternalStorageDirectory()+ "/sdcard/myImage/" + localTempImgFileName);
            try {
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null, null);
                // insertImage returns null when it cannot store the picture; then nothing is
                // added.
                Uri u = inserted == null ? null : Uri.parse(inserted);
                if (u != null) {
                    String fileName = GetMediaPath.getPath(getApplicationContext(), u);
                    photoURLs.add(0, fileName);
                    addphotoURls();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE){
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                //ArrayList<String>选择返回的照片路径列表
                photoURLs.addAll(0,photos);
                addphotoURls();
            }
        }
    }

    /**
     * Report handler: the chosen sheet label is sent as the complaint content with the post id, so
     * the labels double as the reason text. A logged-in user is required.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String content) {
            if (!IqApplication.hasAppUser()){
                T.showShort(context, "请先登录！");
                return;
            }
            ReqstNew<Map<String, String>> reqstNew = new RequestBuilderNew()
                    .put("complainType", "post")
                    .put("soureId", postId)
                    .put("content", content)
                    .setUserId(IqApplication.appUser.getId())
                    .build();
            ApiConfigSingletonNew.getApiconfig().complainAdd(reqstNew)
                    .enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object o) {
                            T.showShort(context, "非常感谢你的举报！");
                        }

                        @Override
                        public void onFail() {
                            T.showShort(context, "举报失败！");

                        }
                    });

        }
    };
}
