/*
 * Holds one order's logistics values: a URL, company, enquiry text, bill number and remark. Only
 * Url has a setter; the other four fields are never assigned within this class.
 */
package com.ralderio.buyer.entity;

public class OrderLogisticInfo {

    private String Url;
    private String Company;
    private String Enquiry;
    private String BillNo;
    private String Remark;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getCompany() {
        return Company;
    }

    public String getEnquiry() {
        return Enquiry;
    }

    public String getBillNo() {
        return BillNo;
    }

    public String getRemark() {
        return Remark;
    }
}
