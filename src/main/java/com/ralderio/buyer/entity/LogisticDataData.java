/*
 * Read-only holder for a list of shipment records, each with a company, bill number, telephone and
 * URL. No field has a setter or constructor argument, so every value stays null unless it is
 * filled in by field reflection.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class LogisticDataData {


    private List<LogisticData> LogisticData;

    public  List<LogisticData> getLogisticData(){
        return LogisticData;
    }
    /**
     * This is a non-static inner class, so each instance needs an enclosing LogisticDataData to be
     * created.
     */
    public class LogisticData {
        private String Company;

        public String getCompany() {
            return Company;
        }

        private String BillNo;


        public String getBillNo() {
            return BillNo;
        }


        private String Telphone;


        public String getTelphone() {
            return Telphone;
        }
        private String Url;


        public String getUrl() {
            return Url;
        }
    }
}
