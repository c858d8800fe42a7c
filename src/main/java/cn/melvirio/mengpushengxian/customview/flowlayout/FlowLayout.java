/*
 * Lays out child views made by an Adapter from left to right, starting a new row when the next
 * child would overflow the padded width. setAdapter builds the children and wires their clicks.
 * onMeasure and onLayout walk the children with the same wrapping rule and skip GONE ones. In
 * single-select mode a click marks only the tapped child as selected before the listener is told.
 * Children need MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package cn.melvirio.mengpushengxian.customview.flowlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 自动换行的标签布局，子项由 Adapter 生成；单选时被点的子项处于 selected 状态（默认第一个）
 */
public class FlowLayout extends ViewGroup {
    /**
     * This flag is read both in setAdapter and at click time. Set it before setAdapter if the
     * first child should start selected.
     */
    private boolean singleSelected;
    private cn.melvirio.mengpushengxian.customview.flowlayout.OnClickListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout setSingleSelected(boolean singleSelected) {
        this.singleSelected = singleSelected;
        return this;
    }

    public FlowLayout setOnClickListener(cn.melvirio.mengpushengxian.customview.flowlayout.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces all children. Each view is made fresh, because no old view is passed to getView,
     * and each click handler captures its own position.
     */
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            addView(child);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singleSelected) {
                        for (int j = 0; j < getChildCount(); j++) {
                            // Every other child is deselected, so at most one child stays
                            // selected.
                            getChildAt(j).setSelected(j == position);
                        }
                    }
                    if (listener != null) {
                        listener.onClick(v, position);
                    }
                }
            });
        }
        // The default selection happens only here, and it is not reported to the listener.
        if (singleSelected && getChildCount() > 0) {
            getChildAt(0).setSelected(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width there is no limit, so all children stay on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the whole parent spec with no width used up, so a
            // child may be as wide as the layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test puts a child that is wider than the row on a row of its own, with no
            // empty row before it. Example: with maxWidth 300 and widths 120, 120, 120, the first
            // two fill x to 240, the third makes 360 > 300 and wraps, so the rows hold two
            // children and then one.
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
            // The widest row, margins included, becomes the wanted width; in the example above
            // that is 240.
            width = Math.max(width, x);
        }
        // resolveSize caps the wanted size under an AT_MOST spec and replaces it with the given
        // size under an EXACTLY spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows wrap against the width actually given, using the same rule as the measure pass.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            // Margins are offsets inside each child's slot; x and y give the slot's corner
            // measured from the padding.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Other params are rejected, so addView converts them through
        // generateLayoutParams(LayoutParams). That keeps the MarginLayoutParams casts in onMeasure
        // and onLayout valid.
        return p instanceof MarginLayoutParams;
    }
}
