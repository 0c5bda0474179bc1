/*
 * Fragment for a product detail page: it shows a product's image, name, tiered prices for one SKU,
 * total stock, shop contact, coupon chips and recommended products. The host activity pushes data
 * in through showProductDetail, showCoupons, showRecommend and onCouponReceived. The fragment
 * calls back into that host to open the gallery, a store, a coupon claim or another product, so
 * the host must be a ProductDetailsActivity. The lifecycle order matters: initData builds the
 * presenter, and initLayout measures the screen before initViews sizes the image. Shop navigation
 * depends on the static AppConstants.guideFlag, which the presenter callback showSupermarketId
 * fills in when it is not yet set.
 */
package app.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zds.frame.view.FixGridView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.BaseMVPActivity;
import com.ralderio.buyer.activity.ChaoShiActivity;
import com.ralderio.buyer.activity.ProductDetailsActivity;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.entity.CouponsListData;
import com.ralderio.buyer.entity.ProductDetailData;
import com.ralderio.buyer.entity.ProductMainData;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.view.FlowView;

import adapter.BaseListAdapter;
import adapter.ViewHolder;
import app.base.PostContract;
import app.presenter.SupermarketIdPresenter;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.view.SupermarketView;
import app.util2.DateFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import frame.CouponDisplay;

import java.util.Iterator;
import java.util.List;

/**
 * 商品信息
 */

public class ProductDetailFragment extends BaseProductFragment implements SupermarketView {

    ScrollView scrollView;
    ImageView productImage;
    TextView productNameText;
    TextView priceUnitText;
    ImageView sellerVipIcon;
    //买家保障
    ImageView buyerGuaranteeIcon;
    TextView rangeLimit1Text;
    TextView rangeLimit2Text;
    TextView rangeLimit3Text;
    TextView rangePrice1Text;
    TextView rangePrice2Text;
    TextView rangePrice3Text;
    TextView rangeRmb2Text;
    TextView rangeRmb3Text;
    TextView turnoverText;
    TextView mNameText;
    TextView specText;
    TextView areaFromText;
    TextView stockText;
    TextView shopNameText;
    TextView phoneText;
    TextView dialButton;
    View salesMsgView;
    TextView salesMsgText;
    View drawStampView;
    FlowView couponFlowView;
    LinearLayout recommendLayout;
    FixGridView recommendGrid;

    /**
     * Presenter built in initData with this fragment as its view; the shop-name click uses it when
     * AppConstants.guideFlag is not yet positive.
     */
    private PostContract loginChecker;

    /**
     * Id of the product on screen; showRecommend drops it from the recommendations, and tapping a
     * different recommended product replaces it.
     */
    int proId;

    public void setProId(int proId) {
        this.proId = proId;
    }

    /**
     * Data from the last showProductDetail call; it stays null until then, which is why the click
     * handlers return early on null.
     */
    ProductDetailData productDetail;

    /**
     * Coupon whose claim chip was tapped last; onCouponReceived marks this one as received, so it
     * must be set before that call.
     */
    CouponsListData.Coupons selectedCoupon;
    /**
     * Rebuilt on every showCoupons call and reused by onCouponReceived to redraw the chips.
     */
    BaseListAdapter couponAdapter;

    /**
     * Screen width in pixels, measured in initLayout so initViews can size the product image from
     * it.
     */
    int screenWidth;


    @Override
    public void initData() {
        // The presenter gets this fragment as its SupermarketView, so its results come back
        // through showSupermarketId and showSupermarketError.
        loginChecker = new SupermarketIdPresenter(this);
    }

    @Override
    public void initLayout() {
        android.util.DisplayMetrics metrics = DateFormatter.getDisplayMetrics(getActivity());
        screenWidth = metrics.widthPixels;
        setLayoutId(R.layout.product_product_frag);
    }

    @Override
    public void initViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.product_product_scrollview);
        productImage = (ImageView) rootView.findViewById(R.id.ProImg);
        // The image height is set to the full screen width in pixels; for example, a 1080 px wide
        // screen gives a 1080 px tall image.
        productImage.getLayoutParams().height = screenWidth;
        productNameText = (TextView) rootView.findViewById(R.id.ProName);
        turnoverText = (TextView) rootView.findViewById(R.id.turnover);
        priceUnitText = (TextView) rootView.findViewById(R.id.price_unit);
        sellerVipIcon = (ImageView) rootView.findViewById(R.id.seller_vip);
        buyerGuaranteeIcon = (ImageView) rootView.findViewById(R.id.buyer_guarantee);
        mNameText = (TextView) rootView.findViewById(R.id.MName);
        specText = (TextView) rootView.findViewById(R.id.Spec);
        areaFromText = (TextView) rootView.findViewById(R.id.AreaFrom);
        stockText = (TextView) rootView.findViewById(R.id.stock);
        shopNameText = (TextView) rootView.findViewById(R.id.ShopName);
        phoneText = (TextView) rootView.findViewById(R.id.PhoneNumber);
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.product_details_main_recommend);
        recommendGrid = (FixGridView) rootView.findViewById(R.id.recommend);
        dialButton = (TextView) rootView.findViewById(R.id.dial);
        rangeLimit1Text = (TextView) rootView.findViewById(R.id.RangeLimit1);
        rangeLimit2Text = (TextView) rootView.findViewById(R.id.RangeLimit2);
        rangeLimit3Text = (TextView) rootView.findViewById(R.id.RangeLimit3);
        rangePrice1Text = (TextView) rootView.findViewById(R.id.RangeLimitPrice1);
        rangePrice2Text = (TextView) rootView.findViewById(R.id.RangeLimitPrice2);
        rangePrice3Text = (TextView) rootView.findViewById(R.id.RangeLimitPrice3);
        rangeRmb2Text = (TextView) rootView.findViewById(R.id.RangeLimit_Rmb2);
        rangeRmb3Text = (TextView) rootView.findViewById(R.id.RangeLimit_Rmb3);
        salesMsgView = rootView.findViewById(R.id.sales_msg);
        salesMsgText = (TextView) rootView.findViewById(R.id.sales_msg_text);
        drawStampView = rootView.findViewById(R.id.draw_stamp);
        couponFlowView = (FlowView) rootView.findViewById(R.id.flow_view);
        productImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast throws ClassCastException unless the host activity is a
                        // ProductDetailsActivity.
                        ProductDetailsActivity activity = (ProductDetailsActivity) getActivity();
                        activity.openGallery();
                    }
                }
        );

        dialButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (productDetail == null) {
                            return;
                        }
                        // 用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DateFormatter.splitSegments(productDetail.getPhoneNumber()).get(0)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
        );

        shopNameText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (productDetail == null) {
                            return;
                        }

                        // A positive guideFlag counts as already known. If the product's supplier
                        // equals it, ChaoShiActivity opens; otherwise that supplier's store opens.
                        // For example, with guideFlag 12, supplier 12 opens ChaoShiActivity and
                        // supplier 30 calls openStore(30).
                        if (AppConstants.guideFlag>0) {
                            if (AppConstants.guideFlag == productDetail.getSupplierID()) {
                                startActivity(new Intent(getActivity(), ChaoShiActivity.class));
                            } else {
                                ProductDetailsActivity activity = (ProductDetailsActivity) getActivity();
                                activity.openStore(productDetail.getSupplierID());
                            }
                        }else {
                            // When the flag is not yet positive, the same decision is wrapped in a
                            // Runnable and handed to the presenter. showSupermarketId stores the
                            // fetched id before running such a Runnable, so the comparison then
                            // sees the new value.
                            loginChecker.runOnUi(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (AppConstants.guideFlag == productDetail.getSupplierID()) {
                                                startActivity(new Intent(getActivity(), ChaoShiActivity.class));
                                            } else {
                                                ProductDetailsActivity activity = (ProductDetailsActivity) getActivity();
                                                activity.openStore(productDetail.getSupplierID());
                                            }
                                        }
                                    }
                            );
                        }

                    }
                }
        );

        couponFlowView.setItemMargins(0, 0, 20, 10);
    }

    /**
     * Fills every product view from productDetail, using the SKU whose id equals skuId for the
     * price tiers. The data is kept for the click handlers, so this must run before dialing or
     * opening the shop can do anything.
     */
    public void showProductDetail(ProductDetailData productDetail, int skuId) {
        this.productDetail = productDetail;

        // Scrolls back to the top, because the same fragment is reused when another product is
        // loaded, for example from a recommendation.
        scrollView.scrollTo(0, 0);

        loadProductImage();
        productNameText.setText(productDetail.getProductName());

        priceUnitText.setText("（元/" + productDetail.getUnitName() + "）");

        // The views for tiers two and three are made visible again first, because an earlier
        // product with fewer tiers may have hidden them. Tier one views are never hidden.
        rangeLimit2Text.setVisibility(View.VISIBLE);
        rangeLimit3Text.setVisibility(View.VISIBLE);
        rangeRmb3Text.setVisibility(View.VISIBLE);
        rangeRmb2Text.setVisibility(View.VISIBLE);
        rangePrice2Text.setVisibility(View.VISIBLE);
        rangePrice3Text.setVisibility(View.VISIBLE);

        ProductDetailData.ProductSku productSku = null;
        // A skuId of 0, or a nonzero skuId that matches no SKU in the list, selects the product's
        // default SKU.
        if (skuId != 0) {
            for(ProductDetailData.ProductSku s : productDetail.getProductSkuList()){
                if(s.getSkuId() == skuId) {
                    productSku = s;
                    break;
                }
            }
        }
        if (productSku == null) {
            productSku = productDetail.getDefaultSelectProductSkuItemViewModel();
        }
        if (productSku != null) {
            // A positive rangeLimit2 means a second tier exists, and tier one then ends at
            // rangeLimit2 - 1. For example, limits 1, 10 and 50 with unit 箱 give "1-9箱", "10-49箱"
            // and "≧50箱". Limits 1 and 2 give a single-value first tier, "1箱".
            if (productSku.getRangeLimit2() > 0) {
                if (productSku.getRangeLimit1() != productSku.getRangeLimit2() - 1) {
                    rangeLimit1Text.setText(productSku.getRangeLimit1() + "-" + (productSku.getRangeLimit2() - 1) + productDetail.getUnitName());
                } else {
                    rangeLimit1Text.setText(productSku.getRangeLimit1() + productDetail.getUnitName());
                }


                if (productSku.getRangeLimit3() > 0) {
                    int limit3 = productSku.getRangeLimit3() - 1;
                    // Tier two collapses to one number when it covers one quantity: limits 10 and
                    // 11 give limit3 = 10, shown as "10箱".
                    if (limit3 == productSku.getRangeLimit2()) {
                        rangeLimit2Text.setText(limit3 + productDetail.getUnitName());
                    } else {
                        rangeLimit2Text.setText(productSku.getRangeLimit2() + "-" + limit3 + productDetail.getUnitName());
                    }

                    rangeLimit3Text.setText("≧" + productSku.getRangeLimit3() + productDetail.getUnitName());
                } else {
                    // With only two tiers, the second tier is open-ended. The third limit label
                    // turns INVISIBLE and keeps its space, while its currency label turns GONE and
                    // frees its space.
                    rangeLimit2Text.setText("≧" + productSku.getRangeLimit2() + productDetail.getUnitName());
                    rangeLimit3Text.setVisibility(View.INVISIBLE);
                    rangeRmb3Text.setVisibility(View.GONE);
                }

            } else {
                // With only one tier, it reads as open-ended, for example "≧1箱", and the labels
                // for the other tiers are hidden.
                rangeLimit1Text.setText("≧" + productSku.getRangeLimit1() + productDetail.getUnitName());
                rangeRmb2Text.setVisibility(View.GONE);
                rangeRmb3Text.setVisibility(View.GONE);
                rangeLimit2Text.setVisibility(View.INVISIBLE);
                rangeLimit3Text.setVisibility(View.INVISIBLE);
            }

            // Two decimals in the device's default locale, so 12.5 shows as "12.50".
            rangePrice1Text.setText(String.format("%.2f", productSku.getRangePrice1()));

            // The price labels are hidden by their own values (price > 0), separately from the
            // limit labels above.
            if (productSku.getRangePrice2() > 0) {
                rangePrice2Text.setText(String.format("%.2f", productSku.getRangePrice2()));

                if (productSku.getRangePrice3() > 0) {
                    rangePrice3Text.setText(String.format("%.2f", productSku.getRangePrice3()));
                } else {
                    rangePrice3Text.setVisibility(View.INVISIBLE);
                }
            } else {
                rangePrice2Text.setVisibility(View.INVISIBLE);
                rangePrice3Text.setVisibility(View.INVISIBLE);
            }


        }
        if (productDetail.isPerson20MFlag_524288()) {
            sellerVipIcon.setVisibility(View.VISIBLE);
        } else {
            sellerVipIcon.setVisibility(View.GONE);
        }

        if (productDetail.isPerson20MFlag_67108864()) {
            buyerGuaranteeIcon.setVisibility(View.VISIBLE);
        } else {
            buyerGuaranteeIcon.setVisibility(View.GONE);
        }

        mNameText.setText(productDetail.getMName());
        specText.setText(productDetail.getSpec());
        areaFromText.setText("产地：" + productDetail.getAreaFrom());

        // Stock is summed over every SKU, not only the selected one: SKUs holding 5, 0 and 12 show
        // "库存量：17".
        int totalStock = 0;
        for (int i = 0; i < productDetail.getProductSkuList().size(); i++) {
            totalStock += productDetail.getProductSkuList().get(i).getStock();
        }
        stockText.setText("库存量：" + totalStock);

        shopNameText.setText(productDetail.getShopName());
        phoneText.setText(productDetail.getShopLinkMan() + " " + productDetail.getPhoneNumber());
    }

    /**
     * Shows the coupon summary line and one claim chip per coupon, or hides both areas when the
     * list is null or empty. Each call replaces the chip adapter.
     */
    public void showCoupons(CouponsListData couponsListData) {
        if (couponsListData.getCouponsList() != null && couponsListData.getCouponsList().size() > 0) {
            salesMsgView.setVisibility(View.VISIBLE);
            drawStampView.setVisibility(View.VISIBLE);
            StringBuffer salesMsg = new StringBuffer();

            for (int i = 0; i < couponsListData.getCouponsList().size(); i++) {
                // Amounts are cut to whole numbers by the int cast, so an order amount of 99.9
                // shows as 99. Two spaces separate entries, with none after the last, for example
                // "满100减10  满200减30".
                salesMsg.append("满").append((int) couponsListData.getCouponsList().get(i).getOrderAmount()).append("减")
                        .append((int) couponsListData.getCouponsList().get(i).getFaceValue());
                if (i != couponsListData.getCouponsList().size() - 1) {
                    salesMsg.append("  ");
                }
            }
            salesMsgText.setText(salesMsg.toString());

            couponAdapter = new BaseListAdapter<CouponsListData.Coupons>(RalderioApplication.getInstance(),
                    couponsListData.getCouponsList(), R.layout.item_product_detail_coupon) {

                @Override
                public void convert(ViewHolder holder, final CouponsListData.Coupons coupons, boolean arg2) {
                    final TextView couponText = (TextView) holder.getView(R.id.item_product_detail_coupon_text);
                    // The CouponDisplay is created only for its overrides. The chip uses the
                    // discount text and the availability; the condition and period callbacks are
                    // left empty.
                    new CouponDisplay(coupons) {
                        @Override
                        public void setDiscountText(String text) {
                            couponText.setText("¥" + text);
                        }

                        @Override
                        public void setConditionText(String text) {

                        }

                        @Override
                        public void setPeriodText(String text) {

                        }

                        @Override
                        public void setAvailable(boolean available) {
                            // getResources throws IllegalStateException on a fragment that is not
                            // attached, so styling is skipped once the fragment has been removed.
                            if (!isAdded()) {
                                return;
                            }
                            if (available) {
                                couponText.setBackgroundResource(R.mipmap.product_detail_coupon_receive);
                                couponText.setTextColor(getResources().getColor(R.color.white));
                                couponText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The tapped coupon is remembered before the claim screen
                                        // opens, so onCouponReceived knows which coupon to update.
                                        selectedCoupon = coupons;
                                        ProductDetailsActivity activity = (ProductDetailsActivity) getActivity();
                                        activity.openShopFollow(coupons.getID());
                                    }
                                });
                            } else {
                                couponText.setBackgroundResource(R.mipmap.product_detail_coupon_received);
                                couponText.setTextColor(getResources().getColor(R.color.text_color999));
                            }
                        }
                    };
                }
            };
            couponFlowView.setAdapter(couponAdapter);
        } else {
            salesMsgView.setVisibility(View.GONE);
            drawStampView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to a grid of recommended products, leaving out the one already on screen, or hides
     * the section if nothing remains.
     */
    public void showRecommend(final ProductMainData productMainData) {
        List<ProductMainData.MainDatas> datas = productMainData.getProductMainDatas()
                .getDatas();

        // Removing through the iterator avoids ConcurrentModificationException while deleting the
        // current product from the list.
        Iterator iter = datas.iterator();
        while (iter.hasNext()) {
            ProductMainData.MainDatas recommend = (ProductMainData.MainDatas) iter.next();
            if (recommend.getProID() == proId) {
                iter.remove();
            }
        }

        if (datas != null && datas.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendGrid.setAdapter(
                    new BaseListAdapter<ProductMainData.MainDatas>(RalderioApplication.getInstance(),
                            productMainData.getProductMainDatas().getDatas(),
                            R.layout.item_goods_list_product_details_main) {
                        int itemHeight = 0;

                        @Override
                        public void convert(ViewHolder holder, ProductMainData.MainDatas
                                dataBean, boolean selected) {

                            // The cell height is worked out once per adapter as (screen width − 72
                            // dp) / 3, since 16 × 4.5 = 72. For example, at 1080 px and density 3,
                            // this gives (1080 − 216) / 3 = 288 px.
                            if (itemHeight == 0) {
                                android.util.DisplayMetrics metrics =
                                        AppUtils.getDisplayMetrics2(getActivity());
                                int screenWgrid = metrics.widthPixels;
                                int mWidth = (int) ((screenWgrid - DensityUtils.dpToPx(
                                        getActivity(), 16 * 4.5f)) / 3.0f);
                                itemHeight = mWidth;
                            }
                            holder.getView(R.id.item_goods_img)
                                    .getLayoutParams().height = itemHeight;
                            holder.setImageUrl(R.id.item_goods_img,
                                    DateFormatter.passThrough(dataBean.getDefaultImageUrl()));
                            holder.setText(R.id.item_goods_name, dataBean.getBrand() + " " + dataBean
                                    .getSpec());
                            holder.setText(R.id
                                    .item_goods_price, "¥" + dataBean.getUnitPrice());
                        }
                    });
            recommendGrid.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int
                                position, long id) {
                            ProductMainData.MainDatas mainDatas =
                                    productMainData.getProductMainDatas().getDatas().get(position);
                            int proId = mainDatas.getProID();
                            // Tapping the product already shown does nothing. Otherwise the
                            // activity's skuId is reset to 0, so the next showProductDetail falls
                            // back to the default SKU.
                            if (proId != ProductDetailFragment.this.proId) {
                                ProductDetailFragment.this.proId = proId;
                                ((ProductDetailsActivity) getActivity()).skuId = 0;
                                ((ProductDetailsActivity) getActivity()).loadProduct(proId);
                            }
                        }
                    }
            );
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the main image asynchronously through the Universal Image Loader singleton into
     * productImage.
     */
    private void loadProductImage() {
        ImageLoader.getInstance().displayImage(DateFormatter.passThrough(productDetail.getDefaultImageUrl()), productImage);
    }

    /**
     * Called after a claim succeeds. It sets the remembered coupon's receive status to 1, then
     * invalidates the adapter and attaches it to the FlowView again so the chips are redrawn.
     */
    public void onCouponReceived() {
        showMessage("领取成功");
        selectedCoupon.setReceiveStatus(1);
        couponAdapter.notifyDataSetInvalidated();
        couponFlowView.setAdapter(couponAdapter);
    }

    @Override
    public void showSupermarketId(RalderioSupermarketIDSC result, final Runnable nextAction) {
        if (result != null) {
            AppConstants.guideFlag = result.getChaoShiID();
            if (nextAction != null) {
                nextAction.run();
            }
        }
    }

    @Override
    public void showSupermarketError(int errorCode, String errorMessage) {
        // Errors from the presenter are shown as a toast and nothing is retried.
        ToastUtils.showToast(getActivity(),errorMessage);
    }

    @Override
    public void showCodeMessage(int code, String msg) {
        ((BaseMVPActivity) getActivity()).showCodeMessage(code, msg);
    }

    @Override
    public void onFinish() {
        ((BaseMVPActivity) getActivity()).onFinish();
    }
}
