/*
 * Shows a year/month/day wheel picker and reports the chosen date as year, month and day joined by
 * dashes, with month and day padded to two digits. Each show() rebuilds the year list from
 * startYear to endYear, the month list, and the day list for the default year and month. It then
 * finds the default values' indices by their decimal strings and binds the wheels. Wheel changes
 * update the selected ints, a month change also fetches a new day list, and the sure button
 * formats the three ints for the listener.
 */
package cn.melvirio.mengpushengxian.customview.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;

/**
 * 日期滚轮选择器
 */
public class DateSelectDialog extends AlertDialog implements OnWheelChangedListener {
    /**
     * These run once when the class is loaded, so later dialogs in the same process start from
     * that day unless setDefaultSelectDate is called.
     */
    private static final int CURRENT_YEAR = Utils.getCurrentYear();
    private static final int CURRENT_MONTH = Utils.getCurrentMonth();
    private static final int CURRENT_DAY = Utils.getCurrentDay();
    private int mWidth = LinearLayout.LayoutParams.MATCH_PARENT;
    private int mHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * Range for the year wheel. It is read only in show(), so setStartYear/setEndYear calls made
     * after show() apply from the next show().
     */
    private int startYear = 1970;
    private int endYear = CURRENT_YEAR;
    private String [] days , months , years;
    private int yearIndex, monthIndex, dayIndex;
    private Context mContext;
    /**
     * Selected date as numbers. These values seed the wheel indices and are what the sure button
     * formats.
     */
    private int defaultSelectYear = CURRENT_YEAR;
    private int defaultSelectMonth = CURRENT_MONTH;
    private int defaultSelectDay = CURRENT_DAY;
    private TextView cancelTv, sureTv;
    private WheelView wvYear, wvMonth,wvDay;
    private OnDateWheelViewListener listener;
    private View view;

    public DateSelectDialog(@NonNull Context context) {
        this(context,0);
    }

    public DateSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    private void initView() {
        // Inflated once: setView after the first show is ignored, so later shows reuse the shown view.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_date,null);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth,mHeight);
        setView(view);

        cancelTv = (TextView) view.findViewById(R.id.item_date_cancel);
        sureTv = (TextView) view.findViewById(R.id.item_date_sure);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    dismiss();
                    // The dialog dismisses and reports only when a listener is set. Month 3 and
                    // day 7 become 03 and 07 after the year and a dash.
                    listener.onResult(defaultSelectYear + "-" + add0(defaultSelectMonth) + "-" + add0(defaultSelectDay));
                }
            }
        });

        wvYear = (WheelView) view.findViewById(R.id.item_wv_1);
        wvMonth = (WheelView) view.findViewById(R.id.item_wv_2);
        wvDay = (WheelView) view.findViewById(R.id.item_wv_3);

        setWheelView(wvYear,years,yearIndex);
        setWheelView(wvMonth,months,monthIndex);
        setWheelView(wvDay,days,dayIndex);
    }

    /**
     * Four visible rows and cyclic scrolling on all three wheels, so scrolling past the last entry
     * wraps to the first.
     */
    private void setWheelView(WheelView wheelView, String[] entries, int currentIndex) {
        wheelView.setEntries(entries);
        wheelView.setVisibleItems(4);
        wheelView.setCyclic(true);
        wheelView.setCurrentIndex(currentIndex);
        wheelView.setOnWheelChangedListener(this);
    }

    @Override
    public void onChanged(WheelView view, int oldIndex, int newIndex) {
        // Parses the newly selected item back to an int. A year change moves the month wheel to
        // its first entry and sets the month to 1. A month change also rebuilds the day list
        // through updateDays, and a day change only records the day.
        switch (view.getId()){
            case R.id.item_wv_1://year
                defaultSelectYear = Integer.parseInt(view.getItem(newIndex).toString());
                wvMonth.setCurrentIndex(0);
                defaultSelectMonth = 1;
                break;
            case R.id.item_wv_2://month
                defaultSelectMonth = Integer.parseInt(view.getItem(newIndex).toString());
                updateDays();
                break;
            case R.id.item_wv_3://day
                defaultSelectDay = Integer.parseInt(view.getItem(newIndex).toString());
                break;
        }
    }

    @Override
    public void show() {
        // The arrays must be built and indexed before initView, which hands them to setWheelView.
        // The lookup uses the unpadded decimal string, so month 3 is searched as "3".
        months = Utils.months;
        days = Utils.getDaysOfMonth(defaultSelectYear, defaultSelectMonth);
        years = Utils.getYears(startYear,endYear);

        yearIndex = Utils.getArrayIndex(years,"" + defaultSelectYear);
        monthIndex = Utils.getArrayIndex(months,"" + defaultSelectMonth);
        dayIndex = Utils.getArrayIndex(days,"" + defaultSelectDay);

        initView();
        super.show();
    }

    private void updateDays(){
        // Asks Utils for the days of the stored year and month. With a 30-entry list and day 31
        // selected, min lowers the stored day to 30.
        days = Utils.getDaysOfMonth(defaultSelectYear, defaultSelectMonth);
        wvDay.setEntries(days);
        // The wheel keeps its day or moves to the month's last one; the picked day follows it.
        defaultSelectDay = Math.min(defaultSelectDay, days.length);
    }

    /**
     * Pads single digits on the left: 7 gives "07", 12 stays "12", and negatives are not padded.
     */
    private String add0(int i){
        if(i >=0 && i < 10){
            return "0" + i;
        }
        return String.valueOf(i);
    }

    public DateSelectDialog setmWidth(int mWidth) {
        // The argument is in dp and is converted through Utils.dip2px.
        this.mWidth = Utils.dip2px(mContext, mWidth);
        return this;
    }

    public DateSelectDialog setmHeight(int mHeight) {
        this.mHeight = Utils.dip2px(mContext, mHeight);
        return this;
    }

    public DateSelectDialog setStartYear(int startYear) {
        this.startYear = startYear;
        return this;
    }

    public DateSelectDialog setEndYear(int endYear) {
        this.endYear = endYear;
        return this;
    }

    public DateSelectDialog setDefaultSelectDate(int year, int month, int day) {
        defaultSelectYear = year;
        defaultSelectMonth = month;
        defaultSelectDay = day;
        return this;
    }

    public DateSelectDialog setListener(OnDateWheelViewListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDateWheelViewListener{
        void onResult(String date);
    }
}
