/*
 * Helpers for the wheel pickers: date ranges as unpadded number strings, index lookups, dp
 * conversion, and loading the area tree from a text asset. getAreas groups lines by province and
 * city in file order and builds an Area whose names and objects line up by index.
 * getPositionOfArea relies on that alignment.
 */
package cn.melvirio.mengpushengxian.customview.wheelview;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data for the wheel pickers. Numbers are unpadded text ("1".."12"), as DateSelectDialog looks
 * them up with "" + value.
 */
public class Utils {
    /**
     * Built once when the class loads: "1" to "12".
     */
    public static String[] months = getYears(1, 12);

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar months count from 0, so 1 is added to give 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String[] getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the given date counts, and month - 1
        // converts to Calendar's 0-based month. A leap-year February gives "1" to "29".
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return getYears(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Every number from startYear to endYear, both included.
     */
    public static String[] getYears(int startYear, int endYear) {
        // The length is end - start + 1. Example: 1 and 12 give "1" to "12", and equal ends give
        // one entry.
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        return years;
    }

    /**
     * Index of value in array, or 0 (the first entry) when it is not there.
     */
    public static int getArrayIndex(String[] array, String value) {
        // indexOf gives -1 when the value is absent, and max turns that into 0. A duplicate value
        // resolves to its first match.
        return Math.max(0, Arrays.asList(array).indexOf(value));
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * {province index, city index, district index}; a name not found gives 0 at its level.
     */
    public static int[] getPositionOfArea(Area area, String province, String city, String district) {
        int p = getArrayIndex(area.getProvince(), province);
        // The province index chooses both the city names and the City objects, so the two must be
        // aligned.
        Area.Province pv = area.getProvinces().get(p);
        int c = getArrayIndex(pv.getCitys(), city);
        return new int[]{p, c, getArrayIndex(pv.getCities().get(c).getDistracts(), district)};
    }

    /**
     * Reads assets/area.txt, one city a line: "province city district district ...".
     */
    public static Area getAreas(Context context) {
        Map<String, Map<String, String[]>> tree = new LinkedHashMap<>();
        // try-with-resources closes the reader. A read error is printed, and the tree built so far
        // is still used.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("area.txt"), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.split(" ");
                if (!tree.containsKey(parts[0])) {
                    tree.put(parts[0], new LinkedHashMap<String, String[]>());
                }
                // A later line with the same province and city replaces the earlier district list.
                // LinkedHashMap keeps the order in which keys were first seen.
                tree.get(parts[0]).put(parts[1], Arrays.copyOfRange(parts, 2, parts.length));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<Area.Province> provinces = new ArrayList<>();
        for (Map<String, String[]> cityMap : tree.values()) {
            List<Area.City> cities = new ArrayList<>();
            for (String[] districts : cityMap.values()) {
                Area.City city = new Area.City();
                city.setDistracts(districts);
                cities.add(city);
            }
            Area.Province province = new Area.Province();
            // keySet and values of the same LinkedHashMap iterate in the same order, so names and
            // City objects line up by index.
            province.setCitys(cityMap.keySet().toArray(new String[0]));
            province.setCities(cities);
            provinces.add(province);
        }
        Area area = new Area();
        area.setProvince(tree.keySet().toArray(new String[0]));
        area.setProvinces(provinces);
        return area;
    }
}
