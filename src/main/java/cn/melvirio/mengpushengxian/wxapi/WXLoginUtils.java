package cn.melvirio.mengpushengxian.wxapi;

import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

/**
 * WeChat sign-in over WeChat's OAuth API: the code from WXEntryActivity buys an access token, and
 * the token reads the user's WeChat profile.
 */
public class WXLoginUtils {

    /**
     * The code from WXEntryActivity goes into the query as given; tag names the request for
     * RequestUtils.getData, and the answer reaches listener.
     */
    public static void getWXLoginRequestToken(String tag, String code, RequestListener listener) {
        RequestUtils.getData(tag, "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Tag.WXAppid
                + "&secret=" + Tag.WXSecret + "&code=" + code + "&grant_type=authorization_code", listener);
    }

    public static void getUserInfo(String tag, String accessToken, String openid, String unionid,
                                   RequestListener listener) {
        // accessToken and openid are the pair from the token answer; the reply is the profile that
        // WXUserInfo holds.
        RequestUtils.getData(tag, "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken
                + "&openid=" + openid, listener);
    }
}
