/*
 * Models a purchase bill as a tree of mutable beans. The outer holder carries one Item, whose list
 * of PurchaseBillSkuList lines each point to a ProductDetailPageViewModel. That view in turn nests
 * shop, image, circulation-standard and SKU sub-objects. Each nested class is non-static, so
 * creating one in code needs an enclosing PurchaseDetailsData instance, as in data.new Item(). No
 * method computes anything: each setter stores the reference or value it is given, and each getter
 * returns it, so lists are shared with whoever passed them in.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class PurchaseDetailsData {

    /**
     * The field shares its name with the Item type. Java keeps type and variable names apart, so
     * this compiles, but where a bare Item could mean either one in an expression, Java resolves
     * it to the field.
     */
    private Item Item;

    /**
     * Stores the reference as given; null is accepted and is later returned unchanged by getItem.
     */
    public void setItem(Item Item) {
        this.Item = Item;
    }

    public Item getItem() {
        return Item;
    }

    /**
     * Because this is an inner class, each Item holds an implicit reference to the
     * PurchaseDetailsData that created it. A plain new Item() compiles only where an instance of
     * the outer class is in scope.
     */
    public class Item {

        private int PurchaseBillID;
        private String PurchaseBillName;
        private String Brief;
        private int OwnerPerID;
        /**
         * CTime and LTime are kept as raw strings and nothing here parses them. Their format is
         * whatever the sender supplied, and comparing them as strings orders them correctly only
         * if that format sorts lexically.
         */
        private String CTime;
        private String LTime;
        private int UserID;
        private int TypeID;
        private int FlagID;
        private int Status;
        /**
         * The element type is the nested PurchaseBillSkuList class below. The field, its type and
         * the class share one name, which is resolved by context as described for Item.
         */
        private List<PurchaseBillSkuList> PurchaseBillSkuList;

        public void setPurchaseBillID(int PurchaseBillID) {
            this.PurchaseBillID = PurchaseBillID;
        }

        public int getPurchaseBillID() {
            return PurchaseBillID;
        }

        public void setPurchaseBillName(String PurchaseBillName) {
            this.PurchaseBillName = PurchaseBillName;
        }

        public String getPurchaseBillName() {
            return PurchaseBillName;
        }

        public void setBrief(String Brief) {
            this.Brief = Brief;
        }

        public String getBrief() {
            return Brief;
        }

        public void setOwnerPerID(int OwnerPerID) {
            this.OwnerPerID = OwnerPerID;
        }

        public int getOwnerPerID() {
            return OwnerPerID;
        }

        public void setCTime(String CTime) {
            this.CTime = CTime;
        }

        public String getCTime() {
            return CTime;
        }

        public void setLTime(String LTime) {
            this.LTime = LTime;
        }

        public String getLTime() {
            return LTime;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setFlagID(int FlagID) {
            this.FlagID = FlagID;
        }

        public int getFlagID() {
            return FlagID;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getStatus() {
            return Status;
        }

        /**
         * Keeps the caller's list object itself, so later changes to that list show through
         * getPurchaseBillSkuList, and changes made through the getter reach the caller's list.
         */
        public void setPurchaseBillSkuList(List<PurchaseBillSkuList> PurchaseBillSkuList) {
            this.PurchaseBillSkuList = PurchaseBillSkuList;
        }

        public List<PurchaseBillSkuList> getPurchaseBillSkuList() {
            return PurchaseBillSkuList;
        }
    }

    /**
     * Element type of Item's list. Each entry carries its own PurchaseBillID alongside the one on
     * Item, and nothing here checks that the two match.
     */
    public class PurchaseBillSkuList {

        private int PurchaseBillItemID;
        private int PurchaseBillID;
        private int SkuID;
        /**
         * Stored as set; it is not checked here against MinSellCount or against Stock on the
         * referenced product view.
         */
        private int Quantity;
        private String CTime;
        private ProductDetailPageViewModel ProductDetailPageViewModel;
        /**
         * NewPrice is a double that is not derived from the tier prices in
         * DefaultSelectProductSkuItemViewModel. It holds whatever was set, or 0.0 if it was never
         * set.
         */
        private double NewPrice;

        public void setPurchaseBillItemID(int PurchaseBillItemID) {
            this.PurchaseBillItemID = PurchaseBillItemID;
        }

        public int getPurchaseBillItemID() {
            return PurchaseBillItemID;
        }

        public void setPurchaseBillID(int PurchaseBillID) {
            this.PurchaseBillID = PurchaseBillID;
        }

        public int getPurchaseBillID() {
            return PurchaseBillID;
        }

        public void setSkuID(int SkuID) {
            this.SkuID = SkuID;
        }

        public int getSkuID() {
            return SkuID;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setCTime(String CTime) {
            this.CTime = CTime;
        }

        public String getCTime() {
            return CTime;
        }

        public void setProductDetailPageViewModel(ProductDetailPageViewModel ProductDetailPageViewModel) {
            this.ProductDetailPageViewModel = ProductDetailPageViewModel;
        }

        public ProductDetailPageViewModel getProductDetailPageViewModel() {
            return ProductDetailPageViewModel;
        }

        public void setNewPrice(double NewPrice) {
            this.NewPrice = NewPrice;
        }

        public double getNewPrice() {
            return NewPrice;
        }
    }

    /**
     * Product view reached from a bill line. It bundles product identity, shop details, images,
     * circulation-standard data and SKU data. Fields and accessors are interleaved, which Java
     * allows, so a field's declaration can appear after the methods that use it.
     */
    public class ProductDetailPageViewModel {

        private String ProductCirculationStandardAuth;

        /**
         * The PhoneNumber field used here is declared further down, among the shop fields; a
         * method body may refer to a field declared later in the class.
         */
        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setProductCirculationStandardAuth(String ProductCirculationStandardAuth) {
            this.ProductCirculationStandardAuth = ProductCirculationStandardAuth;
        }

        public String getProductCirculationStandardAuth() {
            return ProductCirculationStandardAuth;
        }

        private String QualityLevelName;
        private String CirculateStandardDescription;

        /**
         * Option entries for the product's circulation standard. They are kept in the order
         * supplied, and this class never sorts them by their OrderId.
         */
        private List<CirculateStandardOptionList> CirculateStandardOptionList;

        private int SupplierID;
        private int ProductId;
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
        private int MinSellCount;
        /**
         * The default-selected SKU, typed with the nested class of the same name. It carries three
         * quantity tiers as double, unlike the four float tiers in ProductSkuData.
         */
        private DefaultSelectProductSkuItemViewModel DefaultSelectProductSkuItemViewModel;
        /**
         * Raw java.util.List: elements come back as Object with no compile-time element type. Code
         * that reads them must cast, and a wrong cast fails only at runtime with a
         * ClassCastException.
         */
        private java.util.List ProductSkuList;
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
        private boolean ShopMobileAuth;
        private boolean ShopIdCardAuth;
        private boolean ShopAlipayAuth;
        private boolean HasOption;
        private boolean IsQuickSnapMode;
        /**
         * These three flags and ProFlag_256 are plain booleans stored as set, and nothing in this
         * class combines them or derives them from one another.
         */
        private boolean Person20MFlag_524288;
        private boolean Person20MFlag_16777216;
        private boolean Person20MFlag_33554432;
        private boolean ProFlag_256;
        private String Introduce;
        private List<ProductImageList> ProductImageList;
        private int StateID;
        /**
         * Written with the fully qualified name of the nested QuickSnapSku class below; it is the
         * same type a plain QuickSnapSku would name at this point.
         */
        private com.ralderio.buyer.entity.PurchaseDetailsData.QuickSnapSku QuickSnapSku;

        private boolean IsPreviewModel;
        /**
         * An int rather than a boolean, so it can hold any integer; no code here restricts it to
         * particular values or maps it to true or false.
         */
        private int IsOffShelf;
        /**
         * Entries are held in the order supplied, and nothing here sorts them by ShowIndex.
         */
        private List<CirculateStandardSetList> CirculateStandardSetList;

        public void setCirculateStandardSetList(List<CirculateStandardSetList> CirculateStandardSetList) {
            this.CirculateStandardSetList = CirculateStandardSetList;
        }

        public List<CirculateStandardSetList> getCirculateStandardSetList() {
            return CirculateStandardSetList;
        }

        public void setCirculateStandardDescription(String CirculateStandardDescription) {
            this.CirculateStandardDescription = CirculateStandardDescription;
        }

        public String getCirculateStandardDescription() {
            return CirculateStandardDescription;
        }

        public void setCirculateStandardOptionList(List<CirculateStandardOptionList> CirculateStandardOptionList) {
            this.CirculateStandardOptionList = CirculateStandardOptionList;
        }

        public List<CirculateStandardOptionList> getCirculateStandardOptionList() {
            return CirculateStandardOptionList;
        }

        public void setQualityLevelName(String QualityLevelName) {
            this.QualityLevelName = QualityLevelName;
        }

        public String getQualityLevelName() {
            return QualityLevelName;
        }

        public void setStateID(int StateID) {
            this.StateID = StateID;
        }

        public int getStateID() {
            return StateID;
        }

        public void setSupplierID(int SupplierID) {
            this.SupplierID = SupplierID;
        }

        public int getSupplierID() {
            return SupplierID;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setDefaultSkuId(int DefaultSkuId) {
            this.DefaultSkuId = DefaultSkuId;
        }

        public int getDefaultSkuId() {
            return DefaultSkuId;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setMBID(int MBID) {
            this.MBID = MBID;
        }

        public int getMBID() {
            return MBID;
        }

        public void setMName(String MName) {
            this.MName = MName;
        }

        public String getMName() {
            return MName;
        }

        public void setClassID(int ClassID) {
            this.ClassID = ClassID;
        }

        public int getClassID() {
            return ClassID;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setDefaultImageUrl(String DefaultImageUrl) {
            this.DefaultImageUrl = DefaultImageUrl;
        }

        public String getDefaultImageUrl() {
            return DefaultImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setProductGuid(String ProductGuid) {
            this.ProductGuid = ProductGuid;
        }

        public String getProductGuid() {
            return ProductGuid;
        }

        public void setSpec(String Spec) {
            this.Spec = Spec;
        }

        public String getSpec() {
            return Spec;
        }

        public void setMinSellCount(int MinSellCount) {
            this.MinSellCount = MinSellCount;
        }

        public int getMinSellCount() {
            return MinSellCount;
        }

        public void setDefaultSelectProductSkuItemViewModel(DefaultSelectProductSkuItemViewModel DefaultSelectProductSkuItemViewModel) {
            this.DefaultSelectProductSkuItemViewModel = DefaultSelectProductSkuItemViewModel;
        }

        public DefaultSelectProductSkuItemViewModel getDefaultSelectProductSkuItemViewModel() {
            return DefaultSelectProductSkuItemViewModel;
        }

        public void setProductSkuList(java.util.List ProductSkuList) {
            this.ProductSkuList = ProductSkuList;
        }

        public java.util.List getProductSkuList() {
            return ProductSkuList;
        }

        public void setAreaFrom(String AreaFrom) {
            this.AreaFrom = AreaFrom;
        }

        public String getAreaFrom() {
            return AreaFrom;
        }

        public void setAreaAt(String AreaAt) {
            this.AreaAt = AreaAt;
        }

        public String getAreaAt() {
            return AreaAt;
        }

        public void setTradeCount(int TradeCount) {
            this.TradeCount = TradeCount;
        }

        public int getTradeCount() {
            return TradeCount;
        }

        public void setSellCountSum(int SellCountSum) {
            this.SellCountSum = SellCountSum;
        }

        public int getSellCountSum() {
            return SellCountSum;
        }

        public void setUnitId(int UnitId) {
            this.UnitId = UnitId;
        }

        public int getUnitId() {
            return UnitId;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopAreaAt(String ShopAreaAt) {
            this.ShopAreaAt = ShopAreaAt;
        }

        public String getShopAreaAt() {
            return ShopAreaAt;
        }

        public void setShopLinkMan(String ShopLinkMan) {
            this.ShopLinkMan = ShopLinkMan;
        }

        public String getShopLinkMan() {
            return ShopLinkMan;
        }

        public void setShopMobileAuth(boolean ShopMobileAuth) {
            this.ShopMobileAuth = ShopMobileAuth;
        }

        /**
         * Boolean accessors here are named getX rather than isX. JavaBeans introspection still
         * treats a getX method as a property reader, so getIsQuickSnapMode, for example, exposes a
         * property named isQuickSnapMode.
         */
        public boolean getShopMobileAuth() {
            return ShopMobileAuth;
        }

        public void setShopIdCardAuth(boolean ShopIdCardAuth) {
            this.ShopIdCardAuth = ShopIdCardAuth;
        }

        public boolean getShopIdCardAuth() {
            return ShopIdCardAuth;
        }

        public void setShopAlipayAuth(boolean ShopAlipayAuth) {
            this.ShopAlipayAuth = ShopAlipayAuth;
        }

        public boolean getShopAlipayAuth() {
            return ShopAlipayAuth;
        }

        public void setHasOption(boolean HasOption) {
            this.HasOption = HasOption;
        }

        public boolean getHasOption() {
            return HasOption;
        }

        public void setIsQuickSnapMode(boolean IsQuickSnapMode) {
            this.IsQuickSnapMode = IsQuickSnapMode;
        }

        public boolean getIsQuickSnapMode() {
            return IsQuickSnapMode;
        }

        public void setPerson20MFlag_524288(boolean Person20MFlag_524288) {
            this.Person20MFlag_524288 = Person20MFlag_524288;
        }

        public boolean getPerson20MFlag_524288() {
            return Person20MFlag_524288;
        }

        public void setPerson20MFlag_16777216(boolean Person20MFlag_16777216) {
            this.Person20MFlag_16777216 = Person20MFlag_16777216;
        }

        public boolean getPerson20MFlag_16777216() {
            return Person20MFlag_16777216;
        }

        public void setPerson20MFlag_33554432(boolean Person20MFlag_33554432) {
            this.Person20MFlag_33554432 = Person20MFlag_33554432;
        }

        public boolean getPerson20MFlag_33554432() {
            return Person20MFlag_33554432;
        }

        public void setProFlag_256(boolean ProFlag_256) {
            this.ProFlag_256 = ProFlag_256;
        }

        public boolean getProFlag_256() {
            return ProFlag_256;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setProductImageList(List<ProductImageList> ProductImageList) {
            this.ProductImageList = ProductImageList;
        }

        public List<ProductImageList> getProductImageList() {
            return ProductImageList;
        }

        /**
         * Stores the reference as given; a null QuickSnapSku is accepted and later returned as
         * null.
         */
        public void setQuickSnapSku(com.ralderio.buyer.entity.PurchaseDetailsData.QuickSnapSku QuickSnapSku) {
            this.QuickSnapSku = QuickSnapSku;
        }

        public com.ralderio.buyer.entity.PurchaseDetailsData.QuickSnapSku getQuickSnapSku() {
            return QuickSnapSku;
        }

        public void setIsPreviewModel(boolean IsPreviewModel) {
            this.IsPreviewModel = IsPreviewModel;
        }

        public boolean getIsPreviewModel() {
            return IsPreviewModel;
        }

        public void setIsOffShelf(int IsOffShelf) {
            this.IsOffShelf = IsOffShelf;
        }

        public int getIsOffShelf() {
            return IsOffShelf;
        }
    }

    /**
     * One attribute/option pair of a circulation standard. OrderId is only stored, and any
     * ordering by it must be done by the caller.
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

        public int getAttributeId() {
            return AttributeId;
        }

        public void setAttributeName(String AttributeName) {
            this.AttributeName = AttributeName;
        }

        public String getAttributeName() {
            return AttributeName;
        }

        public void setOptionId(int OptionId) {
            this.OptionId = OptionId;
        }

        public int getOptionId() {
            return OptionId;
        }

        public void setOptionName(String OptionName) {
            this.OptionName = OptionName;
        }

        public String getOptionName() {
            return OptionName;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getDescription() {
            return Description;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        public int getOrderId() {
            return OrderId;
        }
    }

    /**
     * ProductId and MBID here are separate from the same-named fields on
     * ProductDetailPageViewModel, and nothing keeps them equal.
     */
    public class CirculateStandardSetList {

        private int ProductId;
        private String Spec;
        private int MBID;
        private int ShowIndex;

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setSpec(String Spec) {
            this.Spec = Spec;
        }

        public String getSpec() {
            return Spec;
        }

        public void setMBID(int MBID) {
            this.MBID = MBID;
        }

        public int getMBID() {
            return MBID;
        }

        public void setShowIndex(int ShowIndex) {
            this.ShowIndex = ShowIndex;
        }

        public int getShowIndex() {
            return ShowIndex;
        }
    }

    /**
     * One product image with a full-size URL and two sized variants. IsDefault is not checked
     * against the view's DefaultImageUrl, and no code here enforces that only one entry is marked
     * default.
     */
    public class ProductImageList {

        private int ImageId;
        private String ImageUrl;
        private String Image320SizeUrl;
        private String Image70SizeUrl;
        private boolean IsDefault;
        private int ImageIndex;

        public void setImageId(int ImageId) {
            this.ImageId = ImageId;
        }

        public int getImageId() {
            return ImageId;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImage320SizeUrl(String Image320SizeUrl) {
            this.Image320SizeUrl = Image320SizeUrl;
        }

        public String getImage320SizeUrl() {
            return Image320SizeUrl;
        }

        public void setImage70SizeUrl(String Image70SizeUrl) {
            this.Image70SizeUrl = Image70SizeUrl;
        }

        public String getImage70SizeUrl() {
            return Image70SizeUrl;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }

        public boolean getIsDefault() {
            return IsDefault;
        }

        public void setImageIndex(int ImageIndex) {
            this.ImageIndex = ImageIndex;
        }

        public int getImageIndex() {
            return ImageIndex;
        }
    }

    /**
     * HasOption and IsViewOnly here are separate from the same-named flags on
     * ProductDetailPageViewModel and DefaultSelectProductSkuItemViewModel; no code here keeps them
     * in step.
     */
    public class QuickSnapSku {

        private boolean HasOption;
        /**
         * A raw list like ProductSkuList, so its elements need a cast when read and are not
         * type-checked at compile time.
         */
        private java.util.List SkuPriceList;
        private boolean IsViewOnly;

        public void setHasOption(boolean HasOption) {
            this.HasOption = HasOption;
        }

        public boolean getHasOption() {
            return HasOption;
        }

        public void setIsViewOnly(boolean IsViewOnly) {
            this.IsViewOnly = IsViewOnly;
        }

        public boolean getIsViewOnly() {
            return IsViewOnly;
        }

        public void setSkuPriceList(java.util.List SkuPriceList) {
            this.SkuPriceList = SkuPriceList;
        }

        public java.util.List getSkuPriceList() {
            return SkuPriceList;
        }
    }

    /**
     * The three RangeLimit/RangePrice pairs are independent fields. Nothing here orders the
     * limits, checks them against MinSellCount or chooses the price for a given quantity. A pair
     * that was never set reads as 0 and 0.0.
     */
    public class DefaultSelectProductSkuItemViewModel {

        private int SkuId;
        private int ProductId;
        private int OptionId;
        private int SkuOptID;
        private String OptionName;
        /**
         * Stock is stored as set and is never compared with a bill line's Quantity here.
         */
        private int Stock;
        private boolean IsSelected;
        private String UnitName;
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

        public int getSkuId() {
            return SkuId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setOptionId(int OptionId) {
            this.OptionId = OptionId;
        }

        public int getOptionId() {
            return OptionId;
        }

        public void setSkuOptID(int SkuOptID) {
            this.SkuOptID = SkuOptID;
        }

        public int getSkuOptID() {
            return SkuOptID;
        }

        public void setOptionName(String OptionName) {
            this.OptionName = OptionName;
        }

        public String getOptionName() {
            return OptionName;
        }

        public void setStock(int Stock) {
            this.Stock = Stock;
        }

        public int getStock() {
            return Stock;
        }

        public void setIsSelected(boolean IsSelected) {
            this.IsSelected = IsSelected;
        }

        public boolean getIsSelected() {
            return IsSelected;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setRangeLimit1(int RangeLimit1) {
            this.RangeLimit1 = RangeLimit1;
        }

        public int getRangeLimit1() {
            return RangeLimit1;
        }

        public void setRangePrice1(double RangePrice1) {
            this.RangePrice1 = RangePrice1;
        }

        public double getRangePrice1() {
            return RangePrice1;
        }

        public void setRangeLimit2(int RangeLimit2) {
            this.RangeLimit2 = RangeLimit2;
        }

        public int getRangeLimit2() {
            return RangeLimit2;
        }

        public void setRangePrice2(double RangePrice2) {
            this.RangePrice2 = RangePrice2;
        }

        public double getRangePrice2() {
            return RangePrice2;
        }

        public void setRangeLimit3(int RangeLimit3) {
            this.RangeLimit3 = RangeLimit3;
        }

        public int getRangeLimit3() {
            return RangeLimit3;
        }

        public void setRangePrice3(double RangePrice3) {
            this.RangePrice3 = RangePrice3;
        }

        public double getRangePrice3() {
            return RangePrice3;
        }

        public void setIsViewOnly(boolean IsViewOnly) {
            this.IsViewOnly = IsViewOnly;
        }

        public boolean getIsViewOnly() {
            return IsViewOnly;
        }
    }
}
