/*
 * Shows a two-level category picker. On load it requests the category tree with the parameter type
 * "app", then lists the top-level categories in the ListView and the selected one's subcategories
 * in the GridView. The list adapter drives the grid: drawing the row whose isSelected flag is set
 * binds that row's li list to the grid adapter. Tapping a subcategory hands its name and id back
 * to the caller with result code 400 and closes the screen.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.artwork.bean.ShouYeFenLeiBean;
import com.oblania.iqdiy.Activity.artwork.bean.ShouYeFenLeiErJiBean;
import com.oblania.iqdiy.Activity.artwork.bean.ShouYeFenLeiYiJiBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;

import java.util.Map;

/**
 * 分类
 */
public class ReleaseArtworkFenLeiAty extends BaseActivity {
    private Context context;
    private ImageView ibBack;
    private ListView listView;
    private GridView gridView;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_release_artwork_fenlei);
        // Kept so the anonymous adapters and listeners can reach resources and Glide through the
        // activity.
        context = this;
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        listView = (ListView) findViewById(R.id.listView);
        gridView = (GridView) findViewById(R.id.gridView);
    }

    @Override
    protected void initializeData() {
        // The dialog is closed in both onSuccess and onFail, so it never stays up after the
        // request ends.
        showLoadingDialog();
        ReqstNew<Map<String, String>> map = new ReqstBuilderNew<Map<String, String>>().put("type", "app").build();
        ApiConfigSingletonNew.getApiconfig().uploadArtworkFenlei(map).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object data) {
                closeLoadingDialog();
                // The untyped response is serialized back to a JSON string and parsed again to map
                // it onto the bean classes.
                ShouYeFenLeiBean bean = JSON.parseObject(JSON.toJSONString(data), ShouYeFenLeiBean.class);
                // On a null or empty list nothing is bound, so both views stay empty with no
                // message shown.
                if (bean.list != null && bean.list.size() > 0) {
                    // Only the first category starts selected, so the grid opens on its
                    // subcategories; with three categories the flags become true, false, false.
                    for (int i = 0; i < bean.list.size(); i++) {
                        if (i == 0) {
                            bean.list.get(i).isSelected = true;
                        } else {
                            bean.list.get(i).isSelected = false;
                        }
                    }
                    listView.setAdapter(listAdapter);
                    listAdapter.setList(bean.list);
                }
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Starts with no data; onSuccess fills it, and its selected row fills the grid.
     */
    private BaseListAdapter<ShouYeFenLeiYiJiBean> listAdapter = new BaseListAdapter<ShouYeFenLeiYiJiBean>(null) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.fenlei_list_item, null);
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            final ShouYeFenLeiYiJiBean bean = mAdapterDatas.get(position);
            tv_name.setText(bean.name);
            // The grid is rebound only as a side effect of drawing the selected row, so its
            // contents change only when the ListView draws that row.
            if (bean.isSelected) {
                tv_name.setTextColor(context.getResources().getColor(R.color.white));
                tv_name.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_circle_orange));
                gridView.setAdapter(gridAdapter);
                gridAdapter.setList(bean.li);
            } else {
                tv_name.setTextColor(context.getResources().getColor(R.color.txt33));
                tv_name.setBackgroundDrawable(context.getResources().getDrawable(R.color.touming));
            }
            // The listener is replaced on every bind because convertView is reused and the
            // captured position must match the current row.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every flag is cleared before the tapped row is set, which keeps exactly one
                    // category selected. notifyDataSetChanged then redraws the rows and, through
                    // the selected row, refills the grid.
                    for (int i = 0; i < mAdapterDatas.size(); i++) {
                        mAdapterDatas.get(i).isSelected = false;
                    }
                    mAdapterDatas.get(position).isSelected = true;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    };
    private BaseListAdapter<ShouYeFenLeiErJiBean> gridAdapter = new BaseListAdapter<ShouYeFenLeiErJiBean>(null) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.fenlei_grid_item, null);
            LinearLayout ll_all = ViewHolder.get(convertView, R.id.ll_all);
            ImageView iv_erjiPic = ViewHolder.get(convertView, R.id.iv_erjiPic);
            TextView tv_erjiName = ViewHolder.get(convertView, R.id.tv_erjiName);
            final ShouYeFenLeiErJiBean bean = mAdapterDatas.get(position);
            // If the image fails to load, the d2d2d2 colour resource is shown in its place.
            Glide.with(context).load(bean.ingUrl).error(R.color.d2d2d2).into(iv_erjiPic);
            tv_erjiName.setText(bean.name);
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("erjiName", bean.name);
                    intent.putExtra("erjiId", bean.id);
                    // The caller must check for result code 400 and read the erjiName and erjiId
                    // extras.
                    setResult(400, intent);
                    finish();
                }
            });
            return convertView;
        }
    };
}
