/*
 * Three-level region data for the wheel pickers. The names at each level are held as arrays, and
 * the same index picks the matching child object from the parallel list. Utils.getAreas fills it
 * and getPositionOfArea walks it by index, so each array must keep the same length and order as
 * its list.
 */
package cn.melvirio.mengpushengxian.customview.wheelview;

import java.util.List;

/**
 * Provinces, cities and districts. Each name array is index-aligned with its list.
 */
public class Area {

    private String[] province;
    private List<Province> provinces;

    public String[] getProvince() {
        return province;
    }

    public void setProvince(String[] province) {
        this.province = province;
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    /**
     * One province's cities.
     */
    public static class Province {

        private String[] citys;
        private List<City> cities;

        public String[] getCitys() {
            return citys;
        }

        public void setCitys(String[] citys) {
            this.citys = citys;
        }

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }
    }

    /**
     * One city's districts.
     */
    public static class City {

        /**
         * This level holds only district names, with nothing below it.
         */
        private String[] distracts;

        public String[] getDistracts() {
            return distracts;
        }

        public void setDistracts(String[] distracts) {
            this.distracts = distracts;
        }
    }
}
