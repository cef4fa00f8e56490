/*
 * Holds one pay order whose values are fixed at construction and read only through getters. The
 * tests sign an order with VivoSign and build a VivoPayInfo from it. No field is checked, so nulls
 * and empty strings pass through unchanged.
 */
package com.lanmerix.iron.vivo.bean;

public class OrderBean {
    /**
     * orderAmount is kept as text, and the tests use "1200", which the pay stub logs as fen.
     */
    private final String cpOrderNumber, extInfo, notifyUrl, orderAmount, productName, productDesc;
    private final RoleInfoBean roleInfoBean;

    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                     String productName, String productDesc, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.roleInfoBean = roleInfoBean;
    }

    public String getCpOrderNumber() { return cpOrderNumber; }
    public String getExtInfo() { return extInfo; }
    public String getNotifyUrl() { return notifyUrl; }
    public String getOrderAmount() { return orderAmount; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public RoleInfoBean getRoleInfoBean() { return roleInfoBean; }
}
