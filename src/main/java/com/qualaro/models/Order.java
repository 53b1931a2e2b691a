/*
 * Plain bean filled by ResponseParser.parseOrders. Its test expects the total parsed from a
 * decimal string, so '9.50' gives 9.5. It expects createdAt cut to the date part of the timestamp
 * and statusUrl taken from order_status_url.
 */
package com.qualaro.models;

/**
 * A customer's order, as listed from Shopify.
 */
public class Order {
    private String id;
    /**
     * Boxed, so null until set.
     */
    private Float total;
    private String createdAt;
    private String financialStatus;
    private String statusUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public Float getTotal() { return total; }
    public void setTotal(Float total) { this.total = total; }

    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }

    public String getFinancialStatus() { return financialStatus; }
    public void setFinancialStatus(String financialStatus) { this.financialStatus = financialStatus; }

    public String getStatusUrl() { return statusUrl; }
    public void setStatusUrl(String statusUrl) { this.statusUrl = statusUrl; }
}
