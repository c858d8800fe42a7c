/*
 * Holds one order's full answer: the OrderInfo itself and the AddressInfo it goes to, side by side
 * rather than nested.
 */
package cn.melvirio.mengpushengxian.order.model;

import cn.melvirio.mengpushengxian.address.model.AddressInfo;

/**
 * One order with its delivery address.
 */
public class OrderDetail {

    private OrderInfo order;
    private AddressInfo address;

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }
}
