/*
 * Pulls the "result" entry out of the payment SDK's result map. A null map leaves result null, and
 * so does a map without that key.
 */
package com.evnoren.www.sangzi.mode.comment;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果表（resultStatus、result、memo），取其中的 result
 */
public class PayResult {
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            result = rawResult.get("result");
        }
    }

    public String getResult() {
        return result;
    }
}
