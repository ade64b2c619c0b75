/*
 * Recharge order, filled through setters and passed whole as a single Serializable Intent extra,
 * so every field travels with it, whether this class can read it back or not.
 */
package work.zs.mid.sdk.bean.payBean;

import java.io.Serializable;

/**
 * 充值订单：由 ZSSDK 填写，经 Intent 传给 PayActivity
 */
public class OrderReq implements Serializable {
    private int payAmt;
    private String goodsName;
    private String goodsId;
    private String notifyUrl;
    private String channelId;
    private String appId;
    private String game;
    private String account;
    private int reyun_report;
    private String orderId;
    private String equId;
    private String payType;
    /**
     * isPhone, state and osType have no setters, so every order carries "1", 0 and 1; remark
     * starts empty rather than null, while the other strings start null and the other ints 0.
     */
    private String isPhone = "1";
    private int state;
    private String remark = "";
    private int osType = 1;

    public int getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(int payAmt) {
        this.payAmt = payAmt;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * channelId, account and equId can be set but have no getters here; they are still serialized
     * with the rest.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getReyun_report() {
        return reyun_report;
    }

    public void setReyun_report(int reyun_report) {
        this.reyun_report = reyun_report;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setEquId(String equId) {
        this.equId = equId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getIsPhone() {
        return isPhone;
    }

    public int getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOsType() {
        return osType;
    }
}
