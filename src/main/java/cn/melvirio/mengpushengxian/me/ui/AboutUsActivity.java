/*
 * Shows the "about us" screen by fetching contact details from the server and filling the logo,
 * WeChat, email, phone and firm views. The view bindings are made in initView. The request is sent
 * on every onStart under this screen's tag, and onStop cancels anything still pending under that
 * same tag. Both back paths finish the screen through ActManager, and onDestroy releases the
 * bindings.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.me.model.AboutMe;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.GlideUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.act_about_us_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.act_about_us_logo)
    ImageView logoIv;
    @BindView(R.id.act_about_us_weichat)
    TextView weichatTv;
    @BindView(R.id.act_about_us_email)
    TextView emailTv;
    @BindView(R.id.act_about_us_tel)
    TextView telTv;
    @BindView(R.id.act_about_us_firm)
    TextView firmTv;

    /**
     * Held so onDestroy can release the bindings made in initView.
     */
    private Unbinder ub;

    @Override
    public int getViewId() {
        return R.layout.act_about_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding must come first, because every later step and the request callback use the bound
        // views.
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.AboutUsActivity, this);
        // An empty title is passed here; the visible title is set on the separate title TextView
        // instead.
        showToolbar(toolbar, "");
        title.setText(R.string.about_us);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than initView reloads the data each time the screen returns
        // to the foreground, which pairs with the cancel in onStop.
        String uri = "https://shop.example/index.php?s=/Home/Member/about_user";
        RequestUtils.getData(Tag.AboutUsActivity, uri, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                AboutMe aboutMe = CompatUtils.jsonToObject(result, AboutMe.class);
                // Views change only when the error code is "0" and data is present; any other
                // reply, or onError, leaves the layout defaults in place.
                if ("0".equals(aboutMe.getError())) {
                    if (aboutMe.getData() != null) {
                        // The server sends the logo as a path, so it is appended to the host to
                        // form the full image URL.
                        GlideUtils.loadFromUrl("https://shop.example" + aboutMe.getData().getAbout_logo(), logoIv, -1);
                        weichatTv.setText(aboutMe.getData().getAbout_weichat());
                        emailTv.setText(aboutMe.getData().getAbout_mail());
                        telTv.setText(aboutMe.getData().getAbout_tel());
                        firmTv.setText(aboutMe.getData().getAbout_firm());
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged for this screen, so a reply arriving after stop does not reach
        // the callback.
        RequestUtils.cancelRequest(Tag.AboutUsActivity);
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                // Uses the same ActManager.finshAct call with this screen's tag as the hardware
                // back button below.
                ActManager.finshAct(Tag.AboutUsActivity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.AboutUsActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Depends on initView having run, because ub is only assigned there.
        ub.unbind();
    }

}
