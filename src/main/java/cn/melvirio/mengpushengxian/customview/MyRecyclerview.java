/*
 * Measures a RecyclerView at the full height of its content, so the list that encloses it does the
 * scrolling instead of this view.
 */
package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在列表项里的 RecyclerView：展开全部内容，不自己滚动
 */
public class MyRecyclerview extends RecyclerView {

    public MyRecyclerview(Context context) {
        this(context, null);
    }

    public MyRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30 bits MeasureSpec keeps for a size. AT_MOST lets the
        // layout manager report its whole content height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
