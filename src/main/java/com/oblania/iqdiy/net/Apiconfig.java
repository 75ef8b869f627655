/*
 * Declares a Retrofit service: each abstract method maps one HTTP endpoint, and Retrofit.create
 * turns the interface into a proxy whose methods build requests and return Call objects that send
 * nothing until execute or enqueue runs them. Almost every endpoint is a POST to a path relative
 * to the Retrofit instance's base URL, with a Reqst-wrapped body serialized by the configured
 * converter and a ResResult-wrapped reply. The exceptions are one form-encoded call with signed
 * headers, two GET calls with query parameters, and one GET to an absolute URL. The String
 * constants hold server roots and page paths for other code to read; nothing here chooses a base
 * URL.
 */
package com.oblania.iqdiy.net;

import com.oblania.iqdiy.Bean.AddrBean;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.Bean.ForumCmmtList;
import com.oblania.iqdiy.Bean.ForumCommentDetail;
import com.oblania.iqdiy.Bean.ForumDetailBean;
import com.oblania.iqdiy.Bean.ForumListBean;
import com.oblania.iqdiy.Bean.HotelListsBean;
import com.oblania.iqdiy.Bean.InfoBean;
import com.oblania.iqdiy.Bean.InviResultBean;
import com.oblania.iqdiy.Bean.MerService;
import com.oblania.iqdiy.Bean.MerShopBean;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.Bean.MyAddrBean;
import com.oblania.iqdiy.Bean.MyInviResultBean;
import com.oblania.iqdiy.Bean.OtherLoginBean;
import com.oblania.iqdiy.Bean.PublicNeedBean;
import com.oblania.iqdiy.Bean.PublicNeedTypeBean;
import com.oblania.iqdiy.Bean.PublicResultBean;
import com.oblania.iqdiy.Bean.PublicTypeBean;
import com.oblania.iqdiy.Bean.ReplyResultBean;
import com.oblania.iqdiy.Bean.RongStatus;
import com.oblania.iqdiy.Bean.SearchStoreBean;
import com.oblania.iqdiy.Bean.SerMerBean;
import com.oblania.iqdiy.Bean.ShopBean;
import com.oblania.iqdiy.Bean.ShopCmmBean;
import com.oblania.iqdiy.Bean.ShopListBean;
import com.oblania.iqdiy.Bean.StoreDetailBean;
import com.oblania.iqdiy.Bean.StoreUserList;
import com.oblania.iqdiy.Bean.WeddingServiceBean;
import com.oblania.iqdiy.Bean.WeddingThingBean;
import com.oblania.iqdiy.wxapi.WXTokenBean;
import com.oblania.iqdiy.wxapi.WXUserInfoBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit reads only the abstract methods, and each needs exactly one HTTP-method annotation. By
 * default a method's annotations are parsed the first time it is invoked, so a malformed path or
 * parameter fails at that call, not at create time. Method names must differ, but paths may
 * repeat: collect/allCollect is mapped twice, once with a String-valued body and a Map-typed
 * reply, and once with an Object-valued body and an untyped reply.
 */
public interface Apiconfig {
    /**
     * Every base root here ends with '/', which Retrofit's baseUrl requires. Endpoint paths have
     * no leading slash, so they append after the root's wedding-app/ segment: user/login resolves
     * under wedding-app/user/login, whereas /user/login would drop that segment and resolve from
     * the host root.
     */
    String TEST_URL1 = "https://203.0.113.1:8099/wedding-app/";
    /**
     * Host for the two sns/ GET methods. They send their arguments as query parameters and map
     * replies to their own bean types instead of ResResult, so they resolve correctly only on a
     * Retrofit instance built with this root.
     */
    String WESERVIER = "https://api.weixin.qq.com/";
    /**
     * The local-network roots differ only in address and port and keep the same wedding-app/
     * suffix, so the relative endpoint paths stay valid whichever one is used.
     */
    String TEST_URL2 = "http://192.168.31.168:8099/wedding-app/";
    String TEST_URL3 = "http://192.168.31.165:8080/wedding-app/";
    String TEST_URL4 = "http://192.168.0.118:8080/wedding-app/";
    /**
     * Unlike the other roots, this one has no wedding-app/ segment, so the same relative paths
     * resolve directly under the host.
     */
    String TEST_URL6 = "http://app.wedding-shop.example/";
String TEST_URL9 = "http://203.0.113.1:8100/wedding-app/";
    String TEST_URL8 = "http://192.168.31.150:8099/wedding-app/";
    /**
     * As a compile-time constant, its value is copied into every class that reads it, so pointing
     * it at another root requires recompiling those readers, not just this interface.
     */
    String SERVIER = TEST_URL1;//用户的服务器的地址
    /**
     * Root for userCheckOnline, the only form-encoded method. Its userId goes in the body as a
     * form field, while App-Key, Nonce, Timestamp and Signature travel as headers, and the reply
     * maps to RongStatus rather than ResResult.
     */
    String RONGSERVIER = "http://api.cn.ronghub.com/";//融云的服务器的地址
    /**
     * Not a Retrofit root: it ends with '?' instead of '/', so text appended to it forms a query
     * string, and Retrofit would reject it as a baseUrl.
     */
    String INVIURL="http://wedding-shop.example/app/h5Exranpor/qing/back.html?";//申请传递邀请码


    /**
    用户登录 api
     */
    @POST("user/login")
    Call<ResResult<Map<String, AppUser>>> login(@Body Reqst<Map<String, String>> reqst);
    /**
     获取注册验证码
     */
    @POST("user/sendRegisterCode")
    Call<ResResult<Object>> sendRegisterCode(@Body Reqst<Map<String, String>> reqst);

    /**
     用户注册 api
     */
    @POST("user/register")
    Call<ResResult<Object>> register(@Body Reqst<Map<String, String>> reqst);
    /**
     用户忘记密码 修改密码 api
     */
    @POST("user/forget-pwd")
    Call<ResResult<Object>> forgetPwd(@Body Reqst<Map<String, String>> reqst);
    //第三方登录
    @POST("user/other-lgn-reg")
    Call<ResResult<Map<String, OtherLoginBean>>> otherLogin(@Body Reqst<Map<String, String>> reqst);
    /**
     * 判断融云返回值
     */
    @FormUrlEncoded
    @POST("user/checkOnline.json")
    Call<RongStatus> userCheckOnline(
            @Header("App-Key") String key,
            @Header("Nonce") String times,
            @Header("Timestamp") long time1,
            @Header("Signature") String signantur,
            @Field("userId") String userId
    );
    //卖家登录接口
    @POST("user/seller-load")
    Call<ResResult<Map<String, AppUser>>> seller_load(@Body Reqst<Map<String, String>> reqst);


    /**
     * 上传token
     */
    @POST("buyer-index/loadUpdateToken")
    Call<ResResult<Object>> loadUpdateToken(@Body Reqst<Object>reqst);
    /**
     首页推荐信息初始化 api
     */
    @POST("buyer-index/init")
    Call<ResResult<Object>> buyerIndex(@Body Reqst<Map<String,String>> reqst);
    /**
     首页-查询热搜词输
     */
    @POST("buyer-index/hotSearch")
    Call<ResResult<Object>> buyerIndexHotSearch(@Body Reqst<Map<String,String>> reqst);
    /**
     首页搜索
     */
    @POST("buyer-index/search")
    Call<ResResult<Object>> buyerIndexSearch(@Body Reqst<Map<String,String>> reqst);
    /**
     购物车添加
     */
    @POST("cart/add")
    Call<ResResult<Object>> cartAdd(@Body Reqst<Map<String,String>> reqst);
    /**
     购物车删除
     */
    @POST("cart/del")
    Call<ResResult<Object>> cartDel(@Body Reqst<Map<String,String>> reqst);
    /**
     购物车更新数据
     */
    @POST("cart/upd-cart-num")
    Call<ResResult<Object>> cartUpCartNum(@Body Reqst<Object> reqst);
    /**
     查询购物车列表
     */
    @POST("cart/list")
    Call<ResResult<Object>> cartlist(@Body Reqst<Map<String,String>> reqst);
    /**
     评论分页
     */
    @POST("comments/commentPage")
    Call<ResResult<Object>> commentsCommentPage(@Body Reqst<Map<String,String>> reqst);
    /**
     提交评论
     */
    @POST("comments/submitComment")
    Call<ResResult<Object>> commentsSubmitComment(@Body Reqst<Map<String,Object>> reqst);
    /**
     投诉
     */
    @POST("complain/add")
    Call<ResResult<Object>> complainAdd(@Body Reqst<Map<String,String>> reqst);

    /*获取城市列表*/
    @POST("area/load-area")
    Call<ResResult<AddrBean>> areaLoadAres(@Body Reqst<Map<String,String>>reqst);
    /**
     增加用户地址
     */
    @POST("deliveryAddress/add")
    Call<ResResult<Object>> deliveryAddressAdd(@Body Reqst<Map<String,String>> reqst);
    /**
     查询用户地址
     */
    @POST("deliveryAddress/list")
    Call<ResResult<MyAddrBean>> deliveryAddressList(@Body Reqst<Map<String,String>> reqst);
    /**
     删除用户地址
     */
    @POST("deliveryAddress/delete")
    Call<ResResult<Object>> deliveryAddressDelete(@Body Reqst<Map<String,String>> reqst);
    /**
     修改用户地址
     */
    @POST("deliveryAddress/update")
    Call<ResResult<Object>> deliveryAddressUpdate(@Body Reqst<Map<String,String>> reqst);
    /**
     购物的交易详情
     */
    @POST("merchandise/buyMerchandise")
    Call<ResResult<Object>> merchandiseBuyMerChanddise(@Body Reqst<Map<String,String>> reqst);
    /**
     评论
     */
    @POST("merchandise/evaluation")
    Call<ResResult<ShopCmmBean>> merchandiseEvaluation(@Body Reqst<Map<String,Object>> reqst);
    /**
     商品的详情页
     */
    @POST("merchandise/showOne")
    Call<ResResult<ShopBean>> merchandiseShowOne(@Body Reqst<Map<String,String>> reqst);
    /**
     实物搜索
     */
    @POST("merchandise/search")
    Call<ResResult<ShopListBean>> merchandissSearch(@Body Reqst<Map<String,Object>> reqst);
    /**
     领取优惠券
     */
    @POST("merchandise/getCoupon")
    Call<ResResult<Object>> merchandistGetoupon(@Body Reqst<Map<String,String>> reqst);
    /**
     实物列表
     */
    @POST("merchandise/list")
    Call<ResResult<ShopListBean>> merchandistList(@Body Reqst<Map<String,Object>> reqst);
    /**
     竞价详情
     */
    @POST("order/bidDetails")
    Call<ResResult<Object>> orderBidDetails(@Body Reqst<Map<String,String>> reqst);

    /**
     * Declared with Reqst<Object>, so any payload the converter can serialize is accepted and no
     * field shape is checked at compile time. The reply is untyped too, as with every
     * ResResult<Object> call.
     */
    @POST("order-goods/mer-afterSale")
    Call<ResResult<Object>> orderGoodeMerAfterSale(@Body Reqst<Object> reqst);

    /**
     * Both complaint calls post under order-goods/. This one limits values to strings, while the
     * after-sale variant below takes Object values and so can carry numbers or nested collections.
     */
    @POST("order-goods/complaint")
    Call<ResResult<Object>> orderGoodsComplaint(@Body Reqst<Map<String,String>> reqst);
    @POST("order-goods/complaint-afterSale")
    Call<ResResult<Object>> orderGoodsComplaintAfterSale(@Body Reqst<Map<String,Object>> reqst);
    //快速登陆
    @POST("user/fast-login")
    Call<ResResult<Map<String, AppUser>>> fastLogin(@Body Reqst<Map<String, String>> reqst);
    //设置密码
    @POST("user/set-pwd")
    Call<ResResult<Map<String, AppUser>>> setPwd(@Body Reqst<Map<String, String>> reqst);
    /**
     帖子发表

     */
    @POST("post/add-post")
    Call<ResResult<Object>> postAddpost(@Body Reqst<Map<String, Object>> reqst);

    /**
     论坛加精

     */
    @POST("post/becomeElite")
    Call<ResResult<Object>> postBecomeElite(@Body Reqst<Map<String, String>> reqst);
    /**
     评论详情

     */
    @POST("post/cmmt-detail")
    Call<ResResult<ForumCommentDetail>> postCmmtDetail(@Body Reqst<String> reqst);

    /**
     程序效验更新

     */
    @POST("app-ver/update")
    Call<ResResult<Object>> appVerUpdate(@Body Reqst<Map<String, String>> reqst);

    /**
     论坛置顶

     */
    @POST("post/top")
    Call<ResResult<Object>> postTop(@Body Reqst<Map<String, String>> reqst);
    /**
     删除帖子

     */
    @POST("post/deletelPost")
    Call<ResResult<Object>> postDelete(@Body Reqst<Map<String, String>> reqst);
    /**
     修改密码

     */
    @POST("seller/up-password")
    Call<ResResult<Object>> sellerUpPassword(@Body Reqst<Map<String, String>> reqst);
    /**
     评论回复

     */
    @POST("reply/reply-cmmt")
    Call<ResResult<Object>> replyReplyCmmt(@Body Reqst<Map<String, Object>> reqst);

    /**
     帖子回复

     */
    @POST("reply/reply-post")
    Call<ResResult<Object>> replyReplyPost(@Body Reqst<Map<String, Object>> reqst);
    /**
     * 评论列表
     */
    @POST("post/cmmt-list")
    Call<ResResult<ForumCmmtList>> postCmmtlist(@Body Reqst<Map<String, Object>> map);

    /**
     * 论坛详情
     */
    @POST("post/detail")
    Call<ResResult<ForumDetailBean>> postDetail(@Body Reqst<String> reqst);

    /**
     * 论坛分类查询
     */
    @POST("post/findAllSection")
    Call<ResResult<ForumListBean>> findAllSection(@Body Reqst<Map<String, String>> reqst);


    /**
     显示所有信息
     */
    @POST("post/postList")
    Call<ResResult<Object>> postList(@Body Reqst<Map<String, Object>> reqst);

    /**
     搜索
     */
    @POST("post/search")
    Call<ResResult<Object>> postSearch(@Body Reqst<Map<String, Object>> reqst);


    /**
     * 邀请函请求
     */
    //模板列表
    @POST("invi/templets-list")
    Call<ResResult<InviResultBean>> inviTempletsList(@Body Reqst<Map<String, String>> reqst);
    //获取我的请帖
    @POST("invi/user-inv-list")
    Call<ResResult<MyInviResultBean>> inviUserInvList(@Body Reqst<Map<String, String>> reqst);
    //获取我的回复
    @POST("invi/user-reply-list")
    Call<ResResult<ReplyResultBean>> inviUserReplyList(@Body Reqst<Map<String, Object>> reqst);
    //判断模板是否可用
    @POST("invi/user-use-templets")
    Call<ResResult<Object>> inviUserTempledts(@Body Reqst<Map<String, Object>> reqst);

    //删除请帖内容
    @POST("invi/del-user-inv")
    Call<ResResult<Object>> inviDel(@Body Reqst<String> reqst);
    //删除回复
    @POST("invi/del-reply")
    Call<ResResult<Object>> inviDelReply(@Body Reqst<Map<String, Object>> reqst);

    /**
     * 按地址下载文件
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
    //财务明细
    @POST("finance/detail")
    Call<ResResult<Object>> financeDetail(@Body Reqst<String> reqst);

    /**
     * Like finance/detail, this call wraps a single String in Reqst instead of a key map, so the
     * request carries one value rather than named fields.
     */
    @POST("finance/cash-desc")
    Call<ResResult<Object>> financeCashDesc(@Body Reqst<String> reqst);

    //提现
    @POST("finance/cash")
    Call<ResResult<Object>> financeCash(@Body Reqst<Map<String, String>> reqst);

    //交易明细
    @POST("finance/load")
    Call<ResResult<Object>> financeLoad(@Body Reqst<Map<String, Object>> reqst);


    //获取银行卡列表
    @POST("bankcard/list-cardName")
    Call<ResResult<Object>> bankcardListCarName(@Body Reqst<Object> reqst);

    //添加银行卡

    @POST("bankcard/save")
    Call<ResResult<Object>> bankCardSave(@Body Reqst<Map<String, String>> reqst);

    //获取银行卡列表
    @POST("bankcard/list-card")
    Call<ResResult<Object>> bankcardListCart(@Body Reqst<Object> reqst);

    //删除银行卡

    @POST("bankcard/del")
    Call<ResResult<Object>> bankCardDel(@Body Reqst<Map<String, String>> reqst);

    //查询我的积分和今日是否签到
    @POST("sign/select-gold")
    Call<ResResult<Object>> signSelectGold(@Body Reqst<Object> reqst);

    //查询你是否在某个日期期间签到
    @POST("sign/cheak-oneDate-sign")
    Call<ResResult<Object>> signCheakOneDateSign(@Body Reqst<Object> reqst);

    //在app签到
    @POST("sign/click-sign")
    Call<ResResult<Object>> signClickSign(@Body Reqst<Map<String, String>> reqst);

    //查询物流
    @POST("seller-order/getLogistics")
    Call<ResResult<Object>> sellerOrderGetLogistics(@Body Reqst<Map<String, String>> reqst);

    /**
     * 收藏
     */
    //查询收藏
    @POST("collect/allCollect")
    Call<ResResult<Map<String, Object>>> allCollect(@Body Reqst<Map<String, String>> reqst);
    //查询收藏
    @POST("collect/allCollect")
    Call<ResResult<Object>> collectAllCollect(@Body Reqst<Map<String, Object>> reqst);
    //添加/取消收藏
    @POST("collect/universalCollect")
    Call<ResResult<MsgBean>> collectUniversalCollect(@Body Reqst<Map<String, String>> reqst);

    //微信登录
    @GET("sns/oauth2/access_token")
    Call<WXTokenBean> getWxToken(@Query("appid") String appid, @Query("secret") String APPSECRET
            , @Query("code") String code, @Query("grant_type") String grant_type);

    //获取微信用户信息
    @GET("sns/userinfo")
    Call<WXUserInfoBean> getWXUserInfo(@Query("access_token") String accesstoken, @Query("openid") String openid);


    //服务
    @POST("services/serchBrand")
    Call<ResResult<Object>> serviceSearchBrand(@Body Reqst<Object> reqst);

    //宴会厅订座
    @POST("hotel/list")
    Call<ResResult<HotelListsBean>> hotellist(@Body Reqst<Map<String, Object>> reqst);

    /**
     * hotelDetail and hotelRecord each send one String and get an untyped reply, unlike hotellist
     * above, whose reply maps to HotelListsBean.
     */
    @POST("hotel/detail")
    Call<ResResult<Object>> hotelDetail(@Body Reqst<String> reqst);

    @POST("hotel/record")
    Call<ResResult<Object>> hotelRecord(@Body Reqst<String> reqst);

    //重点服务
    @POST("wedding-serve/list")
    Call<ResResult<WeddingServiceBean>> weddingServeList(@Body Reqst<Map<String, String>> reqst);

    /**
     * Takes Reqst<Object> but maps the reply to WeddingThingBean. A reply the converter cannot map
     * to that bean therefore surfaces as a failure on the Call rather than as raw data.
     */
    @POST("wedding-serve/thing-list")
    Call<ResResult<WeddingThingBean>> weddingServeThingList(@Body Reqst<Object> reqst);


    //跳转标志
	String	servicesSrvDetailPage= "services/srvDetailPage";
	/**
	 * These String fields are implicitly public static final and are not endpoints: Retrofit never
	 * reads them. They hold relative page paths in the same no-leading-slash form as the method
	 * annotations.
	 */
	String	merchandiseMerdetailPage = "merchandise/merDetailPage";

//搜索婚车
    @POST("services/serchCar")
    Call<ResResult<Object>> serviceSearchCar(@Body Reqst<Map<String,String>> reqst);

    /**
     * Only the annotation string decides the URL. Renaming any of these methods leaves the request
     * unchanged, while editing the path redirects it.
     */
    @POST("services/serchSeries")
    Call<ResResult<Object>> serviceSearchSeries(@Body Reqst<Map<String,String>> reqst);

    /**
     * Differs from its String-valued siblings by taking Object map values, which allows numeric or
     * nested search criteria.
     */
    @POST("services/serch")
    Call<ResResult<Object>> serviceSearch(@Body Reqst<Map<String,Object>> reqst);

    /**
     * Shares the showOne segment with merchandise/ and store/ but sits under services/, so the
     * three are separate endpoints. This one is untyped; the others map to ShopBean and
     * StoreDetailBean.
     */
    @POST("services/showOne")
    Call<ResResult<Object>> serviceShowOne(@Body Reqst<Map<String,String>> reqst);

    //服务列表分页架构
    @POST("services/srvList")
    Call<ResResult<Object>> servicesSrvList(@Body Reqst<Map<String,Object>> reqst);
    /**
     * The reply stays untyped here, whereas merchandise/evaluation maps its reply to ShopCmmBean,
     * so callers of this one read the payload without a bean.
     */
    @POST("services/comment")
    Call<ResResult<Object>> servicesComment(@Body Reqst<Map<String,Object>> reqst);

    //提交订单
    @POST("srvOrder/buySrv")
    Call<ResResult<Object>> srvOrderBuysry(@Body Reqst<Map<String,String>> reqst);

    /**
     * The srvOrder calls are independent requests with string-map bodies and untyped replies.
     * Retrofit imposes no order between them, so any sequencing the server relies on must be kept
     * by the callers.
     */
    @POST("srvOrder/saveSrvOrder")
    Call<ResResult<Object>> srvOrderSaveSrvOrder(@Body Reqst<Map<String,String>> reqst);

    @POST("srvOrder/directOrderDel")
    Call<ResResult<Object>> srvOrderDirectOrderDel(@Body Reqst<Map<String,String>> reqst);

    @POST("srvOrder/updateOrder")
    Call<ResResult<Object>> srvOrderUpdateOrder(@Body Reqst<Map<String,String>> reqst);

    @POST("srvOrder/getOrderState")
    Call<ResResult<Object>> srvOrderGetOrderState(@Body Reqst<Map<String,String>> reqst);

    //订单列表用户
    @POST("order/orderList")
    Call<ResResult<Object>> orderOrderList(@Body Reqst<Map<String,String>> reqst);
    /**
     * The order-goods calls mix body types. details, confirm-delivery and the two after-sale
     * deletions send string maps; drawback, refund and srvdrawback send Object-valued maps;
     * mer-afterSale and srv-afterSale take an unconstrained Reqst<Object>.
     */
    @POST("order-goods/details")
    Call<ResResult<Object>> orderGoodsDetails(@Body Reqst<Map<String,String>> reqst);
    @POST("order-goods/drawback")
    Call<ResResult<Object>> orderGoodsDrawback(@Body Reqst<Map<String,Object>> reqst);
    @POST("order-goods/refund")
    Call<ResResult<Object>> orderGoodsRefund(@Body Reqst<Map<String,Object>> reqst);
    @POST("order-goods/srv-afterSale")
    Call<ResResult<Object>> orderGoodsSrvAfterSale(@Body Reqst<Object> reqst);
    /**
     * This path sits under order/, not order-goods/, even among the goods calls; the prefix in the
     * annotation is what routes it.
     */
    @POST("order/deleteOrder")
    Call<ResResult<Object>> orderDeleteOrder(@Body Reqst<Map<String,String>> reqst);

    @POST("order-goods/confirm-delivery")
    Call<ResResult<Object>> orderGoodsConfirmDelivery(@Body Reqst<Map<String,String>> reqst);

    @POST("order/imme-pay")
    Call<ResResult<Object>> orderImmePay(@Body Reqst<Map<String,String>> reqst);

    /**
     * confirm-order accepts any Reqst payload, while imme-pay and submit-order are constrained to
     * maps.
     */
    @POST("order/confirm-order")
    Call<ResResult<Object>> orderConfirmOrder(@Body Reqst<Object> reqst);

    @POST("order-goods/srvdrawback")
    Call<ResResult<Object>> orderGoodsSrvDrawback(@Body Reqst<Map<String,Object>> reqst);
    @POST("order-goods/merafterSaleDel")
    Call<ResResult<Object>> orderGoodsMerAfterSaleDel(@Body Reqst<Map<String,String>> reqst);
    @POST("order-goods/del-afterSale")
    Call<ResResult<Object>> orderGoodsDelAfterSale(@Body Reqst<Map<String,String>> reqst);
    /**
     * Object map values let submit-order carry nested entries within a single request body.
     */
    @POST("order/submit-order")
    Call<ResResult<Object>> orderSubmitOrder(@Body Reqst<Map<String,Object>> reqst);

    /**
     * The three notice calls each send a single String and return untyped replies.
     * list-Order-SysNotice differs from list-OrderNotice only in its middle, so the exact strings
     * matter.
     */
    @POST("sysNotice/sysNotice-list")
    Call<ResResult<Object>> sysNoticeSysNoticeList(@Body Reqst<String> reqst);
    @POST("orderNotice/list-OrderNotice")
    Call<ResResult<Object>> orderNoticeListOfderNotice(@Body Reqst<String> reqst);
    @POST("orderNotice/list-Order-SysNotice")
    Call<ResResult<Object>> orderNoticeListOrderSysNotice(@Body Reqst<String> reqst);


    /**
     * The payment calls return ResResult<Object>, leaving any payment parameters in the payload
     * for the caller to extract. A Retrofit Call runs once: to retry a failed request, clone it,
     * because executing the same Call again throws IllegalStateException.
     */
    @POST("pay/wxpay-unified-order")
    Call<ResResult<Object>> payWxpayUnifiedOrder(@Body Reqst<Map<String,String>> reqst);

    /**
     * sign-result-order and sign-result-serve share body and reply types, so the compiler cannot
     * catch a call to the wrong one; only the path tells them apart.
     */
    @POST("pay/sign-result-order")
    Call<ResResult<Object>> paySignResultOrder(@Body Reqst<Map<String,String>> reqst);

    @POST("pay/sign-result-serve")
    Call<ResResult<Object>> paySignResultServe(@Body Reqst<Map<String,String>> reqst);

    @POST("order/reqOrderConfirm")
    Call<ResResult<Object>> orderReqOrderConfirm(@Body Reqst<Map<String,String>> reqst);

    @POST("pay/wxpay-unified-advancePay")
    Call<ResResult<Object>> payWxpayUnifiedAdvncePay(@Body Reqst<Map<String,String>> reqst);

    @POST("order/is-reqOrderConfirm")
    Call<ResResult<Object>> orderIsReqOrderConfirm(@Body Reqst<Map<String,String>> reqst);

    /**
     * Sits under user/ like the login calls but returns an untyped result, whereas login,
     * fastLogin and setPwd map theirs to a Map of AppUser.
     */
    @POST("user/bind-phone")
    Call<ResResult<Object>> bindPhone(@Body Reqst<Map<String,String>> reqst);

    //用户认证
    @POST("user/attestation")
    Call<ResResult<Object>> userAttestation(@Body Reqst<Map<String,String>> reqst);

    //店铺
    @POST("store/list")
    Call<ResResult<SerMerBean>> storeList(@Body Reqst<Map<String,Object>> reqst);

    /**
     * Among the store calls, only list, allService, allMerchandise and showOne map replies to
     * beans. search, classify, searchStore-carId, allStorelist, searchStore and merchandiseClass
     * stay untyped.
     */
    @POST("store/search")
    Call<ResResult<Object>> storeSearch(@Body Reqst<Map<String,String>> reqst);

    @POST("store/classify")
    Call<ResResult<Object>> storeClassify(@Body Reqst<Map<String,String>> reqst);

    /**
     * searchStore-carId and searchStore share a prefix but are distinct endpoints, and both take
     * Object-valued maps.
     */
    @POST("store/searchStore-carId")
    Call<ResResult<Object>> storeSearchStoreCarId(@Body Reqst<Map<String,Object>> reqst);

    @POST("store/allStorelist")
    Call<ResResult<Object>> storeAllStoreList(@Body Reqst<Map<String,Object>> reqst);

    @POST("store/searchStore")
    Call<ResResult<Object>> storeSearchStore(@Body Reqst<Map<String,Object>> reqst);

    @POST("store/merchandiseClass")
    Call<ResResult<Object>> storeMerchandiseClass(@Body Reqst<Map<String,Object>> reqst);

    @POST("store/allService")
    Call<ResResult<MerService>> storeAllService(@Body Reqst<Map<String,Object>> reqst);

    @POST("store/allMerchandise")
    Call<ResResult<MerShopBean>> storeAllMerchandiss(@Body Reqst<Map<String,Object>> reqst);

    /**
     * Returns StoreDetailBean, the same reply type as sonAccount/findStroe below, so one bean
     * class must fit both replies; changing its fields affects both calls.
     */
    @POST("store/showOne")
    Call<ResResult<StoreDetailBean>> storeShowOne(@Body Reqst<Map<String,String>> reqst);

    /**
     * Takes an unconstrained Reqst<Object> and maps the reply to InfoBean, while upUser below
     * sends a string map and gets MsgBean.
     */
    @POST("userInfo/getUser")
    Call<ResResult<InfoBean>> userInfoGetUser(@Body Reqst<Object> reqst);
    /**
     * couponList is routed under user/, not userInfo/, despite its neighbours.
     */
    @POST("user/couponList")
    Call<ResResult<Object>> userCouponList(@Body Reqst<Object> reqst);
    @POST("userInfo/upUser")
    Call<ResResult<MsgBean>> userInfoUpUser(@Body Reqst<Map<String,String>> reqst);
    /**
     * The release calls split by reply type. universal gives PublicTypeBean, universal_elease and
     * every save call give PublicResultBean, selectAll gives PublicNeedBean, orchestraType gives
     * PublicNeedTypeBean, and weddingCar gives an untyped payload from a Reqst<Object> body.
     */
    @POST("release/universal")
    Call<ResResult<PublicTypeBean>> releaseUniversal(@Body Reqst<Map<String,String>> reqst);

    @POST("release/universal_elease")
    Call<ResResult<PublicResultBean>> releaseUniversalElsase(@Body Reqst<Map<String,String>> reqst);
    @POST("release/selectAll")
    Call<ResResult<PublicNeedBean>> releaseSelectAll(@Body Reqst<Map<String,String>> reqst);
    @POST("release/orchestraType")
    Call<ResResult<PublicNeedTypeBean>> releaseOrchestraType(@Body Reqst<Map<String,String>> reqst);
    @POST("release/weddingCar")
    Call<ResResult<Object>> releaseWeddingCar(@Body Reqst<Object> reqst);

    /**
     * Each save endpoint posts a string map and shares PublicResultBean, so a field added to that
     * bean is parsed from every save reply alike.
     */
    @POST("release/saveDresser")
    Call<ResResult<PublicResultBean>> relsaseSaveDresser(@Body Reqst<Map<String,String>> reqst);
    @POST("release/saveEmcee")
    Call<ResResult<PublicResultBean>> relsaseSaveEmcee(@Body Reqst<Map<String,String>> reqst);
    @POST("release/saveWeddingCar")
    Call<ResResult<PublicResultBean>> releaseSaveWeddingCar(@Body Reqst<Map<String,String>> reqst);
    @POST("release/saveOrchestration")
    Call<ResResult<PublicResultBean>> relsaseSaveOrchestratiom(@Body Reqst<Map<String,String>> reqst);
    @POST("release/saveCamera")
    Call<ResResult<PublicResultBean>> relsaseSaveCamera(@Body Reqst<Map<String,String>> reqst);
    @POST("release/saveScene")
    Call<ResResult<PublicResultBean>> relsaseSaveScene(@Body Reqst<Map<String,String>> reqst);
    @POST("release/saveShoot")
    Call<ResResult<PublicResultBean>> relsaseSaveShoot(@Body Reqst<Map<String,String>> reqst);
    @POST("release/saveWeddingPlan")
    Call<ResResult<PublicResultBean>> relsaseSaveWeddingPlan(@Body Reqst<Map<String,String>> reqst);

    /**
     * MsgBean is also the reply type of collectUniversalCollect and userInfoUpUser, so that bean
     * must fit all three replies.
     */
    @POST("feedback/save")
    Call<ResResult<MsgBean>> feedbackSave(@Body Reqst<Map<String,String>> reqst);

    //后台客服
    @POST("sonAccount/findStroe")
    Call<ResResult<StoreDetailBean>> sonAccountFindStore(@Body Reqst<String> reqst);
    /**
     * The sonAccount calls each send one String and map their replies to distinct beans:
     * StoreDetailBean, SearchStoreBean and StoreUserList.
     */
    @POST("sonAccount/searchStore")
    Call<ResResult<SearchStoreBean>> sonAccountSearchStore(@Body Reqst<String> reqst);
    /**
     * The path strings here mix hyphenated and camel-case segments. Each one must match the
     * server's route exactly, so none can be renamed on this side alone.
     */
    @POST("sonAccount/son-rongyuntoken-list")
    Call<ResResult<StoreUserList>> sonAccountSonRongYunTokenList(@Body Reqst<String> reqst);

}
