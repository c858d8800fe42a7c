/*
 * A titled group of city service entries; each entry holds a name, two drawable ids and a flag,
 * all plain fields with accessors.
 */
package cn.melvirio.mengpushengxian.cityservice.module;

import java.util.List;

/**
 * A group of city services under a title.
 */
public class CityService {

    private String title;
    /**
     * Entries in display order; null until setItems is called.
     */
    private List<CityServiceItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CityServiceItem> getItems() {
        return items;
    }

    public void setItems(List<CityServiceItem> items) {
        this.items = items;
    }

    /**
     * One service: a name and its icons. Padding cells have none.
     */
    public static class CityServiceItem {

        private String name;
        /**
         * Resource ids of the normal and highlighted icon; padding cells that never set them keep
         * the int default 0.
         */
        private int ivId;
        private int ivLightId;
        /**
         * isUse is the only accessor declared for this flag.
         */
        private boolean use;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIvId() {
            return ivId;
        }

        public void setIvId(int ivId) {
            this.ivId = ivId;
        }

        public int getIvLightId() {
            return ivLightId;
        }

        public void setIvLightId(int ivLightId) {
            this.ivLightId = ivLightId;
        }

        public boolean isUse() {
            return use;
        }
    }
}
