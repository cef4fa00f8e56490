/*
 * Builds a signed vivo payment request from an OrderBean. getSignature copies the order and role
 * fields into a string map and signs it with the app key through VivoSignUtils.getVivoSign.
 * createPayInfo calls it, then sets the same values on a VivoPayInfo builder along with that
 * signature and the caller's extUid. Both methods read the same getters in matching pairs, so a
 * field changed in one must be changed in the other, or the signature will describe values other
 * than those sent.
 */
package com.lanmerix.iron.vivo;

import com.lanmerix.iron.vivo.bean.OrderBean;
import com.lanmerix.iron.vivo.util.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;
import java.util.Map;

public class VivoSign {
    /**
     * The map keys are the names under which each value is signed. getRoleInfoBean() must not
     * return null, or the role lookups below throw a NullPointerException.
     */
    public static String getSignature(OrderBean orderBean){
        Map<String,String> respMap = new HashMap<>();

        respMap.put("appId","YOUR_VIVO_APP_ID");
        respMap.put("cpOrderNumber",orderBean.getCpOrderNumber());
        respMap.put("extInfo",orderBean.getExtInfo());
        respMap.put("notifyUrl",orderBean.getNotifyUrl());
        respMap.put("orderAmount",orderBean.getOrderAmount());
        respMap.put("productDesc",orderBean.getProductDesc());
        respMap.put("productName",orderBean.getProductName());
        respMap.put("balance",orderBean.getRoleInfoBean().getBalance());
        respMap.put("vip",orderBean.getRoleInfoBean().getVip());
        respMap.put("level",orderBean.getRoleInfoBean().getLevel());
        respMap.put("party",orderBean.getRoleInfoBean().getParty());
        respMap.put("roleId",orderBean.getRoleInfoBean().getRoleId());
        respMap.put("roleName",orderBean.getRoleInfoBean().getRoleName());
        respMap.put("serverName",orderBean.getRoleInfoBean().getServerName());

        // The whole map is signed together with the app key, so any key added or dropped here
        // changes the resulting signature.
        return VivoSignUtils.getVivoSign(respMap,"YOUR_VIVO_APP_KEY");
    }

    /**
     * The signature is computed first from the same OrderBean, so the builder fields and the
     * signed map carry identical values.
     */
    public static VivoPayInfo createPayInfo(String extUid,OrderBean orderBean) {
        String sign = getSignature(orderBean);

        return new VivoPayInfo.Builder()
                .setAppId("YOUR_VIVO_APP_ID")
                .setCpOrderNo(orderBean.getCpOrderNumber())
                .setExtInfo(orderBean.getExtInfo())
                .setNotifyUrl(orderBean.getNotifyUrl())
                .setOrderAmount(orderBean.getOrderAmount())
                .setProductDesc(orderBean.getProductDesc())
                .setProductName(orderBean.getProductName())
                .setBalance(orderBean.getRoleInfoBean().getBalance())
                .setVipLevel(orderBean.getRoleInfoBean().getVip())
                .setRoleLevel(orderBean.getRoleInfoBean().getLevel())
                .setParty(orderBean.getRoleInfoBean().getParty())
                .setRoleId(orderBean.getRoleInfoBean().getRoleId())
                .setRoleName(orderBean.getRoleInfoBean().getRoleName())
                .setServerName(orderBean.getRoleInfoBean().getServerName())
                .setVivoSignature(sign)
                .setExtUid(extUid)
                .build();
    }

}
