/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit turns each annotated
 * method into a request whose relative path is resolved against the base URL of the Retrofit
 * instance that built the proxy. Most methods POST a ReqstNew wrapper through the @Body converter
 * and return a Call for a ResResultNew envelope. The envelope's type argument is the shape the
 * caller wants the data decoded into; many declare Object and leave the payload untyped. The two
 * WeChat OAuth methods instead use GET with query parameters and return that service's own beans,
 * so they only work on a Retrofit built with the WeChat base. In the standard WeChat OAuth flow,
 * the user-info call needs the access_token and openid that the token call returns.
 */
package com.oblania.iqdiy.net.artnet;

import com.oblania.iqdiy.Bean.AddrBean;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.Bean.ForumCmmtList;
import com.oblania.iqdiy.Bean.ForumCommentDetail;
import com.oblania.iqdiy.Bean.ForumDetailBean;
import com.oblania.iqdiy.Bean.InfoBean;
import com.oblania.iqdiy.Bean.MerShopBean;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.Bean.MyAddrBean;
import com.oblania.iqdiy.Bean.OtherLoginBean;
import com.oblania.iqdiy.Bean.PublicNeedTypeBean;
import com.oblania.iqdiy.Bean.SearchStoreBean;
import com.oblania.iqdiy.Bean.ShopBean;
import com.oblania.iqdiy.Bean.ShopCmmBean;
import com.oblania.iqdiy.Bean.ShopListBean;
import com.oblania.iqdiy.Bean.StoreDetailBean;
import com.oblania.iqdiy.Bean.StoreUserList;
import com.oblania.iqdiy.wxapi.WXTokenBean;
import com.oblania.iqdiy.wxapi.WXUserInfoBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation at runtime, so the annotations are the whole contract
 * and a typo in a path only shows up as a server error at request time. Each returned Call can be
 * executed or enqueued exactly once; a retry needs clone(). Several paths are declared twice with
 * different generic types, and these must be kept in step when a route changes.
 */
public interface ApiConfigNew {
    /**
     * Interface fields are implicitly public static final. Retrofit rejects a base URL that does
     * not end in '/', and the relative paths below are appended after that slash, so the trailing
     * slash must stay. The explicit port is part of the base and applies to every app-server call.
     */
    String ARTWORK_URL = "https://203.0.113.10:8098/art-app/";

    /**
     * Aliases ARTWORK_URL, so both names always hold the same string. Because this is a
     * compile-time constant, Java inlines it into the classes that read it; after changing
     * ARTWORK_URL, callers compiled separately must be recompiled or they keep the old value.
     */
    String SERVIER = ARTWORK_URL;
    /**
     * A second alias of ARTWORK_URL with the same inlining behaviour as SERVIER. Code that picks
     * SERVIER_NEW gets the identical host today; the two names can only diverge if one is given
     * its own literal here.
     */
    String SERVIER_NEW = ARTWORK_URL;
    /**
     * A separate base on plain http rather than https. Nothing in this interface binds a method to
     * it, because which host a call reaches depends only on the Retrofit instance used to create
     * the proxy.
     */
    String RONGSERVIER = "http://api.cn.ronghub.com/";
       /**
        * Base for the WeChat Open Platform API, ending in '/' as Retrofit requires. getWxToken and
        * getWXUserInfo use sns/ paths with query parameters in that API's format. Their responses
        * are WXTokenBean and WXUserInfoBean rather than the ResResultNew envelope. A proxy built
        * on ARTWORK_URL would send these requests to the app server instead.
        */
       String WESERVIER = "https://api.weixin.qq.com/";
    /**
     * A files host kept beside the API bases. It ends in '/', so a relative key appended to it
     * gets exactly one separator, for example "a/b.jpg" becomes the prefix plus "a/b.jpg". No
     * method here is bound to it.
     */
    String OSS_HTTP = "https://files.example/";


    //3.获取区号
    @POST("area/phoneCode")
    Call<ResResultNew<Object>> areaNumber(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    //1.注册
    @POST("user/register")
    Call<ResResultNew<Object>> register(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    //2.登入
    @POST("user/login")
    Call<ResResultNew<Map<String, AppUser>>> login(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 卖家信息加载
     */
    @POST("user/seller-load")
    Call<ResResultNew<Map<String, AppUser>>> seller_load(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    //5.获取验证码:只用于手机号注册
    @POST("user/sendRegisterCode")
    Call<ResResultNew<Object>> sendRegisterCode(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    //6.忘记密码
    @POST("user/forget-pwd")
    Call<ResResultNew<Object>> forgetPwd(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 收货地址列表
     */
    @POST("deliveryAddress/list")
    Call<ResResultNew<MyAddrBean>> deliveryAddressList(@Body ReqstNew<Map<String, String>> request);


    /**
     * 删除地址
     */
    @POST("deliveryAddress/delete")
    Call<ResResultNew<Object>> deliveryAddressDelete(@Body ReqstNew<Map<String, String>> request);

    /**
     * 添加收货地址
     */
    @POST("deliveryAddress/add")
    Call<ResResultNew<Object>> deliveryAddressAdd(@Body ReqstNew<Map<String, String>> request);

    /**
     * 修改收货地址
     */
    @POST("deliveryAddress/update")
    Call<ResResultNew<Object>> deliveryAddressUpdate(@Body ReqstNew<Map<String, String>> request);

    /**
     * 获取地区
     */
    @POST("area/getArea")
    Call<ResResultNew<Object>> getArea(@Body ReqstNew<Map<String, Object>> request);


    /**
     * 意见反馈
     */
    @POST("feedback/save")
    Call<ResResultNew<Object>> feedBack(@Body ReqstNew<Map<String, String>> request);


    /**
     * 获取微信授权信息
     */
    @GET("sns/oauth2/access_token")
    Call<WXTokenBean> getWxToken(@Query("appid") String appid,
                                 @Query("secret") String secret,
                                 @Query("code") String code,
                                 @Query("grant_type") String grant_type);

    /**
     * 获取微信授权用户信息
     */
    @GET("sns/userinfo")
    Call<WXUserInfoBean> getWXUserInfo(@Query("access_token") String access_token,
                                       @Query("openid") String openid);


    /**
     * 绑定手机
     */

    @POST("user/bind-phone")
    Call<ResResultNew<Object>> bindPhone(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 第三方（包括游客）登陆注册
     */

    @POST("user/other-lgn-reg")
    Call<ResResultNew<Map<String, OtherLoginBean>>> otherLogin(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * Posts to the same user/other-lgn-reg route as otherLogin with the same body type. The only
     * difference is the declared result: here the data is left as Object instead of being decoded
     * into Map<String, OtherLoginBean>. A caller that only checks the envelope can use this one
     * without depending on the bean layout. A change to the route must be made on both
     * declarations.
     */
    @POST("user/other-lgn-reg")
    Call<ResResultNew<Object>> otherLoginreg(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * 获取区域列表
     */
    @POST("area/load-area")
    Call<ResResultNew<AddrBean>> areaLoadAres(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * 根据经纬度获取国家地区
     */
    @POST("area/overseas")
    Call<ResResultNew<Object>> GETOVERSEAS(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 获取oss
     */

    @POST("OssCtrl/getSTS")
    Call<ResResultNew<Object>> getSTS(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 专营店认证权限列表
     */
    @POST("dictionary/list")
    Call<ResResultNew<Object>> pinxiangAndYears(@Body ReqstNew<Map<String, String>> request);

    /**
     * 专营店提交申请
     */
    @POST("userInfo/certificate")
    Call<ResResultNew<Object>> shenFenInfoSubmit(@Body ReqstNew<Map<String, String>> request);


    /**
     * 获取面议列表
     */
    @POST("release/orchestraType")
    Call<ResResultNew<PublicNeedTypeBean>> releaseOrchestraType(@Body ReqstNew<Map<String, String>> request);


    /**
     * 上传作品接口
     */
    @POST("art/save")
    Call<ResResultNew<Object>> uploadArtwork(@Body ReqstNew<Object> request);

    /**
     * 获取升级信息
     */

    @POST("app-ver/update")
    Call<ResResultNew<Object>> appVerUpdate(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 获取文章列表new版
     */
    @POST("post/findAllSection")
    Call<ResResultNew<Map<String, Object>>> newLuntanhome(@Body ReqstNew<HashMap<String, Object>> ResqtGetSession);


    /**
     * 提交订单
     */
    @POST("order/confirm-order")
    Call<ResResultNew<Object>> orderConfirmOrder(@Body ReqstNew<Object> ResqtGetSession);


    /**
     * 直接购买
     */
    @POST("order/imme-pay")
    Call<ResResultNew<Object>> orderImmePay(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 提交订单
     */
    @POST("order/submit-order")
    Call<ResResultNew<Object>> orderSubmitOrder(@Body ReqstNew<Map<String, Object>> ResqtGetSession);

    /**
     * 我的购物车
     */
    @POST("cart/list")
    Call<ResResultNew<Object>> cartlist(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 删除购物车
     */
    @POST("cart/del")
    Call<ResResultNew<Object>> cartDel(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 购物车添加
     */
    @POST("cart/add")
    Call<ResResultNew<Object>> cartAdd(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 修改购物车
     */
    @POST("cart/upd-cart-num")
    Call<ResResultNew<Object>> cartUpCartNum(@Body ReqstNew<Object> ResqtGetSession);


    /**
     * 获取艺术馆列表
     */
    @POST("store/storeList")
    Call<ResResultNew<Object>> shopList(@Body ReqstNew<Object> ResqtGetSession);


    /**
     * 首页分类
     */
    @POST("industry/industryList")
    Call<ResResultNew<Object>> shouYeFenLei(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 推荐分类
     */
    @POST("industry/classifyList")
    Call<ResResultNew<Object>> tuiJianFenLei(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 获取首页作品列表
     */
    @POST("buyer-index/indexList")
    Call<ResResultNew<Object>> shouYeArtList(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 首页作品点击获得列表
     */
    @POST("art/indexList")
    Call<ResResultNew<Object>> shouYeClickArtList(@Body ReqstNew<Object> ResqtGetSession);


    /**
     * 上传作品分类
     */
    @POST("art/newIndustry")
    Call<ResResultNew<Object>> uploadArtworkFenlei(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * ********************************* 购买艺品相关UrL
     **********************************/

    /**
     * 艺品订单列表
     */

    @POST("artOrder/userOrderList")
    Call<ResResultNew<Object>> orderList(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 艺品直接购买
     */
    @POST("newPay/balance-pay")
    Call<ResResultNew<Object>> balancePay(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * 银联支付
     */
    @POST("newPay/art-unionpay-pay")
    Call<ResResultNew<Object>> artUnionpay(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品点击付款
     */
    @POST("newPay/balancePayOrder")
    Call<ResResultNew<Object>> balancePayOrder(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * 艺品支付回调
     */
    @POST("newPay/sign-result-art")
    Call<ResResultNew<Object>> artworkAliPay(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品订单详情接口
     */
    @POST("artOrder/orderDetails")
    Call<ResResultNew<Object>> artworkOrderDetails(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品售后详情接口
     */
    @POST("artOrder/afterSales-details")
    Call<ResResultNew<Object>> artworkOrderDetailsShouHou(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * 删除艺品订单
     */
    @POST("artOrder/delOrder")
    Call<ResResultNew<Object>> deteleArtOrder(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品 买家确认收货接口
     */
    @POST("artOrder/takeDelivery")
    Call<ResResultNew<Object>> buyerQueRenShouHuo(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品 订单评价接口
     */
    @POST("artOrder/evaluation")
    Call<ResResultNew<Object>> artOrderEvaluation(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品 订单获取物流信息接口
     */
    @POST("artOrder/getLogistics")
    Call<ResResultNew<Object>> getLogistics(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * 艺品售后申请退款
     */
    @POST("orderRefund/refund")
    Call<ResResultNew<Object>> orderRefund(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品收货延长收货时间
     */
    @POST("artOrder/extend")
    Call<ResResultNew<Object>> buyerYanChangShouHuo(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品提醒发货
     */
    @POST("artOrder/remind")
    Call<ResResultNew<Object>> buyerTiXingFaHuo(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * 艺品删除订单
     */
    Call<ResResultNew<Object>> orderOrderList(@Body ReqstNew<Map<String, Object>> ResqtGetSession);

    /**
     * 根据类型获取消息
     */
    @POST("orderNotice/list-OrderNotice")
    Call<ResResultNew<Object>> orderNoticeListOfderNotice(@Body ReqstNew<String> ResqtGetSession);

    /**
     * 获取系统消息
     */
    @POST("orderNotice/list-Order-SysNotice")
    Call<ResResultNew<Object>> orderNoticeListOrderSysNotice(@Body ReqstNew<String> ResqtGetSession);
    /**
     * 获取系统轮播公告
     */
    @POST("sysNotice/sysNotice-list")
    Call<ResResultNew<Object>> sysNoticeSysNoticeList(@Body ReqstNew<String> ResqtGetSession);

    /**
     * 删除系统消息
     */
    @POST("orderNotice/orders-del")
    Call<ResResultNew<Object>> orderDel(@Body ReqstNew<String> ResqtGetSession);


    /**
     * 全部已读
     */
    @POST("orderNotice/allRead-Notice")
    Call<ResResultNew<Object>> allReadNotice(@Body ReqstNew<Map<String, String>> ResqtGetSession);



    /**
     *消息头条
     */
    @POST("systemSet/headlines")
    Call<ResResultNew<Object>> touTiao(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 内容说明
     */
    @POST("systemSet/getOne")
    Call<ResResultNew<Object>> contentShuoMing(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * ********************************* 上传作品接口集合
     **********************************/

    @POST("art/list")
    Call<ResResultNew<Object>> artWorkList(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 艺品详情
     */
    @POST("art/details")
    Call<ResResultNew<Object>> artWorkDetails(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * App 获取上传token
     */
    @POST("buyer-index/loadUpdateToken")
    Call<ResResultNew<Object>> loadUpdateToken(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 用户主动修改用户的全部信息
     */
    @POST("userInfo/upUser")
    Call<ResResultNew<MsgBean>> userInfoUpUser(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 用户主动获取用户的全部信息
     */
    @POST("userInfo/getUser")
    Call<ResResultNew<InfoBean>> userInfoGetUser(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 后台获取心愿单之艺品列表
     */
    @POST("artBidding/list")
    Call<ResResultNew<Object>> artBiddingList(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 竞拍详情
     */
    @POST("art/biddingDetails")
    Call<ResResultNew<Object>> biddingDetails(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 预付订金
     */
    @POST("artBidding/tenderOrder")
    Call<ResResultNew<Object>> biddingYuZhiFuOrder(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 查看我的竞拍
     */
    @POST("artBidding/myList")
    Call<ResResultNew<Object>> myList(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 专营店社区――发表新帖
     */
    @POST("post/add-post")
    Call<ResResultNew<Object>> fabuTiezi(@Body ReqstNew<Object> ResqtGetSession);

    /**
     *专营店社区――我发表的帖子
     */
    @POST("post/myPost")
    Call<ResResultNew<Object>> myPost(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 专营店社区分享
     */

    @POST("post/postList")
    Call<ResResultNew<Object>> postList(@Body ReqstNew<Map<String, Object>> ResqtGetSession);


    /**
     *专营店社区――版块分类
     */
    @POST("post/section")

    Call<ResResultNew<Object>> faBuTieZiFenLei(@Body ReqstNew<Map<String,String>> ResqtGetSession);


    /**
     *专营店社区――删除帖子
     */
    @POST("post/deletelPost")
    Call<ResResultNew<Object>> deletePost(@Body Map<String ,Object> ResqtGetSession);

    /**
     * 获取金币详情
     */
    @POST("integral/list")
    Call<ResResultNew<Object>> jiFenDetails(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * tab切换之查看话题列表
     */
    @POST("post/top")
    Call<ResResultNew<Object>> postTop(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 社区之话题搜索列表
     */
    @POST("post/search")
    Call<ResResultNew<Object>> postSearch(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 社区之获取帖子详情
     */
    @POST("post/detail")
    Call<ResResultNew<Object>> postDetails(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 社区之获取帖子详情
     */
    @POST("post/detail")
    Call<ResResultNew<ForumDetailBean>> postDetail(@Body ReqstNew<String> ResqtGetSession);

    /**
     * 社区之帖子加精
     */
    @POST("post/becomeElite")
    Call<ResResultNew<Object>> postBecomeElite(@Body ReqstNew<Map<String,String>> ResqtGetSession);


    /**
     * 社区之发表评论或回复
     */
    @POST("reply/reply-post")
    Call<ResResultNew<Object>> replyReplyPost(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 社区之举报
     */
    @POST("complain/add")
    Call<ResResultNew<Object>> complainAdd(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 社区之帖子的操作
     */
    @POST("post/deletelPost")
    Call<ResResultNew<Object>> postDelete(@Body ReqstNew<Map<String ,String>> ResqtGetSession);

    /**
     * 社区之获取评论详情
     */
    @POST("post/cmmt-detail")
    Call<ResResultNew<ForumCommentDetail>> postCmmtDetail(@Body ReqstNew<String> ResqtGetSession);

    /**
     * 社区之发表评论
     */
    @POST("reply/reply-cmmt")
    Call<ResResultNew<Object>> replyReplyCmmt(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 社区之评论列表
     */
    @POST("post/cmmt-list")
    Call<ResResultNew<ForumCmmtList>> postCmmtlist (@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 社区之删除帖子
     */
    @POST("invi/del-user-inv")
    Call<ResResultNew<Object>> inviDel(@Body ReqstNew<String> ResqtGetSession);

    /**
     * 社区之删除回复
     */
    @POST("invi/del-reply")
    Call<ResResultNew<Object>> inviDelReply(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     *普通商品
     */
    @POST("store/classify")
    Call<ResResultNew<Object>> storeClassify(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 普通商品
     */
    @POST("store/merchandiseClass")
    Call<ResResultNew<Object>> storeMerchandiseClass(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 普通商品
     */
    @POST("store/searchStore")
    Call<ResResultNew<Object>> storeSearchStore(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 普通商品
     */
    @POST("store/allMerchandise")
    Call<ResResultNew<MerShopBean>> storeAllMerchandiss(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 普通商品
     */
    @POST("store/showOne")
    Call<ResResultNew<StoreDetailBean>> storeShowOne(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 普通商品
     */
    @POST("merchandise/showOne")
    Call<ResResultNew<ShopBean>> merchandiseShowOne(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 普通商品搜索
     */
    @POST("merchandise/search")
    Call<ResResultNew<ShopListBean>> merchandissSearch(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 普通商品领取优惠券
     */
    @POST("merchandise/getCoupon")
    Call<ResResultNew<Object>> merchandistGetoupon(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 普通商品立即购买
     */
    @POST("merchandise/buyMerchandise")
    Call<ResResultNew<Object>> merchandiseBuyMerChanddise(@Body ReqstNew<Map<String,String>> ResqtGetSession);


    /**
     * 优惠券列表
     */
    @POST("user/couponList")
    Call<ResResultNew<Object>> youhuiquanList(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 普通商品评价
     */

    @POST("merchandise/evaluation")
    Call<ResResultNew<ShopCmmBean>> merchandiseEvaluation(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 艺品微信支付下单
     */
    @POST("newPay/wxpay-unified-art")
    Call<ResResultNew<Object>> newWXpayUnifiedArt(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 普通商品支付回调
     */
    @POST("pay/sign-result-order")
    Call<ResResultNew<Object>> paySignResultOrder(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 服务订单支付回调
     */
    @POST("pay/sign-result-serve")
    Call<ResResultNew<Object>> paySignResultServe(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 微信支付预支付
     */
    @POST("pay/wxpay-unified-advancePay")
    Call<ResResultNew<Object>> payWxpayUnifiedAdvncePay(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 微信支付生产订单
     */
    @POST("pay/wxpay-unified-order")
    Call<ResResultNew<Object>> payWxpayUnifiedOrder(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 普通商品银联支付
     */

    @POST("newPay/merchandise-unionpay-pay")
    Call<ResResultNew<Object>> merchandiseUnionpay(@Body ReqstNew<Map<String, String>> ResqtGetSession);


    /**
     * 普通商品订单
     */
    @POST("order/myOrder")
    Call<ResResultNew<Object>> puTongShangPinOrderList(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 普通商品订单删除
     */
    @POST("order/deleteOrder")
    Call<ResResultNew<Object>> deletePuTongShangPin(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 普通商品订单之订单详情
     */
    @POST("order-goods/details")
    Call<ResResultNew<Object>> orderGoodsDetails(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 普通商品成功订单之确认收货
     */
    @POST("order-goods/confirm-delivery")
    Call<ResResultNew<Object>> orderGoodsConfirmDelivery(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 普通商品成功订单之订单投诉
     */
    @POST("order-goods/complaint")
    Call<ResResultNew<Object>> orderGoodsComplaint(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /**
     * 普通商品客户申请订单退款
     */
    @POST("order-goods/refund")
    Call<ResResultNew<Object>> orderGoodsRefund(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 普通商品订单未发货退款
     */
    @POST("order-goods/drawback")
    Call<ResResultNew<Object>> orderGoodsDrawback(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 普通商品售后申请之投诉
     */
    @POST("order-goods/complaint-afterSale")
    Call<ResResultNew<Object>> orderGoodsComplaintAfterSale(@Body ReqstNew<Map<String,Object>> ResqtGetSession);

    /**
     * 普通商品售后之删除订单
     */
    @POST("order-goods/merafterSaleDel")
    Call<ResResultNew<Object>> orderGoodsMerAfterSaleDel(@Body ReqstNew<Map<String,String>> ResqtGetSession);

    /************************ 收藏相关接口 **************************/

    /**
     * 收藏--收藏列表
     */
    @POST("collect/coList")
    Call<ResResultNew<Object>> myCollectionList(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 收藏--删除取消收藏
     */
    @POST("collect/delete")
    Call<ResResultNew<Object>> deleteCollection(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /************************ 通用的收藏点赞相关接口 **************************/

    /**
     * 通用收藏--收藏|点赞
     */
    @POST("collect/universalCollect")
    Call<ResResultNew<MsgBean>> collectUniversalCollect(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * Same collect/universalCollect route and request type as collectUniversalCollect, but the
     * result data is untyped Object rather than MsgBean. Both send the same request, so editing
     * the path or body type on one without the other would make the two callers hit different
     * server behaviour.
     */
    @POST("collect/universalCollect")
    Call<ResResultNew<Object>> tongYongShouCang(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 通用收藏--所有收藏
     */
    @POST("collect/allCollect")
    Call<ResResultNew<Object>> collectAllCollect(@Body ReqstNew<Map<String, Object>> ResqtGetSession);

    /************************ 艺品相关接口 **************************/

    /**
     * 艺品相关--专家评分
     */
    @POST("art/rate")
    Call<ResResultNew<Object>> getRate(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 艺品相关--艺品咨询
     */
    @POST("art/consult-record")
    Call<ResResultNew<Object>> consultRecord(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 热门搜索
     */
    @POST("buyer-index/hotSearch")
    Call<ResResultNew<Object>> buyerIndexHotSearch(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 搜索
     */
    @POST("buyer-index/search")
    Call<ResResultNew<Object>> buyerIndexSearch(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /************************ 首页相关接口 **************************/

    @POST("buyer-index/init")
    Call<ResResultNew<Object>> buyerShouYe(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * The body map takes Object values, so numbers or nested structures can be sent as they are.
     * The String-valued maps used by financeCash need every field already converted to text.
     */
    @POST("finance/load")
    Call<ResResultNew<Object>> financeLoad(@Body ReqstNew<Map<String, Object>> ResqtGetSession);

    /**
     * 提现相关
     */
    @POST("finance/cash")
    Call<ResResultNew<Object>> financeCash(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * Unlike the map-based calls, the wrapper here carries a single String payload. The converter
     * serializes that string as the wrapper's content, so the caller must build the complete
     * payload text itself.
     */
    @POST("finance/cash-desc")
    Call<ResResultNew<Object>> financeCashDesc(@Body ReqstNew<String> ResqtGetSession);

    /**
     * Shares the String-payload form of financeCashDesc. Whatever identifier or filter the server
     * expects must already be encoded into that one string, because there is no key/value map to
     * put it in.
     */
    @POST("finance/detail")
    Call<ResResultNew<Object>> financeDetail(@Body ReqstNew<String> ResqtGetSession);

    /**
     * 获取所有银行卡名称
     */
    @POST("bankcard/list-cardName")
    Call<ResResultNew<Object>> bankcardListCarName(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 获取银行卡列表
     */
    @POST("bankcard/list-card")
    Call<ResResultNew<Object>> bankcardListCart(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 添加银行卡
     */
    @POST("bankcard/save")
    Call<ResResultNew<Object>> bankCardSave(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 解绑银行卡
     */
    @POST("bankcard/del")
    Call<ResResultNew<Object>> bankCardDel(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /*****
     * 签到相关接口
     */
    @POST("sign/cheak-oneDate-sign")
    Call<ResResultNew<Object>> signCheakOneDateSign(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * Sends a String-valued map, while the neighbouring sign/ calls send an untyped
     * ReqstNew<Object>. Values such as numbers must be converted to strings before they go into
     * this map.
     */
    @POST("sign/click-sign")
    Call<ResResultNew<Object>> signClickSign(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * Takes ReqstNew<Object>, so the caller can pass any serializable payload, including null
     * content if the wrapper allows it. The result data is left untyped, and the caller must read
     * the gold values out of the generic structure the converter produces.
     */
    @POST("sign/select-gold")
    Call<ResResultNew<Object>> signSelectGold(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 其他
     */
    @POST("post/cheak")
    Call<ResResultNew<Object>> jiFenShiFouZuGou(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * 获取物流信息
     */
    @POST("seller-order/getLogistics")
    Call<ResResultNew<Object>> sellerOrderGetLogistics(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * Requests are String-valued maps. Paging fields such as page number or size therefore travel
     * as text, for example "1" rather than 1, and the server must accept that form.
     */
    @POST("comments/commentPage")
    Call<ResResultNew<Object>> commentsCommentPage(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**
     * The body map takes Object values, unlike commentsCommentPage. A comment submission can
     * therefore carry non-string fields, such as lists or numbers, without flattening them to text
     * first.
     */
    @POST("comments/submitComment")
    Call<ResResultNew<Object>> commentsSubmitComment(@Body ReqstNew<Map<String, Object>> ResqtGetSession);

    /**
     * Posts to the same order/deleteOrder route as deletePuTongShangPin. That method accepts any
     * ReqstNew<Object>, while this one is typed as a String-valued map. The server sees only the
     * serialized body, so both must produce the same field layout for the delete to succeed.
     */
    @POST("order/deleteOrder")
    Call<ResResultNew<Object>> orderDeleteOrder(@Body ReqstNew<Map<String, String>> ResqtGetSession);

    /**********************专属店接口******************************/
    @POST("sonAccount/son-rongyuntoken-list")
    Call<ResResultNew<StoreUserList>> sonAccountSonRongYunTokenList(@Body ReqstNew<String> ResqtGetSession);

    /**
     * The path is sent verbatim and must match the server route character for character. The
     * result is decoded into StoreDetailBean, the same type storeShowOne uses, so a change to that
     * bean affects both calls. The request carries a single String payload.
     */
    @POST("sonAccount/findStroe")
    Call<ResResultNew<StoreDetailBean>> sonAccountFindStore(@Body ReqstNew<String> ResqtGetSession);

    /**
     * Like the other sonAccount calls, this takes a String payload rather than a map. Any search
     * term or filter must already be encoded into that string. The result is decoded into
     * SearchStoreBean, not the MerShopBean returned by the store search under store/.
     */
    @POST("sonAccount/searchStore")
    Call<ResResultNew<SearchStoreBean>> sonAccountSearchStore(@Body ReqstNew<String> ResqtGetSession);

    /**
     * 交易记录
     */
    @POST("artOrder/recordList")
    Call<ResResultNew<Object>> jiaoyiJuLu(@Body ReqstNew<Object> ResqtGetSession);

    /**
     * 服务订单状态
     */
    @POST("srvOrder/getOrderState")
    Call<ResResultNew<Object>> srvOrderGetOrderState(@Body ReqstNew<Map<String, String>> ResqtGetSession);

}
