/*
 * Lets the user top up a wallet: it loads preset deposit amounts into a four-column grid, takes
 * either a tapped preset or a typed amount, and lets the user pick WeChat Pay or Alipay. On the
 * pay button the amount and method go to RequestUtils.walletPay, and the server's order details
 * are passed to the matching PayUtils call. The fields money and payTag carry the user's choices
 * from the view listeners to the click handler. A successful payment opens PaySuccessActivity and
 * closes this screen through ActManager, and pending requests under this activity's tag are
 * cancelled in onStop.
 */
package cn.melvirio.mengpushengxian.pay.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.interf.OnCheckListener;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.me.ui.RuleActivity;
import cn.melvirio.mengpushengxian.pay.adapter.PayMoneySizeAdapter;
import cn.melvirio.mengpushengxian.pay.alipay.PayUtils;
import cn.melvirio.mengpushengxian.pay.model.PayMoneySize;
import cn.melvirio.mengpushengxian.pay.model.PayOrderInfo;
import cn.melvirio.mengpushengxian.utils.CashierInputFilter;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 支付活动
 */
public class PayActivity extends BaseActivity implements OnPayListener {
    @BindView(R.id.act_pay_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.act_pay_rcy)
    RecyclerView rcy;
    @BindView(R.id.act_pay_weixin_check)
    SelectView weixinCheck;
    @BindView(R.id.act_pay_zhifubao_check)
    SelectView zhifubaoCheck;
    @BindView(R.id.act_pay_input_money_et)
    EditText inputMoneyEt;
    /**
     * Released in onDestroy, which clears the bound view fields.
     */
    private Unbinder ub;
    private PayMoneySizeAdapter adapter;
    /**
     * Presets from the last successful list response; null until it arrives, and read by index in
     * the adapter's check listener.
     */
    private List<PayMoneySize.MoneySize> moneySizes;
    /**
     * Chosen preset amount, used only when the input box is empty; set to the first preset when
     * the list loads, replaced on each preset tap, and null if no preset list was ever loaded.
     */
    private String money;
    /**
     * Payment method code sent as pay_type: 1 for WeChat Pay, 2 for Alipay; starts at 1 to match
     * the WeChat view being selected in initView.
     */
    private int payTag = 1;
    /**
     * The activity's own OnPayListener methods do nothing; payOrder hands separate listeners to
     * each payment call.
     */
    @Override
    public void onSuccess() {

    }
    @Override
    public void onFail() {

    }
    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registers this screen under its tag so ActManager.finshAct with the same tag can close
        // it from the back button, the toolbar or a payment callback.
        ActManager.setActs(Tag.PayActivity, this);

        showToolbar(toolbar, "");
        toolbarRightTv.setText(getString(R.string.rule));
        toolbarTitle.setText(getString(R.string.pay));

        inputMoneyEt.setFilters(new InputFilter[]{new CashierInputFilter()});

        rcy.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data; getPayMoneySize fills it with setNewData when the list
        // arrives.
        adapter = new PayMoneySizeAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setCheckListener(new OnCheckListener() {
            @Override
            public void onChange(int position) {
                // The adapter was given this same list, so the position it reports indexes
                // moneySizes directly.
                money = moneySizes.get(position).getDeposit_money();
            }
        });

        // Started only after the adapter exists, because the response handler calls
        // adapter.setNewData.
        getPayMoneySize();

        weixinCheck.setSelect(true);
        zhifubaoCheck.setSelect(false);

        weixinCheck.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the two method views opposite: whatever state the WeChat view is in after
                // the click, the Alipay view takes the other, and payTag follows whichever is
                // selected.
                if (weixinCheck.isSelected()) {
                    zhifubaoCheck.setSelect(false);
                    payTag = 1;
                } else {
                    zhifubaoCheck.setSelect(true);
                    payTag = 2;
                }
            }
        });

        zhifubaoCheck.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule mirrored for the Alipay view: payTag becomes 2 when this view reports
                // selected and 1 otherwise.
                if (zhifubaoCheck.isSelected()) {
                    weixinCheck.setSelect(false);
                    payTag = 2;
                } else {
                    weixinCheck.setSelect(true);
                    payTag = 1;
                }
            }
        });
    }

    @OnClick({R.id.toolbar_back,R.id.toolbar_right_tv,R.id.act_pay_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.PayActivity);
                break;
            case R.id.toolbar_right_tv:
                intentAct(RuleActivity.class,Tag.Rule,"https://api.example/index.php?s=/Home/Deposit/deposit_rule");
                break;
            case R.id.act_pay_btn:
                String inputMoney = inputMoneyEt.getText().toString();
                // A typed amount takes priority over the preset: with "50" in the box, 50 is paid;
                // with the box empty, the last tapped or first loaded preset is used.
                String payMoney = inputMoney.isEmpty() ? money : inputMoney;
                // payMoney is null when the box is empty and no preset list has loaded, so nothing
                // is sent and the user is prompted instead.
                if (payMoney == null || payMoney.isEmpty()) {
                    ToastUtils.showShort("请选择或输入充值金额");
                } else {
                    // payTag becomes the string "1" or "2", which payOrder compares against to
                    // choose the payment call.
                    payOrder(payMoney, String.valueOf(payTag));

                }
                break;
        }
    }

    /**
     * 支付金额列表
     */
    private void getPayMoneySize(){
        RequestUtils.getData(Tag.PayActivity, "https://api.example/index.php?s=/Home/Deposit/deposit_list", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed straight into PayMoneySize and its data list replaces the
                // adapter's contents; an empty or null list leaves money unchanged.
                PayMoneySize entity = JSONObject.parseObject(result, PayMoneySize.class);
                moneySizes = entity.getData();
                adapter.setNewData(moneySizes);
                if (moneySizes != null && !moneySizes.isEmpty()) {
                    // Preselects the first preset's amount so the pay button works without a tap.
                    money = moneySizes.get(0).getDeposit_money();
                }
            }
            @Override
            public void onError() {
            }
        });
    }

    /**
     * 支付接口
     *
     * @param pay_money 充值金额
     * @param pay_type  支付方式:1:微信;2:支付宝
     */
    private void payOrder(final String pay_money, final String pay_type) {
        RequestUtils.walletPay(Tag.PayActivity, userInfo.getUser_id(), pay_money, pay_type, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                PayOrderInfo payOrderInfo = JSONObject.parseObject(result, PayOrderInfo.class);
                // Only a response whose error field is "0" starts a payment; any other value, or a
                // pay_type other than 1 or 2, ends here with no message.
                if ("0".equals(payOrderInfo.getError())) {
                    if ("1".equals(pay_type)) {
                        // WeChat Pay takes the amount as an int of hundredths: the server string
                        // "12.5" parses to 12.5, times 100 gives 1250.0, rounded to 1250; the pay
                        // time goes through CompatUtils.strTo first.
                        PayUtils.wxPay(PayActivity.this, payOrderInfo.getPay_msg(), payOrderInfo.getPay_order(), (int) Math.round(Double.parseDouble(payOrderInfo.getPay_money()) * 100), CompatUtils.strTo(payOrderInfo.getPay_time()), payOrderInfo.getWc_notify(), new OnPayListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtils.showShort("支付成功");
                                // The result screen is opened before this one is closed, so the
                                // user lands on PaySuccessActivity.
                                intentAct(PaySuccessActivity.class);
                                ActManager.finshAct(Tag.PayActivity);
                            }

                            @Override
                            public void onFail() {
                                ToastUtils.showShort("支付失败");
                            }
                        });
                    } else if ("2".equals(pay_type)) {
                        // Alipay receives the amount and pay time strings unchanged, with the
                        // Alipay notify value in place of the WeChat one.
                        PayUtils.aliPay(PayActivity.this, payOrderInfo.getPay_msg(), payOrderInfo.getPay_order(), payOrderInfo.getPay_money(), payOrderInfo.getPay_time(), payOrderInfo.getAli_notify(), new OnPayListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtils.showShort("支付成功");
                                intentAct(PaySuccessActivity.class);
                                ActManager.finshAct(Tag.PayActivity);
                            }

                            @Override
                            public void onFail() {
                                ToastUtils.showShort("支付失败");
                            }
                        });
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.act_pay;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.PayActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any list or payment request still pending under this tag once the screen leaves
        // view; the preset list is requested only from initView, so a list request cancelled here
        // is not sent again when the screen returns.
        RequestUtils.cancelRequest(Tag.PayActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
