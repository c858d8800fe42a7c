package cn.melvirio.mengpushengxian.me.model;

/**
 * One VIP right: a name and an image path.
 */
public class VipLevelRightData {

    /**
     * Field names follow the JSON keys name and img; renaming breaks parsing.
     */
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
