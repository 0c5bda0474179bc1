/*
 * Holds one page of bidding notices: the page's DataCount and its items, each with a topic id,
 * title, summary and creation time kept as a String. BiddingPageData and Datas are inner classes,
 * not static ones, so each instance is tied to an enclosing BiddingListData.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * One page of bidding notices.
 */
public class BiddingListData {
    private BiddingPageData BiddingPageData;

    public com.ralderio.buyer.entity.BiddingListData.BiddingPageData getBiddingPageData() {
        return BiddingPageData;
    }

    public class BiddingPageData {
        private int DataCount;
        private List<Datas> Datas;

        public int getDataCount() {
            return DataCount;
        }

        public List<com.ralderio.buyer.entity.BiddingListData.Datas> getDatas() {
            return Datas;
        }
    }

    public class Datas {
        private int TopicID;
        private String Title;
        private String Summary;
        private String CTime;

        public int getTopicID() {
            return TopicID;
        }

        public String getTitle() {
            return Title;
        }

        public String getSummary() {
            return Summary;
        }

        public String getCTime() {
            return CTime;
        }
    }
}
