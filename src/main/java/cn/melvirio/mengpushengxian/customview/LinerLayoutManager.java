/*
 * A LinearLayoutManager that caps the RecyclerView's height. After normal measuring, the width and
 * height are taken straight from the measure specs. When more than ten children are attached, the
 * height becomes ten times the decorated height of the item at position 0.
 */
package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class LinerLayoutManager extends LinearLayoutManager {

    public LinerLayoutManager(Context context) {
        super(context);
    }

    public LinerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        int mWidth, mHeight;
        // Sizes are read without checking the spec mode, so with ten or fewer children the height
        // is whatever size the parent's spec carries.
        mWidth = View.MeasureSpec.getSize(widthSpec);
        mHeight = View.MeasureSpec.getSize(heightSpec);

        if (getChildCount()>10){//当子View的个数大于10 时就把高度设置为某一固定值，也就是手动评估一个值
            View view = recycler.getViewForPosition(0);//先拿到一个view再去测量
            measureChild(view,0,0);
            int height = getDecoratedMeasuredHeight(view);//去的测量后的子View高度
            // For example, an item measuring 48 px with decorations gives a 480 px list; the rows
            // beyond ten are reached by scrolling.
            mHeight = height*10;
        }
        setMeasuredDimension(mWidth,mHeight);
    }
}
