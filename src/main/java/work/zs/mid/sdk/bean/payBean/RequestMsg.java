/*
 * Holder for what starts a payment, with setters only; nothing in this class reads the values
 * back.
 */
package work.zs.mid.sdk.bean.payBean;

/**
 * 调起支付所需的信息
 */
public class RequestMsg {
    private String tokenId;
    private String schemeUri;
    private String tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setSchemeUri(String schemeUri) {
        this.schemeUri = schemeUri;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
