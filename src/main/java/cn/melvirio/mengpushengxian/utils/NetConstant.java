/*
 * Holds the HTTP endpoint addresses the app calls, as public static string constants with no
 * behaviour. Every constant except VerifyBankIDUrl is BaseUrl followed by "/index.php?s=/Home/", a
 * controller segment and an action. The backend route therefore travels in the single query
 * parameter s rather than in the path. The controller segments group the endpoints: Member for
 * account and messages, Register for sign-up and login, Deposit for wallet and top-ups, Order for
 * checkout, addresses and after-sales, Index for home page content and coupons, Goods for product
 * detail and cart, and App for updates.
 */
package cn.melvirio.mengpushengxian.utils;

/**
 * Only static members are declared, so callers read the fields through the class name and nothing
 * here needs an instance.
 */
public class NetConstant {

    /**
     * There is no trailing slash because every suffix below begins with "/"; adding one would put
     * a double slash in each address. BaseUrl is a constant initialised from a literal, so it and
     * every concatenation with it are compile-time constants that Java inlines into the classes
     * that read them. After changing the host, every such class must be recompiled, not only this
     * one.
     */
    public final static String BaseUrl = "https://shop-backend.example";

    public static final String VerifyLoginPswUrl = BaseUrl + "/index.php?s=/Home/Member/member_login";// 密码登录

    public static final String ForgetPswUrl = BaseUrl + "/index.php?s=/Home/Register/register_forget";// 忘记密码修改

    public static final String AccountDetailUrl = BaseUrl + "/index.php?s=/Home/Deposit/detail_list";// 账户明细

    public static final String PayMoneySizeUrl = BaseUrl + "/index.php?s=/Home/Deposit/deposit_list";// 余额充值金额规则列表

    public static final String PayRuleUlr = BaseUrl + "/index.php?s=/Home/Deposit/deposit_rule";// 余额充值/支付规则

    public static final String PayMoneyUrl = BaseUrl + "/index.php?s=/Home/Order/order_pay";// 订单支付

    public static final String MyWalletUrl = BaseUrl + "/index.php?s=/Home/Deposit/deposit_wallet";// 我的钱包接口

    public static final String WalletPayMoneyUrl = BaseUrl + "/index.php?s=/Home/Deposit/deposit_money";// 钱包余额支付

    public static final String HomeSortUrl = BaseUrl + "/index.php?s=/Home/Index/cate_list";// 获取首页分类

    public static final String RecommendGoodsUrl = BaseUrl + "/index.php?s=/Home/Index/goods_exclusive";// 获取首页推荐商品

    public static final String PerfectSelectUrl = BaseUrl + "/index.php?s=/Home/Index/goods_select";// 获取尽善尽美优选

    public static final String BannerUrl = BaseUrl + "/index.php?s=/Home/Index/rotate_photo";// 首页获取轮播图

    public static final String SearchGoodsUrl = BaseUrl + "/index.php?s=/Home/Index/goods_search";// 商品搜索列表

    /**
     * This resolves to the same string as RecommendGoodsUrl, since both end in
     * Index/goods_exclusive, so the two names reach one endpoint. Changing the path in only one of
     * them splits them apart.
     */
    public static final String PersonalGoodsUrl = BaseUrl + "/index.php?s=/Home/Index/goods_exclusive";// 获取首页个人专享商品

    public static final String SortUrl = BaseUrl + "/index.php?s=/Home/Index/cate_details";// 获取所有分类二级

    public static final String SortSearchUrl = BaseUrl + "/index.php?s=/Home/Index/cate_index";// 获取所有分类搜索

    public static final String SureOrderUrl = BaseUrl + "/index.php?s=/Home/Order/confirm_order";// 选择商品后确认订单

    public static final String SureOrderCouponUrl = BaseUrl + "/index.php?s=/Home/Order/coupon_order";// 确认订单可用优惠券

    public static final String AddressListUrl = BaseUrl + "/index.php?s=/Home/Order/address_list";// 收货地址列表

    public static final String AddAddressUrl = BaseUrl + "/index.php?s=/Home/Order/address_add";// 新增收货地址

    public static final String ChangAddressUrl = BaseUrl + "/index.php?s=/Home/Order/address_edit";// 修改收货地址

    public static final String SetDefaultAddressUrl = BaseUrl + "/index.php?s=/Home/Order/default_save";// 设置默认收货地址

    public static final String CommitOrderUrl = BaseUrl + "/index.php?s=/Home/Order/commit_order";// 提交订单

    public static final String WuLiuInfoUrl = BaseUrl + "/index.php?s=/Home/Order/deli_query";// 物流详细信息

    public static final String DelAddressUrl = BaseUrl + "/index.php?s=/Home/Order/address_del";// 删除收货地址

    public static final String VerfivKeyUrl = BaseUrl + "/index.php?s=/Home/Index/start_up";// 获取安全性校验码

    public static final String OrderDetailUrl = BaseUrl + "/index.php?s=/Home/Order/order_detail";// 订单详情

    /**
     * Only this constant and DownloadNewVersionUrl route to the App controller rather than Home's
     * other controllers.
     */
    public static final String VersionUpdateUrl = BaseUrl + "/index.php?s=/Home/App/updateInfo";// 版本更新

    public static final String DownloadNewVersionUrl = BaseUrl + "/index.php?s=/Home/App/download";// 下载新版本

    public static final String OrderListUrl = BaseUrl + "/index.php?s=/Home/Order/all_order";// 我的订单列表

    public static final String MessageStateUrl = BaseUrl + "/index.php?s=/Home/Member/news_type";// 消息状态

    public static final String UserInfoUrl = BaseUrl + "/index.php?s=/Home/Member/member_info";// 会员个人中心信息

    public static final String ChangePhoneNumUrl = BaseUrl + "/index.php?s=/Home/Member/member_mobile";//  修改手机号

    public static final String ChangeUserInfoUrl = BaseUrl + "/index.php?s=/Home/Member/member_infoChange";// 修改个人信息

    public static final String ResetLoginPsw = BaseUrl + "/index.php?s=/Home/Member/rese_pwd";// 修改登录密码

    public static final String SetPayPswUrl = BaseUrl + "/index.php?s=/Home/Member/member_pay";//  设置支付密码

    public static final String AboutCompanyUrl = BaseUrl + "/index.php?s=/Home/Member/about_user";//  关于公司

    public static final String UserAgreementUrl = BaseUrl + "/index.php?s=/Home/Member/user_agree";//  用户协议

    public static final String FeedbackUrl = BaseUrl + "/index.php?s=/Home/Member/feed_back";// 意见反馈

    public static final String SystemMessageUrl = BaseUrl + "/index.php?s=/Home/Member/news_list";// 系统消息

    public static final String SystemMessageDetailUrl = BaseUrl + "/index.php?s=/Home/Member/news_index";// 系统消息详情

    public static final String ForgetPayPsw = BaseUrl + "/index.php?s=/Home/Member/forget_pwd";// 忘记支付密码

    public static final String FindPayPsw = BaseUrl + "/index.php?s=/Home/Member/back_pwd";// 找回支付密码

    public static final String GoodsMenuUrl = BaseUrl + "/index.php?s=/Home/Goods/goods_menus";// 商品详情顶部分类

    public static final String GoodsDetailUrl = BaseUrl + "/index.php?s=/Home/Goods/goods_index";// 商品详情列表

    public static final String GoodsAttrUrl = BaseUrl + "/index.php?s=/Home/Goods/goods_attr";// 商品规格列表

    public static final String ShopCarListUrl = BaseUrl + "/index.php?s=/Home/Goods/cars_list";// 购物车数据

    public static final String AddShopCarUrl = BaseUrl + "/index.php?s=/Home/Goods/goods_car";// 添加购物车

    public static final String ChangeShopCarUrl = BaseUrl + "/index.php?s=/Home/Goods/cars_edit";// 修改购物车商品状态

    public static final String DelShopCarGoodsUrl = BaseUrl + "/index.php?s=/Home/Goods/cars_del";// 删除购物车商品

    /**
     * The action goods_cars differs from AddShopCarUrl's goods_car by one trailing letter. They
     * are separate routes, so a one-letter slip silently swaps endpoints.
     */
    public static final String OneKeyBuyGoodsUrl = BaseUrl + "/index.php?s=/Home/Goods/goods_cars";// 一键购买的商品

    public static final String ShopUrl = BaseUrl + "/index.php?s=/Home/Register/register_shop";// 达人购物

    public static final String NumTipUrl = BaseUrl + "/index.php?s=/Home/Member/order_status";// 我的订单圆点

    public static final String RequestSaleServiceUrl = BaseUrl + "/index.php?s=/Home/Order/apply_server";// 申请售后服务

    public static final String RegisterUrl = BaseUrl + "/index.php?s=/Home/Register/register_index";// 注册

    public static final String FareUrl = BaseUrl + "/index.php?s=/Home/Order/limit_order";// 获取运费

    public static final String DelOrderUrl = BaseUrl + "/index.php?s=/Home/Order/del_orders";// 删除订单

    public static final String CancelOrderReasonUrl = BaseUrl + "/index.php?s=/Home/Order/cancle_title";// 取消订单原因列表

    public static final String CancelOrderUrl = BaseUrl + "/index.php?s=/Home/Order/cancle_orders";// 取消订单

    public static final String OrderNoTimeLose = BaseUrl + "/index.php?s=/Home/Order/lose_order";// 历史订单自动关闭

    public static final String LoginUrl = BaseUrl + "/index.php?s=/Home/Register/register_login";// 登录

    public static final String VerifyCodeUrl = BaseUrl + "/index.php?s=/Home/Register/register_code";// 获取验证码

    public static final String SureReceGoodsUrl = BaseUrl + "/index.php?s=/Home/Order/take_orders";// 确认收货

    public static final String ShowHongBaoUrl = BaseUrl + "/index.php?s=/Home/Index/coupon_index";// 获取红包页面数据

    public static final String ReceiveHongBaoUrl = BaseUrl + "/index.php?s=/Home/Index/coupon_take";// 领取优惠券

    /**
     * This action has the same name as ShowHongBaoUrl's coupon_index but sits under the Member
     * controller instead of Index, so the two addresses are distinct endpoints.
     */
    public static final String MyCardUrl = BaseUrl + "/index.php?s=/Home/Member/coupon_index";// 我的优惠券

    public static final String WXLogin = BaseUrl + "/index.php?s=/Home/Register/wx_login";// 微信登录

    public static final String VipUrl = BaseUrl + "/index.php?s=/Home/Member/member_list";// vip列表

    public static final String VipRuleUrl = BaseUrl + "/index.php?s=/Home/Member/member_rule";// vip充值规则

    public static final String SendRule = BaseUrl + "/index.php?s=/Home/Goods/give_rule";// 赠送规则

    public static final String CityList = BaseUrl + "/index.php?s=/Home/Member/member_city";// 城市列表

    public static final String PushMsgSetUrl = BaseUrl + "/index.php?s=/Home/Member/user_set";// 推送消息设置

    public static final String WXLoginRegisterUserInfoUrl = BaseUrl + "/index.php?s=/Home/Register/reg_wx";// 微信登录完善用户信息

    public static final String WXLoginVerifyPhoneNumUrl = BaseUrl + "/index.php?s=/Home/Register/reg_tel";// 微信登录绑定手机号

    /**
     * This is the one absolute address not built from BaseUrl. It points at a separate external
     * host, so changing BaseUrl leaves it untouched. It has no "?s=" route, and callers supply its
     * query parameters themselves, starting with "?".
     */
    public static final String VerifyBankIDUrl = "https://op.juhe.cn/idcard/query";// 验证身份证是否可用
}
