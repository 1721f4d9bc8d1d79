// Stand-in for Google Analytics: an e-commerce action (here a purchase) with its transaction fields.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    public static final String ACTION_PURCHASE = "purchase";
    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    private ProductAction put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public ProductAction setTransactionId(String id) { return put("&ti", id); }
    public ProductAction setTransactionAffiliation(String affiliation) { return put("&ta", affiliation); }
    public ProductAction setTransactionRevenue(double revenue) { return put("&tr", Double.toString(revenue)); }
    public ProductAction setTransactionTax(double tax) { return put("&tt", Double.toString(tax)); }
    public ProductAction setTransactionShipping(double shipping) { return put("&ts", Double.toString(shipping)); }

    public Map<String, String> params() {
        return new HashMap<>(fields);
    }
}
