/*
 * Holds one category tab's name and whether it is selected; selected starts false, and nothing
 * here keeps only one label selected at a time.
 */
package cn.melvirio.mengpushengxian.sort.model;

/**
 * One category tab label.
 */
public class Label {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
