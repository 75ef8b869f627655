/*
 * Shows a paged list of forum posts whose title matches a search text passed in the launching
 * intent. initData reads that text and posts the first page, and each response is turned into
 * SPostBean rows and appended to the adapter. A swipe-down clears the rows and starts over at page
 * 1, and RefreshUtil calls refreshBottom to fetch the next page. pageNo is the shared cursor: the
 * two callbacks move it, and postSearch reads it when it builds each request.
 */
package com.oblania.iqdiy.Activity.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.PicsBean;
import com.oblania.iqdiy.Bean.SPostBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPostActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {

    private ImageButton ibBack;
    private EditText edSearch;
    private SwipeRefreshLayout refresh;
    private RecyclerView rv;
    /**
     * 1-based page cursor: onRefresh resets it, refreshBottom advances it, and a failed later page
     * steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Rows behind the list adapter; bindView reads each row from here by position.
     */
    private List<SPostBean.ResultBean> datas = new ArrayList<>();
    /**
     * Search text from the intent, sent as the title filter of every request.
     */
    String content;
    //获得适配器
    private RefresnAdapter baseAdapter;
    //刷新帮助类
    private RefreshUtil refreshUtil;
    /**
     * The extra key must match the one initData reads.
     */
    public static void StartActivity(Context context, String searchContent){
        Intent intent=new Intent(context,SearchPostActivity.class);
        intent.putExtra("searchContent",searchContent);
        context.startActivity(intent);
    }
    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_search_post);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edSearch = (EditText) findViewById(R.id.ed_search);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rv = (RecyclerView) findViewById(R.id.rv);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);


        refresh.setOnRefreshListener(this);

        //创建适配器
        baseAdapter = new RefresnAdapter(datas, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.rvitem_article, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                RefresnAdapter.BaseHolder baseHolder = (RefresnAdapter.BaseHolder) holder;
                baseHolder.setText(R.id.tv_title, datas.get(position).getTitle());
                baseHolder.setText(R.id.tv_name, datas.get(position).getName());
                baseHolder.setText(R.id.tv_time, datas.get(position).getDate());
                baseHolder.setText(R.id.tv_scannum, datas.get(position).getReaded() + "");
                IQGlide.setImageRes(context, datas.get(position).getHead(), (ImageView) baseHolder.getView(R.id.im_avder));

                RecyclerView recyclerView = (RecyclerView) baseHolder.getView(R.id.rv);
                // The nested grid belongs to a recycled row, so listeners left from an earlier
                // binding are dropped before the new adapter is attached.
                recyclerView.clearOnScrollListeners();
                // The nested adapter gets its own list holding the row's images.
                List<PicsBean> pics = new ArrayList<PicsBean>();
                pics.addAll(datas.get(position).getImgs());

                BaseAdapter baseAdapter = new BaseAdapter(pics, context) {

                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {

                        View view = getLayoutInflater().inflate(R.layout.item_single_image, parent, false);
                        return view;
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, int imagePosition) {

                        // Paths that TextUtil.isValidate rejects are skipped, so no image load
                        // starts for them.
                        if(TextUtil.isValidate(datas.get(position).getImgs().get(imagePosition).getImgPath())){
                            IQGlide.setImageRes(context, datas.get(position).getImgs().get(imagePosition).getImgPath(), (ImageView) ((BaseHolder) holder).getView(R.id.im_pic));
                        }
                    }
                };
                // Images show three to a row.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                recyclerView.setAdapter(baseAdapter);

            }

        };


        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);

        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, Object o) {
                // The clicked item is the row's SPostBean.ResultBean, and its id opens the post
                // detail screen.
                TieziDetailActivity.StartActivity(context,((SPostBean.ResultBean)o).getId());
            }
        });
        baseAdapter.setIaAddFooter(true);
        // RefreshUtil watches rv and calls refreshBottom on this activity through this listener.
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    protected void initData() {
        content = getIntent().getStringExtra("searchContent");
        edSearch.setText(content);
        // The spinner is set by hand because SwipeRefreshLayout only shows it by itself on a user
        // swipe; the request callbacks turn it off.
        refresh.setRefreshing(true);
        postSearch();
    }

    private void postSearch(){
        // Captured at send time so onFail can tell whether this page is still the newest one asked
        // for. Example: refreshBottom moves pageNo from 2 to 3 and page 3 fails, so pageNo goes
        // back to 2 and the next bottom scroll asks for 3 again; if onRefresh has reset pageNo to
        // 1 in the meantime, 1 differs from 3 and is left alone.
        final int requestedPage = pageNo;
        Map<String,String> params = new HashMap<>();
        params.put("title",content);
        ReqstBuilderNew<Map<String, Object>> builderNew = new ReqstBuilderNew<>();
        // The body holds pageNo, pageSize and a params map with the title.
        ReqstNew<Map<String,Object>> mapReqst = builderNew.put("pageNo",pageNo).put("pageSize",pageSize).put("params",params).build();
        ApiConfigSingletonNew.getApiconfig().postSearch(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The untyped result is written back to JSON text and parsed again to get a typed
                // SPostBean.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                SPostBean sPostBean = JSON.parseObject(s,SPostBean.class);
                // Rows are appended, so after onRefresh has cleared the adapter page 1 replaces
                // the old list and later pages extend it.
                baseAdapter.adddatas(sPostBean.getResult());
                refresh.setRefreshing(false);
                // Both success and failure clear the two loading states, so no later swipe or
                // scroll stays blocked. A failed later page steps pageNo back so it is asked for again.
                refreshUtil.setRereshFinish();

            }

            @Override
            public void onFail() {
                if (requestedPage > 1 && pageNo == requestedPage) {
                    pageNo = requestedPage - 1;
                }
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }
        });
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the search field closes this screen and returns to the previous one instead of
        // editing here.
        edSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Rows are cleared before the page-1 request so its results are not appended to stale
        // ones.
        baseAdapter.clearDatas();
        pageNo = 1;
        postSearch();
    }

    @Override
    public void refreshBottom() {
        // Asks for the page after the last one requested; onFail undoes this step if that request
        // fails.
        pageNo = pageNo +1;
        postSearch();
    }
}
