/*
 * Shows a paged list of forum posts for one section, with pinned posts listed above it. The
 * section id comes from the fragment arguments; postList sends it together with pageNo and
 * pageSize, turns the untyped response into a ForumListsBean through a JSON round trip, hands the
 * posts to the adapter and, for page 1 only, rebuilds the pinned header. Pull-to-refresh resets to
 * page 1 and clears both lists, refreshBottom asks for the next page, and a failed later page
 * moves pageNo back. Each post row holds its own three-column image grid, and tapping the row, an
 * image or a pinned entry opens TieziDetailActivity with that post's id.
 */
package com.oblania.iqdiy.Activity.Forum;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Adapter.ScrollViewUtil;
import com.oblania.iqdiy.Bean.ForumListsBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.view.NewScrollView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ForumsubFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {


    /**
     * Built over postData; bindView reads each row's fields from postData by position.
     */
    RefresnAdapter baseAdapter;
    private RecyclerView rv;
    private NewScrollView scroll;
    private String selectionId;
    /**
     * Page numbers start at 1, and page 1 marks a fresh load. refreshBottom increments this and
     * onFail rolls it back, so if page 2 fails it drops to 1 and the next scroll to the bottom
     * asks for page 2 again.
     */
    private int pageNo = 1;
    /**
     * Ten posts per page, sent as a string like pageNo.
     */
    private int pageSize = 10;
    private List<ForumListsBean.PostListBean> postData = new ArrayList<>();
    /**
     * Replaced by reference on a first-page success; read only by upUI and by the pinned entries'
     * click handlers, so a click uses whatever list is current at that moment.
     */
    private List<ForumListsBean.StickListBean> stickData = new ArrayList<>();
    SwipeRefreshLayout refresh;
    ScrollViewUtil refreshUtil;
    private LinearLayout llTop;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forumsub, container, false);
    }

    @Override
    protected void getDataFronLocal() {
        // The argument key "section_id" must be set by whoever creates this fragment.
        selectionId = getArguments().getString("section_id");
    }

    private void postList() {
        // The section id is nested under "params", while paging values sit at the top level of the
        // request body.
        Map<String, String> map = new HashMap<>();
        map.put("sectionId", selectionId);
        ReqstNew<Map<String, Object>> mapReqst = new ReqstBuilderNew<>()
                .put("pageNo", "" + pageNo)
                .put("pageSize", "" + pageSize)
                .put("params", map)
                .build();
        Call<ResResultNew<Object>> result = ApiConfigSingletonNew.getApiconfig().postList(mapReqst);
        result.enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object data) {
                // The response is typed as Object, so it is serialized back to JSON and parsed
                // into ForumListsBean to get typed fields.
                String json = JSON.toJSONString(data);
                Logger.json(json);
                ForumListsBean forumListsBean1 = JSON.parseObject(json, ForumListsBean.class);
                baseAdapter.adddatas(forumListsBean1.getPostList());
                // Pinned posts are taken only from page 1; stick lists on later pages are ignored,
                // so the header is built once per refresh.
                if (TextUtil.isValidate(forumListsBean1.getStickList()) && pageNo == 1) {
                    stickData = forumListsBean1.getStickList();
                    upUI();
                }
                // Both the swipe spinner and the bottom-load state are ended on success and on
                // failure, otherwise the next refresh or page load could stay stuck.
                refresh.setRefreshing(false);
                refreshUtil.setRefreshFinish();
            }

            @Override
            public void onFail() {
                refresh.setRefreshing(false);
                refreshUtil.setRefreshFinish();
                // Rolling back lets the next bottom scroll retry the page that failed; a failure
                // on page 1 leaves it at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getFullLinearLayoutManager());
        scroll = (NewScrollView) rootView.findViewById(R.id.scroll);
        llTop = (LinearLayout) rootView.findViewById(R.id.ll_top);
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);

        baseAdapter = new RefresnAdapter(postData, getActivity()) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.rvitem_article, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_title, postData.get(position).getTitle());
                baseHolder.setText(R.id.tv_name, postData.get(position).getName());
                baseHolder.setText(R.id.tv_time, postData.get(position).getDate());
                baseHolder.setText(R.id.tv_scannum, postData.get(position).getReaded());
                baseHolder.setText(R.id.tv_comment, postData.get(position).getReply());
                //是否精华
                if (postData.get(position).getIsElite().equalsIgnoreCase("true")) {
                    baseHolder.getView(R.id.flag_jin).setVisibility(View.VISIBLE);
                } else {
                    baseHolder.getView(R.id.flag_jin).setVisibility(View.GONE);
                }
                IQGlide.setCircleIamgeRes(getActivity(), postData.get(position).getHead(), (ImageView) baseHolder.getView(R.id.im_avder));
                //加载小图
                RecyclerView recyclerView = (RecyclerView) baseHolder.getView(R.id.rv);
                // The nested grid belongs to a recycled row, so its scroll listeners are cleared
                // and a fresh adapter and layout manager are set on every bind.
                recyclerView.clearOnScrollListeners();

                // A copy of this post's images backs the nested adapter, while its bindView reads
                // the same entries from postData by imagePosition; both stay in step because the
                // copy is made from that list.
                List<ForumListsBean.PostListBean.ImagesBean> pics = new ArrayList<>();
                pics.addAll((postData.get(position).getImgs()));
                BaseAdapter baseAdapter = new BaseAdapter(pics, getActivity()) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return inFlater.inflate(R.layout.item_single_image, parent, false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, int imagePosition) {
                        // An image is loaded only when its path passes the check; otherwise the
                        // view is left as it was.
                        if (TextUtil.isValidate(postData.get(position).getImgs().get(imagePosition).getImgPath())) {
                            IQGlide.setImageRes(getActivity(), postData.get(position).getImgs().get(imagePosition).getImgPath(),
                                    (ImageView) ((BaseHolder) holder).getView(R.id.im_pic));
                        }

                        BaseHolder holder1 = (BaseHolder) holder;
                        // Tapping an image opens the same post as tapping the row, so the grid
                        // does not absorb the tap without navigating.
                        holder1.getmItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger.d("dianji");
                                TieziDetailActivity.StartActivity(getActivity(), postData.get(position).getId());
                            }
                        });
                    }
                };
                // Three columns; a post with 5 images shows two rows, 3 then 2.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recyclerView.setAdapter(baseAdapter);
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TieziDetailActivity.StartActivity(getActivity(), postData.get(position).getId());
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);

        // Turns on the adapter footer, then hands the scroll view and adapter to ScrollViewUtil
        // with this fragment as its ReFreshData listener, whose refreshBottom loads the next page.
        baseAdapter.setIaAddFooter(true);
        refreshUtil = new ScrollViewUtil(scroll, baseAdapter);
        refreshUtil.setOnScrollListener(this);
    }

    @Override
    protected void initData() {
        // The spinner is switched on by hand because onRefresh is called directly here, not by a
        // swipe.
        refresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void initOnclick() {
    }

    @Override
    protected void freshData() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Appends one item_forum_top view per pinned post to llTop; it does not clear llTop, so it
     * relies on onRefresh having removed the old views. The loop index is copied into a local so
     * each click handler opens its own post.
     */
    private void upUI() {
        for (int i = 0; i < stickData.size(); i++) {
            int index = i;
            View view = inFlater.inflate(R.layout.item_forum_top, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(stickData.get(i).getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TieziDetailActivity.StartActivity(getActivity(), stickData.get(index).getId());
                }
            });
            llTop.addView(view);
        }
    }

    @Override
    public void onRefresh() {
        // Reset order matters: page goes back to 1, posts and pinned data are cleared, and header
        // views are removed before the request, so postList's page-1 check rebuilds the header
        // only once.
        pageNo = 1;
        baseAdapter.clearDatas();
        stickData.clear();
        llTop.removeAllViews();
        postList();
    }

    @Override
    public void refreshBottom() {
        // Asks for the following page; onFail moves pageNo back if this request fails.
        pageNo += 1;
        postList();
    }

}
