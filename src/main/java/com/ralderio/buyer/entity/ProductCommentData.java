/*
 * Nested holder for a page of product comments: the outer object holds one ProductCommentPageData
 * with paging numbers and a list of CommentData, and each CommentData carries a buyer name,
 * content, publish time and a list of CommentExtListData entries. No class here has setters, so
 * the fields are never assigned within these classes and read as null or 0 unless filled from
 * outside them. The nested types are non-static inner classes, so each instance needs an enclosing
 * ProductCommentData.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class ProductCommentData {
    private ProductCommentPageData ProductCommentPageData;

    public ProductCommentPageData getProductCommentPageData() {
        return ProductCommentPageData;
    }

    public class ProductCommentPageData {

        private List<CommentData> Datas;
        private int DataCount;
        private int PageSize;
        private int PageIndex;

        public List<CommentData> getDatas() {
            return Datas;
        }

        public int getDataCount() {
            return DataCount;
        }

        public int getPageSize() {
            return PageSize;
        }

        public int getPageIndex() {
            return PageIndex;
        }


    }

    public class CommentData {

        private String BuyerName;
        private String Content;
        private String PublishTime;
        /**
         * The list is null, not empty, when never assigned, so iterating it without a null check
         * throws NullPointerException.
         */
        private List<CommentExtListData> CommentExtListData;

        public List<CommentExtListData> getCommentExtListData() {
            return CommentExtListData;
        }

        public String getBuyerName() {
            return BuyerName;
        }

        public String getContent() {
            return Content;
        }

        public String getPublishTime() {
            return PublishTime;
        }

    }

    public class CommentExtListData {
        private int ExtType;
        private int ExtID;
        private int PerID;
        private String PerID_g;
        private String Content;
        private String CTime;

        public int getExtType() {
            return ExtType;
        }

        public int getExtID() {
            return ExtID;
        }

        public int getPerID() {
            return PerID;
        }

        public String getPerID_g() {
            return PerID_g;
        }

        public String getContent() {
            return Content;
        }

        public String getCTime() {
            return CTime;
        }
    }
}
