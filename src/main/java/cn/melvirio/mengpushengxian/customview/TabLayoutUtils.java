package cn.melvirio.mengpushengxian.customview;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.melvirio.mengpushengxian.utils.CompatUtils;

public class TabLayoutUtils {
    /**
     * Narrows the indicator by giving each tab view left and right margins (in dp). Call after
     * layout, as the tab views exist only then.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Relies on the TabLayout's first child being the ViewGroup that holds the tab views.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = CompatUtils.dp2px(tabs.getContext(), leftDip);
        int right = CompatUtils.dp2px(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Padding is cleared so only the margins set the gap between tabs.
            tab.setPadding(0, 0, 0, 0);
            // Zero width with equal weight gives every tab the same share of the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
