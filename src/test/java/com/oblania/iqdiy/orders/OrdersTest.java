package com.oblania.iqdiy.orders;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.order.MyorderActivity;
import com.oblania.iqdiy.Activity.order.OrderServiceFragment;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;

/** Jobs 33-35: order lists, goods order detail, service / requirement order detail and bids. */
public class OrdersTest extends AppTestBase {
    @Before
    public void login() {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
    }

    @Test
    public void job33_listGoodsAndServiceOrders() throws Exception {
        backend.reply("wedding-app/order/orderList", JSON.parse("{list:[{orderId:'g1',orderState:'paying',orderType:'goods',storeName:'花店',"
                + "total:'1',totalPirce:'58.5',postage:'8.5',mers:[{merName:'花束',pics:[{imageUrl:''}]}]}]}"));
        Activity a = open(MyorderActivity.class);
        assertTrue(backend.lastRequest("wedding-app/order/orderList").body.contains("\"orderType\":\"goods\""));
        assertEquals("花店", ((TextView) a.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("待支付", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());

        backend.reply("wedding-app/order/orderList", JSON.parse("{list:[{orderId:'s1',orderState:'sr_setout',orderType:'service',storeName:'婚庆',srvName:'司仪',srvPirce:'999'}]}"));
        TabLayout tl = a.findViewById(R.id.tl);
        tl.getTabAt(1).select();
        settle();
        assertTrue(backend.lastRequest("wedding-app/order/orderList").body.contains("\"orderType\":\"service\""));
        View list = null;
        for (Fragment f : ((MyorderActivity) a).getSupportFragmentManager().getFragments()) {
            list = f instanceof OrderServiceFragment ? f.getView() : list;
        }
        assertEquals("司仪", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("联系卖家", ((TextView) list.findViewById(R.id.bt1)).getText().toString());
    }
}
