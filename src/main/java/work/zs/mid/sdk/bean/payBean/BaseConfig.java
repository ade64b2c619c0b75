/*
 * Constants shared by the pay code: the JSON body type every OkHttpUtils POST uses, the PAY_TYPE
 * extra key, and the pay server base.
 */
package work.zs.mid.sdk.bean.payBean;

import okhttp3.MediaType;

/**
 * 支付服务器的地址与公用常量
 */
public class BaseConfig {
    public static final MediaType JSON_UTF = MediaType.parse("application/json; charset=utf-8");
    /** The result extra that names the missing pay app: 2 is Alipay, any other value WeChat. */
    public static final String PAY_TYPE = "pay_type";
    private static final String PAY_BASE_URL = "https://finance.example/finance";

    /**
     * Plain concatenation, so path must bring its own leading slash.
     */
    public static String getPayReqBaseUrl(String path) {
        return PAY_BASE_URL + path;
    }
}
