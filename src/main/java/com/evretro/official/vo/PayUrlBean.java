/*
 * Read-only view of a PayResponse: parse copies its two addresses, and there are no setters.
 */
package com.evretro.official.vo;

import com.evretro.official.dto.PayResponse;

/**
 * The pay page of an order.
 */
public class PayUrlBean {
    private String payUrl;
    private String refererUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public String getRefererUrl() {
        return refererUrl;
    }

    public static PayUrlBean parse(PayResponse dto) {
        PayUrlBean bean = new PayUrlBean();
        // A null dto throws here; null fields copy across as null.
        bean.payUrl = dto.payUrl;
        bean.refererUrl = dto.refererUrl;
        return bean;
    }
}
