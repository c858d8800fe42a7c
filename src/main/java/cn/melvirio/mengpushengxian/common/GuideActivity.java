/*
 * Shows a three-page swipeable guide built from full-screen drawables and reveals a button only on
 * the last page. Tapping the button writes the Tag.Guide preference through SPUtils, opens
 * MainActivity and finishes this screen. ButterKnife binds the views in initView and releases them
 * in onDestroy.
 */
package cn.melvirio.mengpushengxian.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.adapter.VPAdapter;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.act_guide_banner)
    ViewPager vp;
    @BindView(R.id.act_guide_btn)
    TextView btn;
    private Unbinder ub;
    private List<View> pics;
    /**
     * Each drawable becomes one page; the listener's check for position 2 relies on there being
     * exactly three entries.
     */
    private int res[] = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    public int getViewId() {
        return R.layout.act_banner;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        pics = new ArrayList<>();
        for (int pic : res) {
            ImageView swipeImg = new ImageView(this);
            // 设置图片填充屏幕
            ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            swipeImg.setLayoutParams(params);
            swipeImg.setBackgroundResource(pic);
            pics.add(swipeImg);
        }
        vp.setAdapter(new VPAdapter(pics));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires throughout a drag with the leftmost visible page as
                // position, so the button appears once the last page is reached and hides as soon
                // as the user drags back toward the second page.
                if (position == 2) {
                    btn.setVisibility(View.VISIBLE);
                } else if (btn.getVisibility() == View.VISIBLE) {
                    btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.act_guide_btn)
    public void onClick() {
        // Saves the preference before leaving; finishing afterwards means back from MainActivity
        // does not return to the guide.
        SPUtils.put(Tag.Guide,"0");
        intentAct(MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in initView.
        ub.unbind();
    }
}
