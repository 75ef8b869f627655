/*
 * Lists the services from an in-store search without making any request itself. It reads them from
 * the sisBean field of the host SearchInStoreActivity, so any other host makes the cast throw
 * ClassCastException. initData adds the services if sisBean already exists when the fragment
 * starts. upUI lets the activity push them in later, after its data arrives.
 */
package com.oblania.iqdiy.Activity.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.Service.ServiceDetailActivity;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.SearchInStoreBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;

import java.util.ArrayList;
import java.util.List;

public class ServiceInStoreFragment extends BaseFragment {


    private RecyclerView rv;
    private RefresnAdapter baseAdapter;
    /**
     * Passed to the adapter constructor as the list it starts with.
     */
    private List<SearchInStoreBean.ServiceBeanX> datas=new ArrayList<>();

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_in_storeragment, container, false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        rv= (RecyclerView) rootView.findViewById(R.id.rv);
        baseAdapter = new RefresnAdapter<SearchInStoreBean.ServiceBeanX>(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup viewGroup, int viewType) {
                // Inflates against the parent without attaching, so the layout_* attributes of the
                // item's root are applied.
                return inFlater.inflate(R.layout.item_merchant_service, viewGroup, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_service,datas.get(position).getService().getServiceName());
                // Price gets a "¥" prefix and sales volume a "sales:" label. Both are read from
                // the ServiceBeanX, the price from its nested service.
                baseHolder.setText(R.id.tv_price,"¥"+datas.get(position).getService().getPrice());
                baseHolder.setText(R.id.tv_solenum,"销量："+datas.get(position).getSalesVolume());
                // Only the first picture is loaded. If the picture list fails TextUtil.isValidate,
                // no image request is made for this row.
                if (TextUtil.isValidate(datas.get(position).getSerPictures()))
                    IQGlide.setImageRes(getActivity(),datas.get(position).getSerPictures().get(0).getImageUrl(), (ImageView)baseHolder.getView(R.id.im_pic));
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen with the id of the nested service, not of the
                        // wrapper bean.
                        ServiceDetailActivity.StartActivity(getActivity(),datas.get(position).getService().getId());
                    }
                });
            }
        };
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        // The null check lets the fragment start before the activity has loaded sisBean; upUI
        // fills it in later.
        if (((SearchInStoreActivity)getActivity()).sisBean!=null)
            baseAdapter.adddatas(((SearchInStoreActivity)getActivity()).sisBean.getService());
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

    public void upUI(){
        // Only baseAdapter is checked, so a call before initView does nothing. sisBean must
        // already be set, because it is dereferenced without a check.
        if (baseAdapter!=null)
            baseAdapter.adddatas(((SearchInStoreActivity)getActivity()).sisBean.getService());
    }

}
