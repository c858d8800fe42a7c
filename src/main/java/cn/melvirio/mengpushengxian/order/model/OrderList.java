package cn.melvirio.mengpushengxian.order.model;

import java.util.List;

/**
 * A page of orders; cur_time is the server's now, in the format of order_deadline.
 */
public class OrderList {

    private String error;
    /**
     * Use this, not the device clock, to measure each order's time left against order_deadline.
     */
    private String cur_time;
    private List<OrderInfo> orders;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCur_time() {
        return cur_time;
    }

    public void setCur_time(String cur_time) {
        this.cur_time = cur_time;
    }

    public List<OrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderInfo> orders) {
        this.orders = orders;
    }
}
