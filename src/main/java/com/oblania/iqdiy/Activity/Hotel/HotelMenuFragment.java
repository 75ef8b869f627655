/*
 * Lists a hotel's banquet menus, one row per menu with its name and price per table; tapping a row
 * toggles a grid of its combos. Each menu's isOpen flag holds the expand state. A tap flips it,
 * and a full refresh rebinds every row from that flag. The menu list arrives through upUi, either
 * pulled from the host activity in initView or pushed by it after its request succeeds.
 */
package com.oblania.iqdiy.Activity.Hotel;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.HotelDetail;
import com.oblania.iqdiy.R;

import java.util.ArrayList;
import java.util.List;

public class HotelMenuFragment extends BaseFragment {


    private RecyclerView rv;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotel_menu,null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    private BaseAdapter baseAdapter;
    /**
     * Menus appended by upUi; each item's isOpen flag drives that row's selection and grid
     * visibility.
     */
    private List<HotelDetail.HotelDetailBean.HlmListBean> data = new ArrayList<>();
    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());

        baseAdapter = new BaseAdapter(data,getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_hotel_menu,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                final BaseHolder baseHolder  = (BaseHolder) holder;
                // Name and price are joined with two spaces and a per-table suffix, so "Set A" at
                // 888 shows "Set A  888/桌".
                baseHolder.setText(R.id.tv_name,data.get(position).getName()+"  "+data.get(position).getPrice()+"/桌");
                if(data.get(position).isOpen()){
                    baseHolder.getView(R.id.tv_name).setSelected(true);
                }else{
                    baseHolder.getView(R.id.tv_name).setSelected(false);
                }
                // The combos are copied into a new list; a null hmpList would make addAll throw.
                List<HotelDetail.HotelDetailBean.HlmListBean.HmpListBean> lists = new ArrayList<>();
                lists.addAll(data.get(position).getHmpList());
                GridLayout gridLayout = (GridLayout) baseHolder.getView(R.id.grid);
                if(data.get(position).isOpen()){
                    gridLayout.setVisibility(View.VISIBLE);
                }else{
                    gridLayout.setVisibility(View.GONE);
                }
                // Rows are recycled, so the grid is emptied before refilling; without it combos
                // would pile up on each rebind.
                gridLayout.removeAllViews();
                for (int i = 0; i <lists.size() ; i++) {
                    View view = inFlater.inflate(R.layout.item_hotel_menu_sub,gridLayout,false);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    tvName.setText(TextUtil.isValidate(lists.get(i).getComboName())?lists.get(i).getComboName():"");
                    TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                    if(TextUtil.isValidate(lists.get(i).getName())){
                        // Dishes are comma separated; a name such as "A,B,C,D" gives four cells,
                        // with a line break after the third.
                        String s[] = lists.get(i).getName().split(",");
                        int m ;
                        // pad each dish to 7 full-width chars, three dishes per line
                        for (int j = 0; j <s.length ; j++) {
                            // A dish of 7 or more chars is left as it is; "鱼" (length 1) gets 6
                            // full-width spaces to reach 7.
                            if(s[j].length()<7){
                                m = 7-s[j].length();
                                for (int k = 0; k <m ; k++) {
                                    s[j]=s[j]+"　";
                                }
                            }
                            // j = 2, 5, 8 end a line, since (j+1) is a multiple of 3; other dishes
                            // get one full-width space as a gap.
                            if((j+1)%3==0){
                                tvContent.append(s[j]+"\n");
                            }else{
                                tvContent.append(s[j]+"　");
                            }
                        }
                    }
                    gridLayout.addView(view);
                }
                // The listener captures the bound position and holder; the toggle writes isOpen,
                // and notifyDataSetChanged rebinds so the grid visibility follows the new flag.
                baseHolder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(data.get(position).isOpen()){
                            data.get(position).setOpen(false);
                            baseHolder.getView(R.id.tv_name).setSelected(false);
                        }else{
                            data.get(position).setOpen(true);
                            baseHolder.getView(R.id.tv_name).setSelected(true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);
        // Pulls data at once if the host activity already holds the detail; the cast needs the
        // host to be HotelDetailActivity.
        if(((HotelDetailActivity)getActivity()).hotelDetailBean!=null) {
            upUi(((HotelDetailActivity) getActivity()).hotelDetailBean);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Appends the menus without clearing, then redraws the whole list.
     */
    public void upUi(HotelDetail.HotelDetailBean hotelDetailBean) {
        data.addAll(hotelDetailBean.getHlmList());
        baseAdapter.notifyDataSetChanged();
    }

}
