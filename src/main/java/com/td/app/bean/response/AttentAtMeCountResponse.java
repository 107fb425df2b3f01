/*
 * Carries one server count, kept as a String and bound under the field name "AttentionTotal".
 */
package com.td.app.bean.response;

public class AttentAtMeCountResponse {
    private String AttentionTotal;

    public String getAttentionTotal() {
        return AttentionTotal;
    }

    public void setAttentionTotal(String attentionTotal) {
        AttentionTotal = attentionTotal;
    }
}
