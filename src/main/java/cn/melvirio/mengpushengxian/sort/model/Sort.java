/*
 * Holds the category payload that SortFragment parses from the JSON response with
 * CompatUtils.jsonToObject. It has a shove list of Recommend entries and a data list of LevelFirst
 * entries, and both kinds carry a list of LevelSecond children. SortFragment turns the first shove
 * entry and then every data entry into the left-hand labels, in that order. It shows the selected
 * entry's LevelSecond list in the right-hand grid. All four classes implement Serializable so the
 * whole tree can be serialized, and any key missing from the response leaves its field null.
 */
package cn.melvirio.mengpushengxian.sort.model;

import java.io.Serializable;
import java.util.List;

public class Sort implements Serializable{
    private String error;
    /**
     * SortFragment reads only index 0. That entry supplies the first label's text and the grid
     * shown while position 0 is selected.
     */
    private List<Recommend> shove;
    /**
     * Entry i backs label i + 1 in SortFragment because label 0 comes from shove. For example,
     * label 3 shows data.get(2).getLevel().
     */
    private List<LevelFirst> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<Recommend> getShove() {
        return shove;
    }

    public void setShove(List<Recommend> shove) {
        this.shove = shove;
    }

    public List<LevelFirst> getData() {
        return data;
    }

    public void setData(List<LevelFirst> data) {
        this.data = data;
    }

    /**
     * Lists are printed through their elements' own toString, so the output includes every nested
     * Recommend, LevelFirst and LevelSecond.
     */
    @Override
    public String toString() {
        return "Sort{" +
                "error='" + error + '\'' +
                ", shove=" + shove +
                ", data=" + data +
                '}';
    }



    /**
     * Has the same fields as LevelFirst except cate_pid and cate_photo. Its cate_name becomes the
     * text of label 0, and its level list fills the grid when that label is selected.
     */
    public static class Recommend implements Serializable{
        private String cate_name;
        private String cate_id;
        private String cate_shove;
        /**
         * Children shown as grid cells. SortFragment hands this list object directly to
         * SortGoodsAdapter.setNewData.
         */
        private List<LevelSecond> level;

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_shove() {
            return cate_shove;
        }

        public void setCate_shove(String cate_shove) {
            this.cate_shove = cate_shove;
        }

        public List<LevelSecond> getLevel() {
            return level;
        }

        public void setLevel(List<LevelSecond> level) {
            this.level = level;
        }

        @Override
        public String toString() {
            return "Recommend{" +
                    "cate_name='" + cate_name + '\'' +
                    ", cate_id='" + cate_id + '\'' +
                    ", cate_shove='" + cate_shove + '\'' +
                    ", level=" + level +
                    '}';
        }
    }

    /**
     * One entry per label after the first. cate_name is the label text, and level holds the
     * children that the grid shows when that label is selected.
     */
    public static class LevelFirst implements Serializable{
        private String cate_id;
        private String cate_name;
        private String cate_pid;
        private String cate_photo;
        private String cate_shove;
        /**
         * Becomes the adapter's data as the same list object, so the grid click handler indexes
         * into it by position.
         */
        private List<LevelSecond> level;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_pid() {
            return cate_pid;
        }

        public void setCate_pid(String cate_pid) {
            this.cate_pid = cate_pid;
        }

        public String getCate_photo() {
            return cate_photo;
        }

        public void setCate_photo(String cate_photo) {
            this.cate_photo = cate_photo;
        }

        public String getCate_shove() {
            return cate_shove;
        }

        public void setCate_shove(String cate_shove) {
            this.cate_shove = cate_shove;
        }

        public List<LevelSecond> getLevel() {
            return level;
        }

        public void setLevel(List<LevelSecond> level) {
            this.level = level;
        }

        /**
         * Prints the nested level list in full through LevelSecond.toString.
         */
        @Override
        public String toString() {
            return "LevelFirst{" +
                    "cate_id='" + cate_id + '\'' +
                    ", cate_name='" + cate_name + '\'' +
                    ", cate_pid='" + cate_pid + '\'' +
                    ", cate_photo='" + cate_photo + '\'' +
                    ", cate_shove='" + cate_shove + '\'' +
                    ", level=" + level +
                    '}';
        }
    }

    /**
     * A leaf shown as one grid cell by SortGoodsAdapter. cate_name is the caption, and on a tap it
     * becomes the search key passed to SortSearchResultActivity, with cate_id sent as the goods
     * id. cate_photo is appended to the host prefix to form the image URL. It has no level list,
     * so the tree ends here.
     */
    public static class LevelSecond implements Serializable{
        private String cate_id;
        private String cate_name;
        private String cate_pid;
        private String cate_photo;
        private String cate_shove;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_pid() {
            return cate_pid;
        }

        public void setCate_pid(String cate_pid) {
            this.cate_pid = cate_pid;
        }

        public String getCate_photo() {
            return cate_photo;
        }

        public void setCate_photo(String cate_photo) {
            this.cate_photo = cate_photo;
        }

        public String getCate_shove() {
            return cate_shove;
        }

        public void setCate_shove(String cate_shove) {
            this.cate_shove = cate_shove;
        }

        /**
         * Unlike the two parent types, it has no nested list to print.
         */
        @Override
        public String toString() {
            return "LevelSecond{" +
                    "cate_id='" + cate_id + '\'' +
                    ", cate_name='" + cate_name + '\'' +
                    ", cate_pid='" + cate_pid + '\'' +
                    ", cate_photo='" + cate_photo + '\'' +
                    ", cate_shove='" + cate_shove + '\'' +
                    '}';
        }
    }
}
