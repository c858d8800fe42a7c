/*
 * Shows a bottom-anchored dialog with three linked wheels filled from an Area: the first lists
 * provinces, the second the cities of the chosen province and the third the districts of the
 * chosen city. The constructor only places the window. The layout, the wheels and the data are
 * built in show(), which turns the three current names into indices through
 * Utils.getPositionOfArea and fills the lower wheels from those indices. Scrolling an upper wheel
 * refills the wheels below it and resets them to their first entry, and the sure button passes the
 * three current names to the listener.
 */
package cn.melvirio.mengpushengxian.customview.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;

import java.util.List;

/**
 * 地区滚轮选择器
 */
public class BottomAreaSelectDialog extends Dialog implements OnWheelChangedListener {
    /**
     * Size of the inflated content; setmWidth/setmHeight convert their arguments through
     * Utils.dip2px. It is read only when show() builds the view, so set it before show().
     */
    private int mWidth = LinearLayout.LayoutParams.MATCH_PARENT;
    private int mHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * Despite the names, years holds province names, months holds the city names of the current
     * province and days holds the district names of the current city.
     */
    private String [] days , months , years;
    private int yearIndex, monthIndex, dayIndex;
    private Context mContext;
    private Area area;
    /**
     * Current selection kept as names. They seed the initial indices in show(), onChanged updates
     * them, and their concatenation is the result.
     */
    private String defaultSelectYear = "河南省", defaultSelectMonth="郑州市", defaultSelectDay="中原区";
    private TextView cancelTv, sureTv;
    private WheelView wvYear, wvMonth,wvDay;
    /**
     * Province and city objects behind the names in years and months, indexed the same way, so a
     * wheel index picks the object whose children feed the next wheel.
     */
    private List<Area.Province> provinceList;
    private List<Area.City> cityList;
    OnAreaWheelViewListener listenr;

    public BottomAreaSelectDialog(@NonNull Context context, Area area) {
        this(context,0,area);
    }

    public BottomAreaSelectDialog(@NonNull Context context, int themeResId, Area area) {
        super(context,R.style.BottomDialogStyle);
        mContext = context;
        this.area = area;
        init();
    }

    /**
     * Anchors the window at the bottom, removes the decor padding and makes it full-width with
     * wrap-content height.
     */
    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Called from every show(): it inflates a fresh layout, sets it as content and rebinds all
     * wheels, so names given through setDefaultSelectDate apply on the next show.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_area,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth,mHeight);
        setContentView(view, lp);

        cancelTv = (TextView) view.findViewById(R.id.item_area_cancel);
        sureTv = (TextView) view.findViewById(R.id.item_area_sure);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The names are joined with no separator. listenr must be set before this button
                // is tapped.
                listenr.onResult(defaultSelectYear + defaultSelectMonth + defaultSelectDay);
            }
        });

        wvYear = (WheelView) view.findViewById(R.id.item_area_wv_1);
        wvMonth = (WheelView) view.findViewById(R.id.item_area_wv_2);
        wvDay = (WheelView) view.findViewById(R.id.item_area_wv_3);

        // The wheels must be found before initData, because updateCity and updateDistracts push
        // entries into wvMonth and wvDay.
        initData();//初始化数据

        setWheelView(wvYear,years,yearIndex);
        setWheelView(wvMonth,months,monthIndex);
        setWheelView(wvDay,days,dayIndex);
    }

    private void setWheelView(WheelView wheelView, String[] entries, int currentIndex) {
        wheelView.setEntries(entries);
        wheelView.setVisibleItems(6);
        wheelView.setCyclic(false);
        wheelView.setCurrentIndex(currentIndex);
        wheelView.setOnWheelChangedListener(this);
    }

    @Override
    public void onChanged(WheelView view, int oldIndex, int newIndex) {
        // Keeps the cascade consistent. For example, moving the first wheel to index 2 loads the
        // cities of provinceList.get(2), moves to the first city, loads the districts of
        // cityList.get(0) and moves to the first district, and the stored names become those first
        // entries. A city change repeats only the district part.
        switch (view.getId()){
            case R.id.item_area_wv_1://province
                defaultSelectYear = view.getItem(newIndex).toString();
                updateCity(newIndex);
                wvMonth.setCurrentIndex(0);
                defaultSelectMonth = months[0];
                updateDistracts(0);
                wvDay.setCurrentIndex(0);
                defaultSelectDay = days[0];
                break;
            case R.id.item_area_wv_2://city
                defaultSelectMonth = view.getItem(newIndex).toString();
                updateDistracts(newIndex);
                wvDay.setCurrentIndex(0);
                defaultSelectDay = days[0];
                break;
            case R.id.item_area_wv_3://district
                defaultSelectDay = view.getItem(newIndex).toString();
                break;
        }
    }

    @Override
    public void show() {
        initView();
        super.show();
    }

    private void initData(){
        years = area.getProvince();
        provinceList = area.getProvinces();
        // The result is read as a three-element array of province, city and district indices.
        int []position = Utils.getPositionOfArea(area , defaultSelectYear, defaultSelectMonth, defaultSelectDay);
        yearIndex = position[0];
        monthIndex = position[1];
        dayIndex = position[2];
        // This order is required: updateDistracts reads the cityList that updateCity has just set.
        updateCity(yearIndex);
        updateDistracts(monthIndex);
    }

    /**
     * Replaces months and cityList together with the chosen province's data and pushes the new
     * names into the city wheel; position indexes provinceList.
     */
    private void updateCity(int position){
        Area.Province province = provinceList.get(position);
        months = province.getCitys();
        cityList = province.getCities();
        wvMonth.setEntries(months);
    }

    private void updateDistracts(int position){
        Area.City city = cityList.get(position);
        days = city.getDistracts();
        wvDay.setEntries(days);
    }

    public BottomAreaSelectDialog setmWidth(int mWidth) {
        this.mWidth = Utils.dip2px(mContext, mWidth);
        return this;
    }

    public BottomAreaSelectDialog setmHeight(int mHeight) {
        this.mHeight = Utils.dip2px(mContext, mHeight);
        return this;
    }

    /**
     * The names are stored as the current selection and are turned into indices on the next
     * show().
     */
    public BottomAreaSelectDialog setDefaultSelectDate(String year, String month, String day) {
        defaultSelectYear = year;
        defaultSelectMonth = month;
        defaultSelectDay = day;
        return this;
    }

    public BottomAreaSelectDialog setListenr(OnAreaWheelViewListener listenr) {
        this.listenr = listenr;
        return this;
    }

    public interface OnAreaWheelViewListener{
        void onResult(String content);
    }
}
