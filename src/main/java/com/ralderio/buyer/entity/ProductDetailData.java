/*
 * Holds the detail view of one product as read-only data: identity, category, images, shop contact
 * and verification flags, quality-standard lists, sales count and a favorite marker, each exposed
 * by a getter with no setter declared. The SKU, image and standard records are non-static inner
 * classes, so each of their instances belongs to an enclosing ProductDetailData. A default SKU is
 * held apart from the full SKU list. ProductSku equality compares SkuId alone, so List lookups
 * such as contains or indexOf match the default SKU against list entries by id rather than by
 * object identity.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class ProductDetailData {
    /**
     * Read through isQuickSnapMode; like every field of this outer class it has no setter here.
     */
    private boolean IsQuickSnapMode;
    private int StateID;
    private int SupplierID;
    private String ProductName;
    private String ProductGuid;
    private int MBID;
    private String MName;
    private int ClassID;
    private String ClassName;
    private String DefaultImageUrl;
    /**
     * Image records in list order; each entry also carries its own ImageIndex and IsDefault
     * values, which nothing in this class uses to reorder or filter the list.
     */
    private List<ProductImage> ProductImageList;
    /**
     * The preselected SKU, kept separately from ProductSkuList; because ProductSku.equals compares
     * SkuId only, it equals the list entry with the same SkuId even when it is a different object.
     */
    private ProductSku DefaultSelectProductSkuItemViewModel;
    private List<ProductSku> ProductSkuList;
    private String Spec;
    private String AreaFrom;
    private String AreaAt;
    private int UnitId;
    private String UnitName;
    private String ShopName;
    private String ShopLinkMan;
    private String PhoneNumber;
    private boolean ShopMobileAuth;
    private boolean ShopIdCardAuth;
    private boolean ShopAlipayAuth;
    private boolean Person20MFlag_524288;
    private boolean Person20MFlag_16777216;
    private boolean Person20MFlag_33554432;
    private boolean Person20MFlag_67108864;
    private boolean ProFlag_256;
    /**
     * The field and the nested type are both named CirculateStandardSetList; Java reads the name
     * as the type in declarations and as this field in expressions such as the getter's return.
     */
    private List<CirculateStandardSetList> CirculateStandardSetList;
    private List<CirculateStandardOption> CirculateStandardOptionList;
    private String QualityLevelName;
    private String CirculateStandardDescription;
    private String ProductCirculationStandardAuth;
    private String Introduce;
    private int SellCountSum;
    private boolean IsFavorite;

    public boolean isQuickSnapMode() {
        return IsQuickSnapMode;
    }

    public int getStateID() {
        return StateID;
    }

    public int getSupplierID() {
        return SupplierID;
    }

    /**
     * One purchasable variant: ids, option label, stock, selected and view-only markers, unit name
     * and up to three quantity-limit and price pairs. As an inner class, an instance can only
     * exist with an enclosing ProductDetailData.
     */
    public class ProductSku {
        private int SkuId;
        private int ProductId;
        private int OptionId;
        private int SkuOptID;
        private String OptionName;
        private int Stock;
        private boolean IsSelected;
        private boolean IsViewOnly;
        private String UnitName;
        /**
         * RangeLimitN pairs with RangePriceN by its number (1 to 3); this class only stores the
         * pairs and picks no price for a given quantity.
         */
        private int RangeLimit1;
        private double RangePrice1;
        private int RangeLimit2;
        private double RangePrice2;

        public boolean isViewOnly() {
            return IsViewOnly;
        }

        /**
         * The third limit and price pair, declared after isViewOnly; where fields sit among the
         * members does not change how the getters behave.
         */
        private int RangeLimit3;
        private double RangePrice3;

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

        public boolean isSelected() {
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

        /**
         * Two SKUs are equal when their SkuId values match; option, stock, prices and flags are
         * ignored, so two records with SkuId 7 but different stock compare equal. Callers pass a
         * ProductSku, since the argument is cast directly.
         */
        @Override
        public boolean equals(Object o) {
            if (SkuId == ((ProductSku) o).getSkuId()) {
                return true;
            }
            return false;
        }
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

    public List<ProductImage> getProductImageList() {
        return ProductImageList;
    }

    public ProductSku getDefaultSelectProductSkuItemViewModel() {
        return DefaultSelectProductSkuItemViewModel;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show in this object.
     */
    public List<ProductSku> getProductSkuList() {
        return ProductSkuList;
    }

    public String getProductGuid() {
        return ProductGuid;
    }

    public String getSpec() {
        return Spec;
    }

    public String getAreaFrom() {
        return AreaFrom;
    }

    public String getAreaAt() {
        return AreaAt;
    }

    public int getUnitId() {
        return UnitId;
    }

    public String getUnitName() {
        return UnitName;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getShopLinkMan() {
        return ShopLinkMan;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public boolean isShopMobileAuth() {
        return ShopMobileAuth;
    }

    public boolean isShopIdCardAuth() {
        return ShopIdCardAuth;
    }

    public boolean isShopAlipayAuth() {
        return ShopAlipayAuth;
    }

    public boolean isPerson20MFlag_524288() {
        return Person20MFlag_524288;
    }

    public boolean isPerson20MFlag_16777216() {
        return Person20MFlag_16777216;
    }

    public boolean isPerson20MFlag_33554432() {
        return Person20MFlag_33554432;
    }

    public boolean isPerson20MFlag_67108864() {
        return Person20MFlag_67108864;
    }

    public boolean isProFlag_256() {
        return ProFlag_256;
    }

    public List<CirculateStandardSetList> getCirculateStandardSetList() {
        return CirculateStandardSetList;
    }

    public List<CirculateStandardOption> getCirculateStandardOptionList() {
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

    public String getIntroduce() {
        return Introduce;
    }

    public int getSellCountSum() {
        return SellCountSum;
    }

    public boolean isFavorite() {
        return IsFavorite;
    }

    /**
     * One product image: an id, a full URL, Image320SizeUrl and Image70SizeUrl variants, a default
     * marker and an ImageIndex position; the last three fields are declared below the getters.
     */
    public class ProductImage {
        private int ImageId;
        private String ImageUrl;
        private String Image320SizeUrl;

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

        public boolean isDefault() {
            return IsDefault;
        }

        public int getImageIndex() {
            return ImageIndex;
        }

        private String Image70SizeUrl;
        private boolean IsDefault;
        private int ImageIndex;
    }

    /**
     * One entry of the standard-set list, holding a product id, spec text, MBID and a ShowIndex
     * value, each read through a getter.
     */
    public class CirculateStandardSetList {
        private int ProductId;
        private String Spec;
        private int MBID;
        private int ShowIndex;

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
     * Holds an attribute id and name, an option id and name, a description and an OrderId; no
     * methods are declared on it.
     */
    public class CirculateStandardOption {
        private int AttributeId;
        private String AttributeName;
        private int OptionId;
        private String OptionName;
        private String Description;
        private int OrderId;

    }
}
