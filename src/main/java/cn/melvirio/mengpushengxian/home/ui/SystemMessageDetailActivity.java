/*
 * Shows one system message in full. initView binds the views, registers this screen with
 * ActManager, titles the toolbar and reads the message id from the launching intent. It then calls
 * getData, which requests the detail for that id with the signed-in user's key and id. On success
 * the reply is parsed into SystemMessageDetail, and the title, date and HTML body fill the two
 * text views and the WebView. The toolbar back button and the system back key both finish the
 * screen through ActManager, and onDestroy releases the view bindings.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.home.modle.SystemMessageDetail;
import cn.melvirio.mengpushengxian.utils.HtmlFormat;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;

public class SystemMessageDetailActivity extends BaseActivity {

    @BindView(R.id.act_syst_msg_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tv;
    @BindView(R.id.act_syst_msg_detail_title)
    TextView titleTv;
    @BindView(R.id.act_syst_msg_detail_date)
    TextView datetv;
    @BindView(R.id.act_system_message_detail_webView)
    WebView webView;

    /**
     * Kept from initView so onDestroy can release the bindings made there.
     */
    private Unbinder ub;
    private String news_id;
    private String news_type;

    @Override
    public int getViewId() {
        return R.layout.act_system_message_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.SystemMessageDetailActivity, this);
        showToolbar(toolbar, "");
        tv.setText("消息详情");
        // getStringExtra returns null when the extra is absent, so news_id is then sent to the
        // server as null.
        news_id = getIntent().getStringExtra(Tag.SyetemMessage);
        getData();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setHorizontalScrollBarEnabled(false);
    }

    private void getData() {
        // userInfo comes from the base class and must already hold a signed-in user, because its
        // key and id go with the request.
        RequestUtils.getSystemDetail(Tag.SystemMessageDetailActivity, "1", news_id, userInfo.getUser_key(), userInfo.getUser_id(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // The reply must parse into SystemMessageDetail with a data object, because title,
                // date and content are all read from getData().
                SystemMessageDetail detail = JSONObject.parseObject(result, SystemMessageDetail.class);
                titleTv.setText(detail.getData().getNews_title());
                datetv.setText(detail.getData().getNews_addtime());
                // The body goes through HtmlFormat.getNewContent before loading. With a null base
                // URL, the WebView resolves relative links in that HTML against about:blank.
                webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(detail.getData().getNews_content()), "text/html", "utf-8", null);
            }

            @Override
            public void onError() {

            }
        });
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        // Uses the same tag registered in initView, so ActManager closes this instance.
        ActManager.finshAct(Tag.SystemMessageDetailActivity);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then ActManager is also told to finish the screen
        // under its tag.
        super.onBackPressed();
        ActManager.finshAct(Tag.SystemMessageDetailActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and needs initView to have run, since ub is only
        // assigned there.
        ub.unbind();
    }
}
