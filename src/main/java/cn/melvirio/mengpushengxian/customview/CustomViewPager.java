/*
 * Measures itself to the height of the page at position current, taken from the views that pages
 * register with setObjectForPosition; resetHeight and registration both trigger a new layout.
 */
package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * 高度随当前页变化的 ViewPager：各页把自己的根 View 登记到所在位置，
 * resetHeight 切换到该页后按它的内容高度重新测量
 */
public class CustomViewPager extends ViewPager {
    /**
     * Position to registered page root; entries are never removed, so a registered view is held
     * for the pager's whole life.
     */
    private SparseArray<View> pages = new SparseArray<>();
    private int current;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(current);
        if (page != null) {
            // UNSPECIFIED lets the page report its full content height, e.g. 1200 px, which then
            // becomes the pager's exact height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
        if (position == current) {
            requestLayout();
        }
    }
}
