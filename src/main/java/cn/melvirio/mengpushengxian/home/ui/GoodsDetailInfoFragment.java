package cn.melvirio.mengpushengxian.home.ui;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.CustomViewPager;
import cn.melvirio.mengpushengxian.utils.HtmlFormat;

/**
 * 商品详情(html)
 */
public class GoodsDetailInfoFragment extends BaseFragment {

    @BindView(R.id.fm_goods_detail_info_webView)
    WebView webView;

    private CustomViewPager viewPager;
    private Unbinder ub;
    private String html;

    @Override
    public int getViewId() {
        return R.layout.fm_goods_detail_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // viewPager is set only through setViewPager; when given, this page registers its root
        // view for position 0.
        if (viewPager != null) {
            viewPager.setObjectForPosition(mView, 0);
        }
        // Binding must come before the replay below, since setData draws only once webView is
        // bound.
        ub = ButterKnife.bind(this, getView());
        // Replays html that arrived through setData before the view existed.
        if (html != null) {
            setData(html);
        }
    }

    /**
     * The html may arrive before the view exists; it is kept and shown once the view is made.
     * Its relative picture paths resolve against the host the detail's pictures come from.
     */
    public void setData(String html) {
        this.html = html;
        if (webView != null) {
            webView.loadDataWithBaseURL("https://shop.example", HtmlFormat.getNewContent(html), "text/html", "utf-8", null);
        }
    }

    public GoodsDetailInfoFragment setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ub.unbind();
    }
}
