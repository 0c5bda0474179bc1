/*
 * Nested holder for a paged list of comment entries: the outer object holds one DataPage, which
 * holds paging numbers and a list of Datas entries, each pairing a ProductItem with a CommentItem
 * plus two flags and a kind string. A CommentItem holds one main CommentItemModel and a list of
 * further models of the same type. All nested types are non-static inner classes, so each instance
 * needs an enclosing OrderProductCommentData to be created. Setters store the given references and
 * getters return them, lists included.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class OrderProductCommentData {

    /**
     * The field and its type share the name DataPage; Java tells them apart by context, reading it
     * as the inner class in a type position and as the field in an expression.
     */
    private DataPage DataPage;

    public void setDataPage(DataPage DataPage) {
        this.DataPage = DataPage;
    }

    public DataPage getDataPage() {
        return DataPage;
    }

    public class DataPage {

        /**
         * DataCount, PageSize and PageIndex are stored as given; nothing checks them against the
         * size of Datas, which is null until setDatas is called.
         */
        private List<Datas> Datas;
        private int DataCount;
        private int PageSize;
        private int PageIndex;

        public void setDatas(List<Datas> Datas) {
            this.Datas = Datas;
        }

        public List<Datas> getDatas() {
            return Datas;
        }

        public void setDataCount(int DataCount) {
            this.DataCount = DataCount;
        }

        public int getDataCount() {
            return DataCount;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getPageIndex() {
            return PageIndex;
        }
    }

    public class Datas {

        private ProductItem ProductItem;
        private CommentItem CommentItem;
        /**
         * Both flags default to false, and Kind is a free string with no values fixed here.
         */
        private boolean IsOver60Days;
        private boolean IsBlock;
        private String Kind;

        public void setProductItem(ProductItem ProductItem) {
            this.ProductItem = ProductItem;
        }

        public ProductItem getProductItem() {
            return ProductItem;
        }

        public void setCommentItem(CommentItem CommentItem) {
            this.CommentItem = CommentItem;
        }

        public CommentItem getCommentItem() {
            return CommentItem;
        }

        public void setIsOver60Days(boolean IsOver60Days) {
            this.IsOver60Days = IsOver60Days;
        }

        public boolean getIsOver60Days() {
            return IsOver60Days;
        }

        public void setIsBlock(boolean IsBlock) {
            this.IsBlock = IsBlock;
        }

        public boolean getIsBlock() {
            return IsBlock;
        }

        public void setKind(String Kind) {
            this.Kind = Kind;
        }

        public String getKind() {
            return Kind;
        }
    }

    public class ProductItem {

        private String LinkUrl;
        private String DefaultPicture;
        private String Spec;
        private String OptName;

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setDefaultPicture(String DefaultPicture) {
            this.DefaultPicture = DefaultPicture;
        }

        public String getDefaultPicture() {
            return DefaultPicture;
        }

        public void setSpec(String Spec) {
            this.Spec = Spec;
        }

        public String getSpec() {
            return Spec;
        }

        public void setOptName(String OptName) {
            this.OptName = OptName;
        }

        public String getOptName() {
            return OptName;
        }
    }

    public class CommentItem {

        private CommentItemModel CommentItemModel;
        /**
         * The extra models reuse CommentItemModel, so each carries its own ExtType, ExtID and
         * reply flag; the list is null until set.
         */
        private List<CommentItemModel> CommentItemExtModelList;

        public void setCommentItemModel(CommentItemModel CommentItemModel) {
            this.CommentItemModel = CommentItemModel;
        }

        public CommentItemModel getCommentItemModel() {
            return CommentItemModel;
        }

        public void setCommentItemExtModelList(List<CommentItemModel> CommentItemExtModelList) {
            this.CommentItemExtModelList = CommentItemExtModelList;
        }

        public List<CommentItemModel> getCommentItemExtModelList() {
            return CommentItemExtModelList;
        }
    }

    public class CommentItemModel {

        private int ExtID;
        /**
         * ExtType starts at -1 and has a getter but no setter, so nothing in this class changes
         * it; the other int fields start at 0.
         */
        private int ExtType = -1;
        private int EvID;
        private String CTime;
        private String Content;
        private boolean IsReply;

        public int getExtType() {
            return ExtType;
        }

        public void setExtID(int ExtID) {
            this.ExtID = ExtID;
        }

        public int getExtID() {
            return ExtID;
        }

        public void setEvID(int EvID) {
            this.EvID = EvID;
        }

        public int getEvID() {
            return EvID;
        }

        public void setCTime(String CTime) {
            this.CTime = CTime;
        }

        public String getCTime() {
            return CTime;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getContent() {
            return Content;
        }

        public void setIsReply(boolean IsReply) {
            this.IsReply = IsReply;
        }

        public boolean getIsReply() {
            return IsReply;
        }
    }
}
