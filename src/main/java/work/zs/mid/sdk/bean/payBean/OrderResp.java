/*
 * Order reply with getters only, so its fields can only be filled by reflection, as a JSON mapper
 * does; a key missing from the reply leaves its field null.
 */
package work.zs.mid.sdk.bean.payBean;

/**
 * 下单结果：支付令牌与支付信息
 */
public class OrderResp {
    private String tokenId;
    private String payInfo;

    public String getTokenId() {
        return tokenId;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
