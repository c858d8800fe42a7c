/*
 * Holds the app's shared constants: the count LIMIT of 20, integer request codes, string keys
 * naming screens and fragments, keys for values passed between them, and payment account
 * identifiers. Nothing here has behaviour, and other classes read the fields directly. Every field
 * is a public static final int or String literal, so javac copies each value into the classes that
 * read it, and a changed value takes effect there only once those classes are recompiled.
 */
package cn.melvirio.mengpushengxian.utils;

/**
 * 全局变量
 * 
 * 
 */
public class Tag {
	// 数据量
	public static final int LIMIT = 20;

	// galley
	public static final int CAMERA_REQUEST = 0;
	/**
	 * ALBUM_REQUEST through SET_ALIAS_TAG continue the int codes begun by CAMERA_REQUEST, running
	 * 0 to 6 with no repeats. When one is passed as a request code, only this number tells the
	 * results apart, so a new code should take an unused value such as 7, and it must be
	 * non-negative for a result to come back.
	 */
	public static final int ALBUM_REQUEST = 1;
	public static final int MAP_REQUEST = 2;
	public static final int REQUEST_ADDRESS = 3;

	public static final int REQUEST_COUPON = 4;

	public static final int ADD_ADDRESS = 5;
	public static final int SET_ALIAS_TAG = 6;

	// Activity
	public static final String SplashActivity = "SPLASH_ACT";
	/**
	 * Screen keys follow SplashActivity above, and each ends in _ACT except BuyGoods, RuleActivity
	 * and PayTimeOut. No two values in this class are equal, so a key compared with equals never
	 * matches the wrong entry.
	 */
	public static final String MainActivity = "MAIN_ACT";
	public static final String LoginActivity = "LOGIN_ACT";
	public static final String RegisterActivity = "REGISTER_ACT";
	public static final String ForgetPswActivity = "FORGET_PSW_ACT";
	public static final String ResetLoginPswActivity = "RESET_LOGIN_PSW_ACT";
	public static final String PointMallActivity = "POINT_MALL_ACT";
	public static final String UserInfoActivity = "USER_INFO_ACT";
	public static final String BuyGoods = "BUY_GOODS";
	public static final String SearchActivity = "SEARCH_ACT";
	public static final String SearchResultActivity = "SEARCH_RESULT_ACT";
	public static final String CityServiceActivity = "CITY_SERVICE_ACT";
	public static final String OnLineSaleServiceActivity = "ONLINE_SALE_SERVICE_ACT";
	public static final String UserAgreementActivity = "USER_AGREEMENT_ACT";
	public static final String GoodsDetailActivity = "GOODS_DETAIL_ACT";
	public static final String AllOrderActivity = "ALL_ORDER_ACT";
	public static final String CancelOrderDetailActivity = "CANCEL_ORDER_DETAIL_ACT";
	public static final String TimeOutOrderDetailActivity = "TIME_OUT_ORDER_DETAIL_ACT";
	public static final String SuccessOrderActivity = "SUCCESS_ORDER_ACT";
	public static final String UnPayOrderDetailActivity = "UN_PAY_ORDER_DETAIL_ACT";
	public static final String UnSendGoodsDetailActivity = "UN_SEND_GOODS_DETAIL_ACT";
	public static final String UnReceiveOrderDetailActivity = "UN_RECEIVE_ORDER_DETAIL_ACT";
	public static final String UserVerifyActivity = "USER_VERIFY_ACT";
	public static final String SetPayPswActivity = "SET_PAY_PSW_ACT";
	public static final String MapActivity = "MAP_ACT";
	public static final String MapSearchResultActivity = "MAP_SEARCH_RESULT_ACT";
	public static final String MessageActivity = "MESSAGE_ACT";
	public static final String SystemMessageActivity = "SYSTEM_MESSAGE_ACT";
	public static final String ServicePushMessageActivity = "SERVICE_PUSH_MESSAGE_ACT";
	public static final String SystemMessageDetailActivity = "SYSTEM_MESSAGE_DETAIL_ACT";
	public static final String MapAreaSelectActivity = "MAP_AREA_SELECT_ACT";
	public static final String MyCardActivity = "MY_CARD_ACT";
	public static final String FeedbackActivity = "FEEDBACK_ACT";
	public static final String MyAddressActivity = "MY_ADDRESS_ACT";
	public static final String MyShopActivity = "MY_SHOP_ACT";
	public static final String PersonalGoodsActivity = "PERSONAL_GOODS_ACT";

	public static final String ChangeUserPhoneNumActivity = "CHANGE_USER_PHONE_NUM_ACT";
	public static final String SureOrderActivity = "SURE_ORDER_ACT";
	public static final String AddAddressActivity = "ADD_ADDRESS_ACT";

	public static final String WXBindMPNumActivity = "WX_BIND_MP_NUM_ACT";
	public static final String SetPushMessageActivity = "SET_PUSH_MESSAGE_ACT";
	public static final String RequestServiceResultOrderDetailActivity = "REQUEST_SERVICE_RESULT_ORDER_DETAIL_ACT";
	public static final String FindPayPswActivity = "FIND_PAY_PSW_ACT";
	public static final String SetActivity = "SET_ACT";
	public static final String AboutUsActivity = "ABOUT_US_ACT";
	public static final String MyWalletActivity = "MY_WALLET_ACT";
	public static final String MyPointActivity = "MY_POINT_ACT";
	public static final String VipCenterActivity = "VIP_CENTER_ACT";
	public static final String PointPayActivity = "POINT_PAY_ACT";
	public static final String PaySuccessActivity = "PAY_SUCCESS_ACT";
	public static final String WXSetPswActivity = "WX_SET_PSW_ACT";
	public static final String SaleServiceActivity = "SALE_SERVICE_ACT";
	public static final String LogisticsInfoActivity = "LOGISTICS_INFO_ACT";
	/**
	 * Unlike its neighbours it holds "5m" rather than a name ending in _ACT, and as a String any
	 * caller wanting a number must parse it itself.
	 */
	public static final String PayTimeOut = "5m";
	public static final String SortSearchResultActivity = "SORT_SEARCH_RESULT_ACT";
	public static final String RuleActivity = "RULE_ACTIVITY";
	public static final String PayActivity = "PAY_ACT";
	public static final String PayAccountDetailActivity = "PAY_ACCOUNT_DETAIL_ACT";
	public static final String ResultActivity = "RESULT_ACT";

	// Fragment
	public static final String AllOrderFragment = "ALL_ORDER_FM";
	/**
	 * Fragment keys, begun by AllOrderFragment above, end in _FM and stay distinct from the _ACT
	 * keys even where the names overlap, as with SET_PAY_PSW_ACT and SET_PAY_PSW_FM.
	 */
	public static final String UnPayOrderFragment = "UN_PAY_ORDER_FM";
	public static final String UnSendOrderFragment = "UN_SEND_ORDER_FM";
	public static final String UnReceiveOrderFragment = "UN_RECEIVE_ORDER_FM";
	public static final String HomeFragment = "HOME_FM";
	public static final String SortFragment = "SORT_FM";
	public static final String ShopCarFragment = "SHOP_CAR_FM";
	public static final String ShopCarListFragment = "SHOP_CAR_LIST_FM";
	public static final String ShopCarEditFragment = "SHOP_CAR_EDIT_FM";
	public static final String MeFragment = "ME_FM";
	public static final String PerfectFragemnt = "PERFECT_FM";
	public static final String AddressListFragment = "ADDRESS_LIST_FM";
	public static final String SuccessFragment = "SUCCESS_FM";
	public static final String FailFragment = "FAIL_FM";
	public static final String SurePayPswFragment = "SURE_PAY_PSW_FM";
	public static final String SetPayPswFragment = "SET_PAY_PSW_FM";
	public static final String RecommendMenuFragment = "RECOMMEND_MENU_FM";

	// Empty
	public static final String Empty = "EMPTY";
	public static final String Flag = "FLAG";
	public static final String PayPsw = "PAY_PSW";

	// 个人信息
	public static final String Guide = "0";
	/**
	 * Guide, just above, is the String "0" and not the int 0, so it must be compared as a String
	 * with equals.
	 */
	public static final String RequestInfo = "REQUEST_INFO";
	public static final String UserInfo = "USER_INFO";
	public static final String AddressInfo = "ADDRESS_INFO";
	public static final String ShopInfo = "SHOP_INFO";

	public static final String LoginAccount = "L_A";

	// intent 传值
	public static final String GoodsId = "GOODS_ID";
	/**
	 * String keys are case-sensitive: this one is GOODS_Photo and OrderID below is mixed case, so
	 * readers should use these constants rather than retype an all-capitals form.
	 */
	public static final String GoodsPhoto = "GOODS_Photo";
	public static final String CouponInfo = "COUPON_INFO";
	public static final String OrderID = "OrderID";
	public static final String Position = "POSITION";
	public static final String SearchRecord = "SEARCH_RECORD";
	public static final String SearchKey = "SEARCH_KEY";

	public static final String OrderStatus = "ORDER_STATUS";

	public static final String SetAlias = "SET_ALIAS";
	public static final String Rule = "RULE";

	public static final String SyetemMessage = "SYSTEM_MESSAGE";

	public static final String PushMessageSet = "PUSH_MESSAGE_SET";

	// 微信支付
	// 应用id
	public static final String WXAppid = "YOUR_WX_APP_ID";
	// 微信支付商户号id
	public static final String WXShopId = "YOUR_WX_MERCHANT_ID";
	/**
	 * The WeChat app id, merchant id and WXSecret are separate values of the same type, so
	 * swapping one for another still compiles; each must be read under its own name.
	 */
	public static final String WXSecret = "YOUR_WX_SECRET";

	public static final String VerifyKey = "VERIFY_KEY";

	/**
	 * PID and AppID are two distinct identifiers kept apart from the WeChat ones above, and AppID
	 * differs from WXAppid only in prefix and case.
	 */
	public static final String PID = "YOUR_ALIPAY_PID";
	public static final String AppID = "YOUR_ALIPAY_APP_ID";

	public static final String JHAppKey = "YOUR_JH_APP_KEY";

}
