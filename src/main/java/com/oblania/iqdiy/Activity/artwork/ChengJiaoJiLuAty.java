/*
 * Shows a paged, searchable list of records fetched through jiaoyiJuLu for the current app user.
 * The initial load in initializeData, a pull-to-refresh or search in onRefresh, and a pull-up in
 * onLoadMore all build the same request from pageSize, pageIndex, the search text and the user id.
 * Each success callback merges the returned art list into the shared result list and passes it to
 * the adapter. pageIndex and isload are fields shared by all three flows. Pull-up loading is
 * switched on only after a response fills a whole page.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.artwork.bean.ChengJiaoJuLuBean;
import com.oblania.iqdiy.Activity.artwork.bean.JiaoYiJuLuCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.JiaoYiJuLuCanShuChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.view.XListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * Implementing IXListViewListener lets the XListView call onRefresh on pull-down and onLoadMore on
 * pull-up once setXListViewListener(this) has run.
 */
public class ChengJiaoJiLuAty extends BaseActivity implements XListView.IXListViewListener {
    private Context context;

    private ImageView ibBack;
    private XListView xlist_view;
    private EditText et_sousuo;
    /**
     * The single list behind the adapter: first-page responses replace its contents, load-more
     * responses append to it, and the same instance is handed to adapter.setList each time.
     */
    private ArrayList<ChengJiaoJuLuBean.ChengJiaoJuLuChildBean> result = new ArrayList<ChengJiaoJuLuBean.ChengJiaoJuLuChildBean>();
    /**
     * Set to false by onRefresh and true by onLoadMore; callbacks read it when the response
     * arrives to choose between replacing and appending.
     */
    private boolean isload = false;
    /**
     * Sent as the page size and reused as the threshold for a full page: a response with at least
     * 10 items enables pull-up loading.
     */
    private int pageSize = 10;

    /**
     * Page number for the next request, starting at 1 and reset to 1 by onRefresh. For example,
     * the initial load sends 1 and leaves 2, so the next onLoadMore sends 2 and leaves 3.
     */
    private int pageIndex = 1;
    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_chengjiaojilu);
        // Kept for inflating rows, for Glide and for constructing each ResultHolderNew.
        context =this;

    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        xlist_view = (XListView) findViewById(R.id.xlist_view);
        et_sousuo = (EditText) findViewById(R.id.et_sousuo);

    }

    @Override
    protected void initializeData() {

        // Pull-up stays off until a response shows a full page.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        // adapter is a field initializer, so it already exists when initializeData runs.
        xlist_view.setAdapter(adapter);
        JiaoYiJuLuCanShuBean canShuBean =new JiaoYiJuLuCanShuBean();
        JiaoYiJuLuCanShuChildBean childBean =new JiaoYiJuLuCanShuChildBean();
        // Paging values travel as decimal strings, so pageSize 10 is sent as "10".
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(""+pageSize);
        canShuBean.setPageNo(""+pageIndex);
        // Text that fails TextUtil.isValidate is sent as an empty name instead.
        childBean.setName(TextUtil.isValidate(et_sousuo.getText().toString())?et_sousuo.getText().toString():"");
        // IqApplication.appUser must be set before this screen loads, or getId() throws.
        childBean.setUserId(IqApplication.appUser.getId());
        canShuBean.setParams(childBean);
        // The dialog is closed in both onSuccess and onFail.
        showLoadingDialog();
        final ReqstNew<Object> reqst = new ReqstNew<Object>();

        reqst.setData(canShuBean);
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingletonNew.getApiconfig().jiaoyiJuLu(reqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object object) {
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(object));
                        // Advanced on every success, before the body is parsed, so an empty
                        // response still moves the page forward.
                        pageIndex++;

                        // Serialising the untyped result and parsing it again turns it into a
                        // ChengJiaoJuLuBean with a typed art list.
                        ChengJiaoJuLuBean bean2 = JSON.parseObject(JSON.toJSONString(object), ChengJiaoJuLuBean.class);

                        if (bean2 != null && TextUtil.isValidate(bean2.art)) {
                            if (!isload) {
                                result.clear();
                                result.addAll(bean2.art);

                                // A full page means more rows may exist. With pageSize 10, 10 rows
                                // enable pull-up and 7 rows disable it.
                                if (bean2.art.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            } else {


                                result.addAll(bean2.art);
                                if (bean2.art.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            }

                        } else {
                            // An empty or rejected response clears the list only for a first-page
                            // load. On load-more the rows and the pull-up setting stay as they
                            // were.
                            if (!isload) {
                                result.clear();
                            }
                        }
                           // Runs for every success, even when nothing changed, so the adapter
                           // always shows the current result.
                           adapter.setList(result);
                    }

                    @Override
                    public void onFail() {
                        // Only the dialog is closed here; the refresh and load-more indicators are
                        // left untouched.
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * The adapter starts with a null list. Rows appear once setList supplies result, and getView
     * reads them from mAdapterDatas.
     */
    private BaseListAdapter<ChengJiaoJuLuBean.ChengJiaoJuLuChildBean> adapter =new BaseListAdapter<ChengJiaoJuLuBean.ChengJiaoJuLuChildBean>(
            null) {

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            // Recycled rows are reused, and a row layout is inflated only when none is passed in.
            if (converView == null) {
                converView = LayoutInflater.from(context).inflate(
                        R.layout.chengjiaojulu_item, parent, false);
            }
            ImageView tupian = (ImageView) ViewHolder.get(converView, R.id.tupian);
            TextView dizhi =(TextView)ViewHolder.get(converView,R.id.dizhi);
            TextView shijian =(TextView) ViewHolder.get(converView,R.id.shijian);
            TextView mingzi =(TextView) ViewHolder.get(converView,R.id.mingzi);
            TextView renminbi =(TextView) ViewHolder.get(converView,R.id.renminbi);
            TextView meiyuan =(TextView) ViewHolder.get(converView,R.id.meiyuan);
            ChengJiaoJuLuBean.ChengJiaoJuLuChildBean bean =mAdapterDatas.get(position);

            // Glide fetches imgUrl into the thumbnail and shows the d2d2d2 colour if loading
            // fails.
            Glide.with(context)
                    .load(bean.imgUrl)
                    .error(R.color.d2d2d2)
                    .into(tupian);
            dizhi.setText(bean.provincialCity);
            shijian.setText(bean.createTime);
            mingzi.setText(bean.artName);
            // The amounts are shown as given with a currency sign in front, so a total of 1200
            // displays as "¥1200" and a dollar value of 180 as "$180".
            renminbi.setText("¥"+bean.total);
            meiyuan.setText("$"+bean.dollar);
            return converView;
        }
    };

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        // Pressing the keyboard's search action restarts the list from page 1 with the current
        // text.
        et_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard off with the HIDE_NOT_ALWAYS flag before the
                        // request starts.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        onRefresh();
                        // Returning true consumes only the search action; every other action
                        // returns false and keeps its default handling.
                        b = true;
                        break;
                    default:
                        break;
                }
                return b;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // ib_back is the only view registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.ib_back:
                ChengJiaoJiLuAty.this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both resets happen before the request, so the page-1 response replaces the list.
        isload=false;
        pageIndex = 1;
        JiaoYiJuLuCanShuBean canShuBean =new JiaoYiJuLuCanShuBean();
        JiaoYiJuLuCanShuChildBean childBean =new JiaoYiJuLuCanShuChildBean();
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(""+pageSize);
        canShuBean.setPageNo(""+pageIndex);
        childBean.setName(TextUtil.isValidate(et_sousuo.getText().toString())?et_sousuo.getText().toString():"");
        childBean.setUserId(IqApplication.appUser.getId());
        canShuBean.setParams(childBean);
        showLoadingDialog();
        final ReqstNew<Object> reqst = new ReqstNew<Object>();

        reqst.setData(canShuBean);
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingletonNew.getApiconfig().jiaoyiJuLu(reqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object object) {
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(object));
                        // After a refresh, pageIndex goes from 1 to 2, so the next pull-up asks
                        // for page 2.
                        pageIndex++;

                        ChengJiaoJuLuBean bean2 = JSON.parseObject(JSON.toJSONString(object), ChengJiaoJuLuBean.class);

                        if (bean2 != null && TextUtil.isValidate(bean2.art)) {
                            if (!isload) {
                                result.clear();
                                result.addAll(bean2.art);

                                if (bean2.art.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            } else {
                                result.addAll(bean2.art);
                                if (bean2.art.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            }

                        } else {
                            if (!isload) {
                                result.clear();
                            }
                        }
                        // Unlike initializeData and onLoadMore, an empty refresh also shows a
                        // toast after handing the emptied result to setList.
                        if (result.size() == 0) {
                            adapter.setList(result);
                            Toast.makeText(ChengJiaoJiLuAty.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.setList(result);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Failures stop both list indicators as well as closing the dialog, so the
                        // pull-down header does not stay spinning.
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not reset here. The request uses the value left by the last successful
        // response.
        isload =true;
        JiaoYiJuLuCanShuBean canShuBean =new JiaoYiJuLuCanShuBean();
        JiaoYiJuLuCanShuChildBean childBean =new JiaoYiJuLuCanShuChildBean();
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(""+pageSize);
        // pageIndex is sent as it stands, so a pull-up that fails repeats the same page next time.
        canShuBean.setPageNo(""+pageIndex);
        childBean.setName(TextUtil.isValidate(et_sousuo.getText().toString())?et_sousuo.getText().toString():"");
        childBean.setUserId(IqApplication.appUser.getId());
        canShuBean.setParams(childBean);
        showLoadingDialog();
        final ReqstNew<Object> reqst = new ReqstNew<Object>();

        reqst.setData(canShuBean);
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingletonNew.getApiconfig().jiaoyiJuLu(reqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object object) {
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(object));
                        pageIndex++;

                        ChengJiaoJuLuBean bean2 = JSON.parseObject(JSON.toJSONString(object), ChengJiaoJuLuBean.class);

                        if (bean2 != null && TextUtil.isValidate(bean2.art)) {
                            if (!isload) {
                                result.clear();
                                result.addAll(bean2.art);

                                if (bean2.art.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            } else {
                                // New rows go after the existing ones, keeping earlier pages
                                // visible in order.
                                result.addAll(bean2.art);
                                if (bean2.art.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            }

                        } else {
                            // A load-more that returns nothing keeps the existing rows and the
                            // current pull-up setting.
                            if (!isload) {
                                result.clear();
                            }
                        }
                        // The merged list is shown without the empty-data toast that onRefresh
                        // adds.
                        adapter.setList(result);
                    }

                    @Override
                    public void onFail() {
                        // The indicators are stopped here too, so a failed pull-up lets the footer
                        // accept another attempt.
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                    }
                });
    }
}
