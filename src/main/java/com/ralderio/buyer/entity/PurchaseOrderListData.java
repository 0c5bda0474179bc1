/*
 * Holds a read-only snapshot of purchase bills as a tree of plain value objects. The outer object
 * carries a count and a list of bills, and each bill carries a list of item lines. Each line
 * carries one product detail view, which fans out into a default SKU option, image entries, a
 * quick-snap block and two circulate-standard lists. No class here computes anything: every method
 * stores or returns exactly one field. Every nested class is an inner (non-static) class, so each
 * instance must be created through an enclosing PurchaseOrderListData, for example outer.new
 * PurchaseBillList(), and keeps a hidden reference to that outer object.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class PurchaseOrderListData {
    /**
     * Kept apart from the size of PurchaseBillList. Nothing here derives one from the other or
     * checks them against each other, so a value of 10 alongside a list of 3 bills is held exactly
     * as is.
     */
    private int MaxPurchaseBillNum;
    /**
     * The field and its element type share the name PurchaseBillList: in a type position the name
     * means the nested class, and in an expression it means this field. The field starts as null,
     * and the outer class has no setter for it or for MaxPurchaseBillNum, so callers can only read
     * these two values.
     */
    private List<PurchaseBillList> PurchaseBillList;

    /**
     * Returns 0 when the field was never assigned, because int fields default to zero.
     */
    public int getMaxPurchaseBillNum() {
        return MaxPurchaseBillNum;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing elements through the result
     * changes this object. The result may be null, so check it before iterating.
     */
    public List<PurchaseBillList> getPurchaseBillList() {
        return PurchaseBillList;
    }

    /**
     * One purchase bill. Unlike the outer class it has a setter for every field, so an instance
     * can be filled one field at a time and in any order. No setter validates or rejects its
     * argument.
     */
    public class PurchaseBillList {

        /**
         * Every int field in this class starts at 0 and every String at null until its setter
         * runs, so a reader sees 0 or null for any field never set.
         */
        private int PurchaseBillID;
        private String PurchaseBillName;
        private String Brief;
        private int OwnerPerID;
        /**
         * CTime and LTime are kept as raw strings. Nothing in this class parses or compares them,
         * so their format is whatever the setter was given.
         */
        private String CTime;
        private String LTime;
        private int UserID;
        private int TypeID;
        private int FlagID;
        /**
         * TypeID, FlagID and Status are plain ints with no named constants and no range check
         * here, so any number, negative ones included, is stored.
         */
        private int Status;
        /**
         * The item lines of this bill. The setter keeps the caller's list reference rather than
         * copying it, so later changes to that list show up here as well.
         */
        private List<PurchaseBillSkuList> PurchaseBillSkuList;

        public void setPurchaseBillID(int PurchaseBillID) {
            this.PurchaseBillID = PurchaseBillID;
        }

        public void setPurchaseBillName(String PurchaseBillName) {
            this.PurchaseBillName = PurchaseBillName;
        }

        public void setBrief(String Brief) {
            this.Brief = Brief;
        }

        public void setOwnerPerID(int OwnerPerID) {
            this.OwnerPerID = OwnerPerID;
        }

        public void setCTime(String CTime) {
            this.CTime = CTime;
        }

        public void setLTime(String LTime) {
            this.LTime = LTime;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public void setFlagID(int FlagID) {
            this.FlagID = FlagID;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setPurchaseBillSkuList(List<PurchaseBillSkuList> PurchaseBillSkuList) {
            this.PurchaseBillSkuList = PurchaseBillSkuList;
        }

        public int getPurchaseBillID() {
            return PurchaseBillID;
        }

        public String getPurchaseBillName() {
            return PurchaseBillName;
        }

        public String getBrief() {
            return Brief;
        }

        public int getOwnerPerID() {
            return OwnerPerID;
        }

        public String getCTime() {
            return CTime;
        }

        public String getLTime() {
            return LTime;
        }

        public int getUserID() {
            return UserID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public int getFlagID() {
            return FlagID;
        }

        public int getStatus() {
            return Status;
        }

        /**
         * Returns the same list reference the setter received, or null if the setter was never
         * called.
         */
        public List<PurchaseBillSkuList> getPurchaseBillSkuList() {
            return PurchaseBillSkuList;
        }


    }

    /**
     * One line of a bill. It is a sibling of PurchaseBillList inside the outer class, not nested
     * in it, so it too is created through a PurchaseOrderListData instance.
     */
    public class PurchaseBillSkuList {

        private int PurchaseBillItemID;
        /**
         * Repeats a bill id. Nothing here checks that it matches getPurchaseBillID of the bill
         * whose list holds this line, so the two can disagree.
         */
        private int PurchaseBillID;
        private int SkuID;
        /**
         * Quantity is an int and NewPrice a double, and no method combines them. A line total such
         * as 3 × 12.5 = 37.5 is therefore not kept anywhere in this class.
         */
        private int Quantity;
        private String CTime;
        /**
         * As a double, a price such as 0.1 is held only approximately, so summing many prices can
         * show small rounding differences.
         */
        private double NewPrice;
        /**
         * The field type and the field name are both ProductDetailPageViewModel. Its getter and
         * setter pass the same object reference through without copying it, and the getter returns
         * null until the setter runs.
         */
        private ProductDetailPageViewModel ProductDetailPageViewModel;

        public void setPurchaseBillItemID(int PurchaseBillItemID) {
            this.PurchaseBillItemID = PurchaseBillItemID;
        }

        public void setPurchaseBillID(int PurchaseBillID) {
            this.PurchaseBillID = PurchaseBillID;
        }

        public void setSkuID(int SkuID) {
            this.SkuID = SkuID;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public void setCTime(String CTime) {
            this.CTime = CTime;
        }

        public void setProductDetailPageViewModel(ProductDetailPageViewModel ProductDetailPageViewModel) {
            this.ProductDetailPageViewModel = ProductDetailPageViewModel;
        }

        public void setNewPrice(double NewPrice) {
            this.NewPrice = NewPrice;
        }

        public int getPurchaseBillItemID() {
            return PurchaseBillItemID;
        }

        public int getPurchaseBillID() {
            return PurchaseBillID;
        }

        public int getSkuID() {
            return SkuID;
        }

        public int getQuantity() {
            return Quantity;
        }

        public String getCTime() {
            return CTime;
        }

        public ProductDetailPageViewModel getProductDetailPageViewModel() {
            return ProductDetailPageViewModel;
        }

        public double getNewPrice() {
            return NewPrice;
        }

    }

    /**
     * Product details attached to one item line. It mixes product data, shop data and several
     * flags, and it holds further objects for the default SKU option, the images, the quick-snap
     * block and the circulate standards.
     */
    public class ProductDetailPageViewModel {

        private int StateID;
        private int SupplierID;
        private int ProductId;
        /**
         * DefaultSkuId is stored separately from getSkuId of DefaultSelectProductSkuItemViewModel,
         * and nothing here keeps the two values equal.
         */
        private int DefaultSkuId;
        private String ProductName;
        private int MBID;
        private String MName;
        private int ClassID;
        private String ClassName;
        private String DefaultImageUrl;
        private String ImageUrl;
        private String ProductGuid;
        private String Spec;
        /**
         * Only stored. No method compares it with an item line's Quantity, so a line below this
         * minimum is not rejected here.
         */
        private int MinSellCount;
        private DefaultSelectProductSkuItemViewModel DefaultSelectProductSkuItemViewModel;
        /**
         * Declared as a raw List, so elements come back as Object and callers must cast them. The
         * compiler cannot check what this list holds.
         */
        private List ProductSkuList;
        private String AreaFrom;
        private String AreaAt;
        private int TradeCount;
        private int SellCountSum;
        private int UnitId;
        private String UnitName;
        private String PhoneNumber;
        private String ShopName;
        private String ShopAreaAt;
        private String ShopLinkMan;
        /**
         * The boolean fields default to false, so a flag that was never set reads the same as one
         * explicitly set to false.
         */
        private boolean ShopMobileAuth;
        private boolean ShopIdCardAuth;
        private boolean ShopAlipayAuth;
        private boolean HasOption;
        private boolean IsQuickSnapMode;
        /**
         * The four numbered flags are independent booleans. This class neither packs them into one
         * number nor derives one flag from another.
         */
        private boolean Person20MFlag_524288;
        private boolean Person20MFlag_16777216;
        private boolean Person20MFlag_33554432;
        private boolean ProFlag_256;
        private String Introduce;
        private List<ProductImageList> ProductImageList;
        private QuickSnapSku QuickSnapSku;
        private boolean IsPreviewModel;
        /**
         * IsOffShelf is an int, unlike the boolean IsPreviewModel, so callers test it by comparing
         * numbers, and any int is accepted.
         */
        private int IsOffShelf;
        /**
         * The two circulate-standard lists are separate. Nothing links an entry in one to an entry
         * in the other except the values their own fields carry.
         */
        private List<CirculateStandardSetList> CirculateStandardSetList;
        private List<CirculateStandardOptionList> CirculateStandardOptionList;
        private String QualityLevelName;
        private String CirculateStandardDescription;
        private String ProductCirculationStandardAuth;

        public void setStateID(int StateID) {
            this.StateID = StateID;
        }

        public void setSupplierID(int SupplierID) {
            this.SupplierID = SupplierID;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public void setDefaultSkuId(int DefaultSkuId) {
            this.DefaultSkuId = DefaultSkuId;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public void setMBID(int MBID) {
            this.MBID = MBID;
        }

        public void setMName(String MName) {
            this.MName = MName;
        }

        public void setClassID(int ClassID) {
            this.ClassID = ClassID;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public void setDefaultImageUrl(String DefaultImageUrl) {
            this.DefaultImageUrl = DefaultImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setProductGuid(String ProductGuid) {
            this.ProductGuid = ProductGuid;
        }

        public void setSpec(String Spec) {
            this.Spec = Spec;
        }

        public void setMinSellCount(int MinSellCount) {
            this.MinSellCount = MinSellCount;
        }

        public void setDefaultSelectProductSkuItemViewModel(DefaultSelectProductSkuItemViewModel DefaultSelectProductSkuItemViewModel) {
            this.DefaultSelectProductSkuItemViewModel = DefaultSelectProductSkuItemViewModel;
        }

        /**
         * Any List can be passed here, whatever its element type, because the parameter is raw.
         */
        public void setProductSkuList(List ProductSkuList) {
            this.ProductSkuList = ProductSkuList;
        }

        public void setAreaFrom(String AreaFrom) {
            this.AreaFrom = AreaFrom;
        }

        public void setAreaAt(String AreaAt) {
            this.AreaAt = AreaAt;
        }

        public void setTradeCount(int TradeCount) {
            this.TradeCount = TradeCount;
        }

        public void setSellCountSum(int SellCountSum) {
            this.SellCountSum = SellCountSum;
        }

        public void setUnitId(int UnitId) {
            this.UnitId = UnitId;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public void setShopAreaAt(String ShopAreaAt) {
            this.ShopAreaAt = ShopAreaAt;
        }

        public void setShopLinkMan(String ShopLinkMan) {
            this.ShopLinkMan = ShopLinkMan;
        }

        public void setShopMobileAuth(boolean ShopMobileAuth) {
            this.ShopMobileAuth = ShopMobileAuth;
        }

        public void setShopIdCardAuth(boolean ShopIdCardAuth) {
            this.ShopIdCardAuth = ShopIdCardAuth;
        }

        public void setShopAlipayAuth(boolean ShopAlipayAuth) {
            this.ShopAlipayAuth = ShopAlipayAuth;
        }

        public void setHasOption(boolean HasOption) {
            this.HasOption = HasOption;
        }

        public void setIsQuickSnapMode(boolean IsQuickSnapMode) {
            this.IsQuickSnapMode = IsQuickSnapMode;
        }

        public void setPerson20MFlag_524288(boolean Person20MFlag_524288) {
            this.Person20MFlag_524288 = Person20MFlag_524288;
        }

        public void setPerson20MFlag_16777216(boolean Person20MFlag_16777216) {
            this.Person20MFlag_16777216 = Person20MFlag_16777216;
        }

        public void setPerson20MFlag_33554432(boolean Person20MFlag_33554432) {
            this.Person20MFlag_33554432 = Person20MFlag_33554432;
        }

        public void setProFlag_256(boolean ProFlag_256) {
            this.ProFlag_256 = ProFlag_256;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public void setProductImageList(List<ProductImageList> ProductImageList) {
            this.ProductImageList = ProductImageList;
        }

        public void setQuickSnapSku(QuickSnapSku QuickSnapSku) {
            this.QuickSnapSku = QuickSnapSku;
        }

        public void setIsPreviewModel(boolean IsPreviewModel) {
            this.IsPreviewModel = IsPreviewModel;
        }

        public void setIsOffShelf(int IsOffShelf) {
            this.IsOffShelf = IsOffShelf;
        }

        public void setCirculateStandardSetList(List<CirculateStandardSetList> CirculateStandardSetList) {
            this.CirculateStandardSetList = CirculateStandardSetList;
        }

        public void setCirculateStandardOptionList(List<CirculateStandardOptionList> CirculateStandardOptionList) {
            this.CirculateStandardOptionList = CirculateStandardOptionList;
        }

        public void setQualityLevelName(String QualityLevelName) {
            this.QualityLevelName = QualityLevelName;
        }

        public void setCirculateStandardDescription(String CirculateStandardDescription) {
            this.CirculateStandardDescription = CirculateStandardDescription;
        }

        public void setProductCirculationStandardAuth(String ProductCirculationStandardAuth) {
            this.ProductCirculationStandardAuth = ProductCirculationStandardAuth;
        }

        public int getStateID() {
            return StateID;
        }

        public int getSupplierID() {
            return SupplierID;
        }

        public int getProductId() {
            return ProductId;
        }

        public int getDefaultSkuId() {
            return DefaultSkuId;
        }

        public String getProductName() {
            return ProductName;
        }

        public int getMBID() {
            return MBID;
        }

        public String getMName() {
            return MName;
        }

        public int getClassID() {
            return ClassID;
        }

        public String getClassName() {
            return ClassName;
        }

        public String getDefaultImageUrl() {
            return DefaultImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getProductGuid() {
            return ProductGuid;
        }

        public String getSpec() {
            return Spec;
        }

        public int getMinSellCount() {
            return MinSellCount;
        }

        public DefaultSelectProductSkuItemViewModel getDefaultSelectProductSkuItemViewModel() {
            return DefaultSelectProductSkuItemViewModel;
        }

        public List getProductSkuList() {
            return ProductSkuList;
        }

        public String getAreaFrom() {
            return AreaFrom;
        }

        public String getAreaAt() {
            return AreaAt;
        }

        public int getTradeCount() {
            return TradeCount;
        }

        public int getSellCountSum() {
            return SellCountSum;
        }

        public int getUnitId() {
            return UnitId;
        }

        public String getUnitName() {
            return UnitName;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getShopAreaAt() {
            return ShopAreaAt;
        }

        public String getShopLinkMan() {
            return ShopLinkMan;
        }

        public boolean getShopMobileAuth() {
            return ShopMobileAuth;
        }

        public boolean getShopIdCardAuth() {
            return ShopIdCardAuth;
        }

        public boolean getShopAlipayAuth() {
            return ShopAlipayAuth;
        }

        public boolean getHasOption() {
            return HasOption;
        }

        public boolean getIsQuickSnapMode() {
            return IsQuickSnapMode;
        }

        public boolean getPerson20MFlag_524288() {
            return Person20MFlag_524288;
        }

        public boolean getPerson20MFlag_16777216() {
            return Person20MFlag_16777216;
        }

        public boolean getPerson20MFlag_33554432() {
            return Person20MFlag_33554432;
        }

        public boolean getProFlag_256() {
            return ProFlag_256;
        }

        public String getIntroduce() {
            return Introduce;
        }

        /**
         * Returns the stored list reference, or null if setProductImageList was never called.
         */
        public List<ProductImageList> getProductImageList() {
            return ProductImageList;
        }

        public QuickSnapSku getQuickSnapSku() {
            return QuickSnapSku;
        }

        public boolean getIsPreviewModel() {
            return IsPreviewModel;
        }

        /**
         * Returns the stored int unchanged. Zero is also what a reader sees when the field was
         * never set, so an unset value and a stored 0 look the same.
         */
        public int getIsOffShelf() {
            return IsOffShelf;
        }

        public List<CirculateStandardSetList> getCirculateStandardSetList() {
            return CirculateStandardSetList;
        }

        public List<CirculateStandardOptionList> getCirculateStandardOptionList() {
            return CirculateStandardOptionList;
        }

        public String getQualityLevelName() {
            return QualityLevelName;
        }

        public String getCirculateStandardDescription() {
            return CirculateStandardDescription;
        }

        public String getProductCirculationStandardAuth() {
            return ProductCirculationStandardAuth;
        }
    }

    /**
     * One SKU option with stock, a unit name, flags and three limit/price pairs. Each field is
     * stored and returned unchanged.
     */
    public class DefaultSelectProductSkuItemViewModel {

        private int SkuId;
        private int ProductId;
        private int OptionId;
        private int SkuOptID;
        private String OptionName;
        /**
         * Stored as given. Nothing here stops it from going negative or compares it with an item
         * line's Quantity.
         */
        private int Stock;
        private boolean IsSelected;
        private String UnitName;
        /**
         * The three RangeLimit/RangePrice pairs are separate fields rather than a list, so a
         * fourth pair would need new fields, getters and setters. No method here picks a price for
         * a quantity or checks that the limits rise from 1 to 3.
         */
        private int RangeLimit1;
        private double RangePrice1;
        private int RangeLimit2;
        private double RangePrice2;
        private int RangeLimit3;
        private double RangePrice3;
        private boolean IsViewOnly;

        public void setSkuId(int SkuId) {
            this.SkuId = SkuId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public void setOptionId(int OptionId) {
            this.OptionId = OptionId;
        }

        public void setSkuOptID(int SkuOptID) {
            this.SkuOptID = SkuOptID;
        }

        public void setOptionName(String OptionName) {
            this.OptionName = OptionName;
        }

        public void setStock(int Stock) {
            this.Stock = Stock;
        }

        public void setIsSelected(boolean IsSelected) {
            this.IsSelected = IsSelected;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public void setRangeLimit1(int RangeLimit1) {
            this.RangeLimit1 = RangeLimit1;
        }

        public void setRangePrice1(double RangePrice1) {
            this.RangePrice1 = RangePrice1;
        }

        public void setRangeLimit2(int RangeLimit2) {
            this.RangeLimit2 = RangeLimit2;
        }

        public void setRangePrice2(double RangePrice2) {
            this.RangePrice2 = RangePrice2;
        }

        public void setRangeLimit3(int RangeLimit3) {
            this.RangeLimit3 = RangeLimit3;
        }

        public void setRangePrice3(double RangePrice3) {
            this.RangePrice3 = RangePrice3;
        }

        public void setIsViewOnly(boolean IsViewOnly) {
            this.IsViewOnly = IsViewOnly;
        }

        public int getSkuId() {
            return SkuId;
        }

        public int getProductId() {
            return ProductId;
        }

        public int getOptionId() {
            return OptionId;
        }

        public int getSkuOptID() {
            return SkuOptID;
        }

        public String getOptionName() {
            return OptionName;
        }

        public int getStock() {
            return Stock;
        }

        public boolean getIsSelected() {
            return IsSelected;
        }

        public String getUnitName() {
            return UnitName;
        }

        public int getRangeLimit1() {
            return RangeLimit1;
        }

        public double getRangePrice1() {
            return RangePrice1;
        }

        public int getRangeLimit2() {
            return RangeLimit2;
        }

        public double getRangePrice2() {
            return RangePrice2;
        }

        public int getRangeLimit3() {
            return RangeLimit3;
        }

        public double getRangePrice3() {
            return RangePrice3;
        }

        public boolean getIsViewOnly() {
            return IsViewOnly;
        }

    }

    /**
     * A single image entry despite the List in its name. A product's images are a List of these.
     */
    public class ProductImageList {

        private int ImageId;
        private String ImageUrl;
        /**
         * Three URL strings per image are stored side by side, and nothing derives the sized URLs
         * from ImageUrl.
         */
        private String Image320SizeUrl;
        private String Image70SizeUrl;
        /**
         * Neither value is checked against other entries, so several entries may claim to be
         * default or may share an index.
         */
        private boolean IsDefault;
        private int ImageIndex;

        public void setImageId(int ImageId) {
            this.ImageId = ImageId;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setImage320SizeUrl(String Image320SizeUrl) {
            this.Image320SizeUrl = Image320SizeUrl;
        }

        public void setImage70SizeUrl(String Image70SizeUrl) {
            this.Image70SizeUrl = Image70SizeUrl;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }

        public void setImageIndex(int ImageIndex) {
            this.ImageIndex = ImageIndex;
        }

        public int getImageId() {
            return ImageId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getImage320SizeUrl() {
            return Image320SizeUrl;
        }

        public String getImage70SizeUrl() {
            return Image70SizeUrl;
        }

        public boolean getIsDefault() {
            return IsDefault;
        }

        public int getImageIndex() {
            return ImageIndex;
        }

    }

    /**
     * Its HasOption and IsViewOnly are separate from the fields of the same names on
     * ProductDetailPageViewModel and DefaultSelectProductSkuItemViewModel, so setting one does not
     * change the others.
     */
    public class QuickSnapSku {

        private boolean HasOption;
        private boolean IsViewOnly;
        /**
         * A raw List like ProductSkuList: elements come back as Object and must be cast by the
         * caller.
         */
        private List SkuPriceList;

        public void setHasOption(boolean HasOption) {
            this.HasOption = HasOption;
        }

        public void setIsViewOnly(boolean IsViewOnly) {
            this.IsViewOnly = IsViewOnly;
        }

        public void setSkuPriceList(List SkuPriceList) {
            this.SkuPriceList = SkuPriceList;
        }

        public boolean getHasOption() {
            return HasOption;
        }

        public boolean getIsViewOnly() {
            return IsViewOnly;
        }

        public List getSkuPriceList() {
            return SkuPriceList;
        }
    }

    /**
     * One entry despite the plural name. ShowIndex is only stored, and no sorting by it happens in
     * this class.
     */
    public class CirculateStandardSetList {

        private int ProductId;
        private String Spec;
        private int MBID;
        private int ShowIndex;

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public void setSpec(String Spec) {
            this.Spec = Spec;
        }

        public void setMBID(int MBID) {
            this.MBID = MBID;
        }

        public void setShowIndex(int ShowIndex) {
            this.ShowIndex = ShowIndex;
        }

        public int getProductId() {
            return ProductId;
        }

        public String getSpec() {
            return Spec;
        }

        public int getMBID() {
            return MBID;
        }

        public int getShowIndex() {
            return ShowIndex;
        }

    }

    /**
     * One entry pairing an attribute with an option. OrderId is only stored, so any ordering by it
     * is done elsewhere.
     */
    public class CirculateStandardOptionList {

        private int AttributeId;
        private String AttributeName;
        private int OptionId;
        private String OptionName;
        private String Description;
        private int OrderId;

        public void setAttributeId(int AttributeId) {
            this.AttributeId = AttributeId;
        }

        public void setAttributeName(String AttributeName) {
            this.AttributeName = AttributeName;
        }

        public void setOptionId(int OptionId) {
            this.OptionId = OptionId;
        }

        public void setOptionName(String OptionName) {
            this.OptionName = OptionName;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        public int getAttributeId() {
            return AttributeId;
        }

        public String getAttributeName() {
            return AttributeName;
        }

        public int getOptionId() {
            return OptionId;
        }

        public String getOptionName() {
            return OptionName;
        }

        public String getDescription() {
            return Description;
        }

        public int getOrderId() {
            return OrderId;
        }
    }
}
