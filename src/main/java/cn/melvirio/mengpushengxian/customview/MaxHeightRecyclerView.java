/*
 * Caps its height at count rows by measuring again with an exact height when the normal measure
 * comes out taller.
 */
package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 最多显示 count 行高度的 RecyclerView，超出部分滚动
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Rows to show; 0, the default, turns the cap off.
     */
    private int count;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (count > 0 && getChildCount() > 0) {
            View row = getChildAt(0);
            // Every row is assumed to be as tall as the first: rows of 120 px with count 3 and
            // padding 10 on each side cap the height at 380.
            int max = getLayoutManager().getDecoratedMeasuredHeight(row) * count + getPaddingTop() + getPaddingBottom();
            if (getMeasuredHeight() > max) {
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }
}
