/*
 * Shows the shipping trace of an ordinary-goods order. It reuses LogisticsDataActivity's screen
 * and show() flow, but swaps in its own order bean type and the sellerOrderGetLogistics endpoint.
 * StartActivity is the entry point; it puts the bean under the same "lBean" key this class reads
 * back.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.content.Intent;

import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListBean;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.utils.IqApplication;

/**
 * 物流信息 of an ordinary-goods order: as LogisticsDataActivity, through seller-order/getLogistics.
 */
public class LogisticsOrderActivity extends LogisticsDataActivity {

    public static void StartActivity(Context context, PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean bean) {
        Intent intent = new Intent(context, LogisticsOrderActivity.class);
        intent.putExtra("lBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        // Unlike the parent, the user id comes from the signed-in user through setUsrId, not from
        // the order bean.
        PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean bean = (PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean) getIntent().getSerializableExtra("lBean");
        show(bean.getCom(), bean.getSn(), ApiConfigSingletonNew.getApiconfig().sellerOrderGetLogistics(new ReqstBuilderNew<Object>()
                .put("sn", bean.getSn()).put("com", bean.getCom()).put("orderId", bean.getOrderId())
                .setUsrId(IqApplication.appUser.getId()).build()));
    }
}
