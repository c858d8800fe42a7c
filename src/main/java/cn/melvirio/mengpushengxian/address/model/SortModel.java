package cn.melvirio.mengpushengxian.address.model;

/**
 * A city name with the letter it is indexed under ("A"-"Z" or "#").
 */
public class SortModel {

    private String name;
    /**
     * A single letter "A" to "Z", or "#". PinyinComparator puts "#" last and cannot take null.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
