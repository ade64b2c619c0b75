/*
 * Reads the resultStatus and result entries of a pay app's raw result map into two immutable
 * fields. A null map, or a missing key, leaves the matching field null.
 */
package work.zs.mid.sdk.view.payView;

import java.util.Map;

/**
 * 支付 App 返回的结果：resultStatus（9000 为成功）与 result
 */
public class PayEntity {
    private final String resultStatus;
    private final String result;

    public PayEntity(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
