/*
 * An image view that toggles between a selected and an unselected icon each time it is clicked.
 * The state lives in its own isSelected field, which the overridden isSelected() returns. A click
 * flips the state, swaps the icon, and then calls the change listener and the extra click
 * listener, in that order. setSelect sets the state from code and also calls the change listener.
 * setSelect and setChangeListener return the view so calls can be chained.
 */
package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.interf.OnSelectedChangeListener;

/**
 * 自定义选中或未选中状态的ImageView
 * 默认为未选中状态
 * flag状态
 * 状态改变后会调用状态改变接口，并且能够显示对应状态的图片
 * 可设置选中或未选中状态
 */
public class SelectView extends AppCompatImageView implements View.OnClickListener {

    /**
     * Kept apart from View's own selected state; isSelected() is overridden to read this field,
     * but View.setSelected is not overridden.
     */
    private boolean isSelected = false;
    private int selectedIconResId, unSelectedIconResId;

    private OnSelectedChangeListener changeListener;
    private OnClickListener clickListener;
    private Context context;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
        // Mipmap icons are the fallbacks when the selectedIcon or unSelectedIcon attributes are
        // absent.
        unSelectedIconResId = ta.getResourceId(R.styleable.SelectView_unSelectedIcon, R.mipmap.icon_unselect_42);
        selectedIconResId = ta.getResourceId(R.styleable.SelectView_selectedIcon, R.mipmap.icon_select_42);
        init(context);
    }

    /**
     * 初始化状态，设置监听和初始选中定向图片
     * @param context context
     */
    private void init(Context context) {
        // The view is its own click listener, so calling setOnClickListener from outside would
        // replace the toggling; setClickListener adds a listener that runs after the toggle
        // instead.
        setOnClickListener(this);
        if (isSelected) {
            setImageResource(selectedIconResId);
        } else {
            setImageResource(unSelectedIconResId);
        }
        if (changeListener != null) {
            changeListener.change(this, isSelected);
        }
    }

    /**
     * 根据状态设置图片
     *
     * @param flag 要设置的状态
     */
    private void setResource(boolean flag) {
        if (flag) {
            this.setImageResource(selectedIconResId);
        } else {
            setImageResource(unSelectedIconResId);
        }
    }

    /**
     * 设置为选中或未选中状态
     *
     * @param sel 要设置的状态
     */
    public SelectView setSelect(boolean sel) {
        // The change listener is called even when sel equals the current state.
        this.isSelected = sel;
        setResource(isSelected);
        if (changeListener != null) {
            changeListener.change(this, isSelected);
        }
        return this;
    }

    /**
     * 点击触发状态改变执行
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        if (isSelected) {
            isSelected = false;
        } else {
            isSelected = true;
        }
        setResource(isSelected);
        // The change listener runs before the click listener, so the click listener already sees
        // the new state through isSelected().
        if (changeListener != null) {
            changeListener.change(this, isSelected);
        }
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * 获取当前选中状态
     *
     * @return isSelect
     */
    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    /**
     * 设置点击选中后的接口
     *
     * @param changeListener 选中后要执行的操作
     * @return this
     */
    public SelectView setChangeListener(OnSelectedChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
