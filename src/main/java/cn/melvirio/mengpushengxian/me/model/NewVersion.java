package cn.melvirio.mengpushengxian.me.model;

/**
 * Version check: is_version "1" means a newer version can be had from url.
 */
public class NewVersion {

    /**
     * A text flag; only "1" means an update exists, and url matters only then.
     */
    private String is_version;
    private String url;

    public String getIs_version() {
        return is_version;
    }

    public void setIs_version(String is_version) {
        this.is_version = is_version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
