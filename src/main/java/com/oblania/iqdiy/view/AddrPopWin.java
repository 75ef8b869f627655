/*
 * Shows a popup with three linked wheels for province, city and district, built from an AddrBean,
 * and reports the choice through AddrSelect. setAddrBean must run before the popup is used. It
 * trims the bean and fills three lookups keyed by index: privocedata for province names, citydata
 * from province index to city names, and areaData from province index, then city index, to
 * district names. The wheel listeners keep item1 to item3 as the current indexes and reload the
 * lower wheels when a higher one changes. The sure button joins the chosen names.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Bean.AddrBean;
import com.oblania.iqdiy.R;
import com.orhanobut.logger.Logger;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddrPopWin extends NewPopupWindow {

    /**
     * loopView1 to loopView3 show province, city and district, in that order.
     */
    private WheelView loopView1;
    private WheelView loopView2;
    private WheelView loopView3;
    private TextView tv_cancel;
    private TextView tv_sure;

    //三级联动数据
    private List<String> privocedata;
    private Map<Integer, List<String>> citydata;
    private Map<Integer, Map<Integer, List<String>>> areaData;
    /**
     * item1 indexes privocedata and is the key into citydata and areaData. item2 indexes the city
     * list and is the inner areaData key. item3 indexes the district list.
     */
    private int item1, item2, item3;
    private AddrSelect addrSelect;

    public AddrSelect getAddrSelect() {
        return addrSelect;
    }

    public void setAddrSelect(AddrSelect addrSelect) {
        this.addrSelect = addrSelect;
    }

    /**
     * initView reads context, which the superclass constructor has already stored, so it must run
     * after super.
     */
    public AddrPopWin(Context context) {
        super(context);
        initView();
    }

    public AddrPopWin(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddrPopWin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AddrPopWin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view= LayoutInflater.from(context).inflate(R.layout.pop_addr,null);
        loopView1= (WheelView) view.findViewById(R.id.loop1);
        loopView2= (WheelView) view.findViewById(R.id.loop2);
        loopView3= (WheelView) view.findViewById(R.id.loop3);

        loopView1.setSkin(WheelView.Skin.Holo);
        loopView2.setSkin(WheelView.Skin.Holo);
        loopView3.setSkin(WheelView.Skin.Holo);
        // One style object is shared by all three wheels: 16 for the selected row and 14 for the
        // others.
        WheelView.WheelViewStyle viewStyle=new WheelView.WheelViewStyle();
        viewStyle.selectedTextSize=16;
        viewStyle.textSize=14;
        loopView1.setStyle(viewStyle);
        loopView2.setStyle(viewStyle);
        loopView3.setStyle(viewStyle);

        tv_sure= (TextView) view.findViewById(R.id.tv_sure);
        tv_cancel= (TextView) view.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addrSelect!=null){
                    // When the province has no citydata entry, only its name is used. Otherwise
                    // the city and district names are appended with no separator, so province A,
                    // city B and district C give ABC.
                    String msg=privocedata.get(item1);
                    if(citydata.get(item1)!=null){
                        msg+=citydata.get(item1).get(item2)+areaData.get(item1).get(item2).get(item3);
                    }
                    addrSelect.finish(item1,item2,item3,msg);
                }
                dismiss();
            }
        });

       //1省区 2市  3区
        loopView1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                // Changing province resets both lower indexes to 0 to match the wheels reset
                // below.
                item1=i;
                item2=0;
                item3=0;
                try{
                    loopView2.setWheelData(citydata.get(i));
                    loopView2.setSelection(0);
                    // Shows the first city's districts after the province changes; a missing
                    // district list can throw and is only logged.
                    loopView3.setWheelData(areaData.get(item1).get(item2));
                    loopView3.setSelection(0);
                }catch (Exception e){
                    Logger.d(e.getMessage());
                }
            }
        });

        loopView2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                item2=i;
                try{
                    // Reloads the districts for the chosen city within province item1. A missing
                    // map entry throws and is only logged.
                    loopView3.setWheelData(areaData.get(item1).get(item2));
                }catch (Exception e){
                    Logger.d(e.getMessage());
                }

            }
        });
        loopView3.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                item3=i;
            }
        });

        // Full width and content height. Outside touch and focus let a tap outside close the
        // popup, and the white drawable paints its background.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    private void setData1(List<String> data1){

    }

    private void setData2(List<Map<Integer,List<String>>> data2){

    }

    private void setData3(List<Map<Integer,Map<String,String>>> data3){

    }

    /**
     * 获取json数据之后，必须调用这个方法来进行前期数据统计处理，然后才能使用
     * @param addrBean
     */
    public void setAddrBean(AddrBean addrBean) {
        //移除不是省的数据
        addrBean.getAreaList().remove(0);
        //遍历外国数据
        for (int i = 0; i < addrBean.getAreaList().size(); i++) {
            // The passed bean is changed in place: its first top-level entry was removed above,
            // and each remaining entry with children loses its first child here.
            AddrBean.AreaListBean areaListBean=addrBean.getAreaList().get(i);
            //移除海外地区数据
            if(areaListBean.getList()!=null && areaListBean.getList().size()>0){
                areaListBean.getList().remove(0);
            }
        }
        //第一部数据准备,根据三级联动需要'
        privocedata=new ArrayList<>();
        for (int i = 0; i < addrBean.getAreaList().size(); i++) {
            privocedata.add(addrBean.getAreaList().get(i).getAreaName());
        }
        //第二步拿市级的list 出来,供以后使用

        citydata=new HashMap<>();
        // A province whose child list fails TextUtil.isValidate gets no key, so citydata.get
        // returns null for it, which the sure button checks.
        for (int i = 0; i < addrBean.getAreaList().size(); i++) {
            List<String>city=new ArrayList<>();
            if(TextUtil.isValidate(addrBean.getAreaList().get(i).getList())){
                for (int j = 0; j < addrBean.getAreaList().get(i).getList().size(); j++) {
                    city.add(addrBean.getAreaList().get(i).getList().get(j).getAreaName());
                }
                citydata.put(i,city);
            }
        }
        //第三步拿区的list
        areaData=new HashMap<>();
        // Same rule one level down: a city with a failing district list gets no entry in its
        // province's map, and a province with a failing city list gets no map at all.
        for (int i = 0; i < addrBean.getAreaList().size(); i++) {
            Map<Integer,List<String>>qu=new HashMap<>();
            if(TextUtil.isValidate(addrBean.getAreaList().get(i).getList())){
                for (int j = 0; j < addrBean.getAreaList().get(i).getList().size(); j++) {
                    List<String>strings=new ArrayList<>();
                    if(TextUtil.isValidate(addrBean.getAreaList().get(i).getList().get(j).getList())){
                        for (int k = 0; k < addrBean.getAreaList().get(i).getList().get(j).getList().size(); k++) {
                            strings.add(addrBean.getAreaList().get(i).getList().get(j).getList().get(k).getAreaName());
                        }
                        qu.put(j,strings);
                    }
                }
                areaData.put(i,qu);
            }
        }
        // Keys line up with privocedata positions because all three lookups are filled by the same
        // index i over the trimmed list.
        loopView1.setWheelData(privocedata);
        loopView1.setWheelAdapter(new ArrayWheelAdapter(context));
        // Initial wheels show index 0. This throws if province 0 or its city 0 has no
        // entry.
        loopView2.setWheelData(citydata.get(0));
        loopView2.setWheelAdapter(new ArrayWheelAdapter(context));
        loopView3.setWheelData(areaData.get(0).get(0));
        loopView3.setWheelAdapter(new ArrayWheelAdapter(context));

    }

    /**
     * provin, city and area are the wheel indexes into the trimmed lists, and msg is the joined
     * name text.
     */
    public interface AddrSelect{

        public void finish(int provin,int city,int area,String msg);

    }
}
