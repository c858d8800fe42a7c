/*
 * Plain holder for one logistics entry's message and time, both kept as strings exactly as set,
 * with no parsing or checks.
 */
package cn.melvirio.mengpushengxian.customview.logisticsinfo;

/**
 * One logistics step: its message and time.
 */
public class LogisticsData {

    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
