/*
 * A Serializable VIP response with error, user_level and user_save strings plus a list of VipLevel
 * entries. Each VipLevel carries one level's data and four display fields: vipStatus, usersave,
 * leftProgress and rightProgress. VipCenterAdapter reads these display fields to pick the icon,
 * the money text and the progress bar values. This class never fills them itself, so they keep
 * their defaults (false, null, 0, 0) until a setter or deserialization assigns them.
 */
package cn.melvirio.mengpushengxian.me.model;

import java.io.Serializable;
import java.util.List;

/**
 * Vip数据
 */
public class VipData implements Serializable {

    private String error;
    private String user_level;
    private String user_save;

    /**
     * May be null. getLevel and setLevel pass the list reference through directly, so callers
     * share and can change the same list.
     */
    private List<VipLevel> level;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_save() {
        return user_save;
    }

    public void setUser_save(String user_save) {
        this.user_save = user_save;
    }

    public List<VipLevel> getLevel() {
        return level;
    }

    public void setLevel(List<VipLevel> level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "VipData{" +
                "error='" + error + '\'' +
                ", user_level='" + user_level + '\'' +
                ", user_save='" + user_save + '\'' +
                ", level=" + level +
                '}';
    }

    public static class VipLevel implements Serializable {

        private String level_id;
        private String level_name;
        private String level_num;
        private List<String> level_free;
        private String level_save;
        /**
         * Unlike the other amounts this is an int. VipCenterAdapter shows it after "还差￥" for a
         * level not reached, so 30 becomes "还差￥30".
         */
        private int level_margin;
        private List<String> coupon_img;

        /**
         * Defaults to false, which makes VipCenterAdapter show the unlit icon and the margin text.
         */
        private boolean vipStatus;  // 会员状态
        /**
         * VipCenterAdapter reads this only when vipStatus is true, and a value of "-1" makes it
         * show an empty line instead of the recharge total.
         */
        private String usersave; // 当前充值的金额
        /**
         * Passed straight to ProgressBar.setProgress, so its scale depends on the bar's max in the
         * layout; ProgressBar limits out-of-range values to its bounds.
         */
        private int leftProgress;   // 进度条的左边
        /**
         * Feeds the right-hand bar, which VipCenterAdapter hides on the last row.
         */
        private int rightProgress;  // 进度条的右边


        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getLevel_num() {
            return level_num;
        }

        public void setLevel_num(String level_num) {
            this.level_num = level_num;
        }

        public List<String> getLevel_free() {
            return level_free;
        }

        public void setLevel_free(List<String> level_free) {
            this.level_free = level_free;
        }

        public String getLevel_save() {
            return level_save;
        }

        public void setLevel_save(String level_save) {
            this.level_save = level_save;
        }

        public int getLevel_margin() {
            return level_margin;
        }

        public void setLevel_margin(int level_margin) {
            this.level_margin = level_margin;
        }

        public List<String> getCoupon_img() {
            return coupon_img;
        }

        public void setCoupon_img(List<String> coupon_img) {
            this.coupon_img = coupon_img;
        }

        public boolean isVipStatus() {
            return vipStatus;
        }

        public void setVipStatus(boolean vipStatus) {
            this.vipStatus = vipStatus;
        }

        public String getUsersave() {
            return usersave;
        }

        public void setUsersave(String usersave) {
            this.usersave = usersave;
        }

        public int getLeftProgress() {
            return leftProgress;
        }

        public void setLeftProgress(int leftProgress) {
            this.leftProgress = leftProgress;
        }

        public int getRightProgress() {
            return rightProgress;
        }

        public void setRightProgress(int rightProgress) {
            this.rightProgress = rightProgress;
        }

        @Override
        public String toString() {
            // Prints every field including the display fields; coupon_img appears after usersave
            // rather than in declaration order.
            return "VipLevel{" +
                    "level_id='" + level_id + '\'' +
                    ", level_name='" + level_name + '\'' +
                    ", level_num='" + level_num + '\'' +
                    ", level_free=" + level_free +
                    ", level_save='" + level_save + '\'' +
                    ", level_margin=" + level_margin +
                    ", vipStatus=" + vipStatus +
                    ", usersave='" + usersave + '\'' +
                    ", coupon_img=" + coupon_img +
                    ", leftProgress=" + leftProgress +
                    ", rightProgress=" + rightProgress +
                    '}';
        }
    }
}
