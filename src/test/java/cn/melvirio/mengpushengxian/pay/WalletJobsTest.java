/*
 * Drives the wallet from the Me tab with helpers shared from MePagesJobsTest. It covers the
 * balance screen, the recharge screen with its presets and terms page, and two recharge attempts
 * whose in-app payment fails. It then has the backend report one of them paid. The backend's
 * records for user 1 show both recharges stay unpaid until markPaid, after which the success
 * screen and the VIP centre reflect the added amount.
 */
package cn.melvirio.mengpushengxian.pay;

import static cn.melvirio.mengpushengxian.me.MePagesJobsTest.click;
import static cn.melvirio.mengpushengxian.me.MePagesJobsTest.html;
import static cn.melvirio.mengpushengxian.me.MePagesJobsTest.meTab;
import static cn.melvirio.mengpushengxian.me.MePagesJobsTest.shown;
import static cn.melvirio.mengpushengxian.me.MePagesJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.pay.ui.PaySuccessActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import server.BackendServer;
import start.Screens;

/** J49: the wallet and its recharge, which counts towards the VIP level (J45). */
public class WalletJobsTest extends AppTestCase {

    @Test
    public void rechargeStaysUnpaidUntilWeChatReportsIt() {
        View me = meTab(logIn("13800000001", "123456"));
        Activity wallet = tap(me, R.id.fm_me_my_wallet);
        shown(wallet, "500.00");
        Activity pay = tap(wallet.getWindow().getDecorView(), R.id.act_my_wallet_pay);
        List<String> texts = shown(pay, "充100送5元");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("100", "200", "充500送50元")));
        assertTrue(html(tap(pay.getWindow().getDecorView(), R.id.toolbar_right_tv)).contains("充值金额即时到账"));

        ((EditText) pay.findViewById(R.id.act_pay_input_money_et)).setText("4400");
        click(pay.getWindow().getDecorView(), R.id.act_pay_btn);
        await(() -> "支付失败".equals(toast()));
        assertNull(Screens.next());
        // with the typed amount cleared, the highlighted first preset is the amount
        ((EditText) pay.findViewById(R.id.act_pay_input_money_et)).setText("");
        click(pay.getWindow().getDecorView(), R.id.act_pay_btn);
        // Each tap has left one topup record even though the app's payment failed: 4400.00 first
        // with paid 0, then the 100.00 preset.
        await(() -> BackendServer.records("topups", "1").size() == 2);
        List<JSONObject> topUps = BackendServer.records("topups", "1");
        assertEquals(Arrays.asList("4400.00", "1", "0", "100.00"), Arrays.asList(topUps.get(0).getString("pay_money"),
                topUps.get(0).getString("pay_type"), topUps.get(0).getString("paid"), topUps.get(1).getString("pay_money")));

        // WeChat's server reports the payment; its app's answer of paid opens PaySuccessActivity
        assertTrue(BackendServer.markPaid(topUps.get(0).getString("pay_order")));
        shown(open(PaySuccessActivity.class), "余额:4900.00");
        Activity vip = tap(me, R.id.fm_me_vip_center);
        texts = shown(vip, "累计充值￥5000.00");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("钻石会员", "8.5折券")));
    }
}
