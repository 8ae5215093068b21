// Stand-in for the billing service that RemoveADActivity asks whether an order is paid
// (POST paymentNo, wxUnionId to /adservice/payment/verify; answers {statusCode, status, statusName}).
// It answers unpaid (status 0) for every order, except those a test's own call to
// BibleServer.markPaid has marked paid (status 1); no request and no setting can mark one.
package com.cylevex.perusalbible.server;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class PaymentVerifier {

    private final Set<String> paid = new HashSet<>();

    void markPaid(String paymentNo) {
        paid.add(paymentNo);
    }

    Map<String, Object> verify(String paymentNo) {
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean known = paymentNo != null && !paymentNo.isEmpty();
        answer.put("statusCode", known ? 200 : 400);
        answer.put("status", known && paid.contains(paymentNo) ? 1 : 0);
        answer.put("statusName", !known ? "缺少订单号" : paid.contains(paymentNo) ? "已付款" : "未付款");
        return answer;
    }
}
