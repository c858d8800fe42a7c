package cn.melvirio.mengpushengxian.address.model;

import java.util.List;

/**
 * City list, grouped: data is an array of arrays of cities.
 */
public class CityList {

    /**
     * The outer list holds the groups and each inner list the cities of one group, so listing
     * every city means walking both levels.
     */
    private List<List<CityInfo>> data;

    public List<List<CityInfo>> getData() {
        return data;
    }

    public void setData(List<List<CityInfo>> data) {
        this.data = data;
    }

    /**
     * One city.
     */
    public static class CityInfo {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
