/*
 * Drives the shopping cart list: each row is one supplier, with its products inflated as child
 * views and a coupon popup when the supplier has coupons. Selection state lives on the product
 * objects themselves. Four helpers read or write that state, and the tap listeners flip it, redraw
 * and notify the OnCartChangeListener. editMode changes the rules: outside it, off-shelf products
 * are skipped and taps clear other suppliers' selections, while in edit mode every product counts.
 * Taking a coupon is reported through the CounterContract, and markCouponReceived later marks that
 * coupon as taken.
 */
package adapter2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.BaseListAdapter;
import adapter.ViewHolder;
import app.base.CounterContract;
import app.util.StringUtils;
import app.view.CouponsView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.CouponsListData;
import com.ralderio.buyer.entity.ProductShoppingCar;
import com.ralderio.buyer.json.ShoppingCarListSC;
import frame.CouponDisplay;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {

    /**
     * Shared with the caller and not copied. Selection flags are changed on these product objects
     * in place.
     */
    private List<ShoppingCarListSC.ShoppingCartSupplier> suppliers = null;
    private LayoutInflater inflater = null;
    /**
     * Set by setEditMode. The setter does not redraw, so callers must call notifyDataSetChanged
     * after changing it.
     */
    private boolean editMode = false;
    private View.OnClickListener groupClickListener;
    private View.OnClickListener childClickListener;
    /**
     * Bound to each supplier's select icon, whose tag holds the supplier. Outside edit mode, a
     * supplier whose products are all off shelf ignores the tap. Otherwise the tap toggles: if
     * every countable product is selected they are all cleared, and if not they are all selected.
     */
    private View.OnClickListener groupSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShoppingCarListSC.ShoppingCartSupplier supplier = (ShoppingCarListSC.ShoppingCartSupplier) v.getTag();
            if (supplier != null) {
                if (!editMode) {
                    // Example: products with isOffShelf values 1 and 0 are not all off shelf, so
                    // the tap goes through.
                    boolean offShelfAll = true;
                    for (ProductShoppingCar product : supplier.getProducts()) {
                        if (product.getIsOffShelf() == 0) {
                            offShelfAll = false;
                            break;
                        }
                    }
                    if (offShelfAll)
                        return;
                }
                // Outside edit mode, setSupplierSelected also clears every other supplier's
                // products.
                setSupplierSelected(supplier, !isSupplierAllSelected(supplier));
                notifyDataSetChanged();
                if (cartListener != null)
                    cartListener.onCartChanged();
            }
        }
    };
    /**
     * Bound to each product's select icon, with the product as tag. Edit mode toggles any product.
     * Normal mode toggles only products with isOffShelf 0 and ignores taps on the rest.
     */
    private View.OnClickListener childSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProductShoppingCar product = (ProductShoppingCar) v.getTag();
            if (product != null) {
                if (editMode) {
                    product.setSelected(!product.isSelected());
                    notifyDataSetChanged();
                    if (cartListener != null)
                        cartListener.onCartChanged();
                } else if (product.getIsOffShelf() == 0) {
                    // Selecting, not deselecting, in normal mode first clears every product of the
                    // other suppliers, so the selection stays within one supplier.
                    if (!product.isSelected()) {
                        for (ShoppingCarListSC.ShoppingCartSupplier supplier : suppliers) {
                            if (!supplier.getProducts().contains(product)) {
                                for (ProductShoppingCar p : supplier.getProducts()) {
                                    p.setSelected(false);
                                }
                            }
                        }
                    }
                    product.setSelected(!product.isSelected());
                    notifyDataSetChanged();
                    if (cartListener != null)
                        cartListener.onCartChanged();
                }
            }
        }
    };
    /**
     * Told after each selection change made by the listeners here. It may be null.
     */
    private OnCartChangeListener cartListener;
    private View.OnClickListener quantityClickListener;
    /**
     * Receives showEmpty with a coupon's ID when the user taps the take button on an available
     * coupon.
     */
    private CounterContract couponReceiver;

    public ShoppingCartAdapter(List<ShoppingCarListSC.ShoppingCartSupplier> suppliers, OnCartChangeListener listener, View.OnClickListener quantityClickListener,
                               CouponsView couponsView, CounterContract counterContract) {
        super();
        this.suppliers = suppliers;
        // The inflater comes from the application object, not an activity.
        this.inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cartListener = listener;
        this.quantityClickListener = quantityClickListener;
        this.couponReceiver = counterContract;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setGroupClickListener(View.OnClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public void setChildClickListener(View.OnClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * 某供应商所有产品是否被选中（没有可选产品时为 false）
     */
    public boolean isSupplierAllSelected(ShoppingCarListSC.ShoppingCartSupplier supplier) {
        boolean allSelected = true;
        boolean noneCounted = true;
        for (ProductShoppingCar product : supplier.getProducts()) {
            if (editMode) {
                if (!product.isSelected()) {
                    allSelected = false;
                    break;
                }
            } else {
                if (product.getIsOffShelf() != 0)
                    continue;
                if (!product.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
            // Reached only for products that were counted and selected. Example: in normal mode, a
            // supplier whose products are all off shelf never reaches this line, so the method
            // returns false.
            noneCounted = false;
        }

        // An empty supplier also yields false, because noneCounted stays true.
        return allSelected && !noneCounted;
    }

    /**
     * 所有供应商的所有产品是否被选中（没有可选产品时为 false）
     */
    public boolean isAllSelected() {
        // Returns false at the first unselected countable product. With nothing countable, such as
        // an empty cart or only off-shelf products in normal mode, it also returns false.
        boolean noneCounted = true;
        for (ShoppingCarListSC.ShoppingCartSupplier supplier : suppliers) {
            for (ProductShoppingCar product : supplier.getProducts()) {
                if (editMode) {
                    if (!product.isSelected()) {
                        return false;
                    }
                } else {
                    if (product.getIsOffShelf() != 0)
                        continue;
                    if (!product.isSelected()) {
                        return false;
                    }
                }
                noneCounted = false;
            }
        }
        return !noneCounted;
    }

    /**
     * 某供应商所有产品全选或全部不选
     */
    public void setSupplierSelected(ShoppingCarListSC.ShoppingCartSupplier supplier, boolean allSelected) {
        // 同一时间只能选中一个供应商，但是多个产品
        for (ShoppingCarListSC.ShoppingCartSupplier item : suppliers) {
            // Compared by reference, so the argument must be the same object held in suppliers.
            if (item == supplier) {
                for (ProductShoppingCar product : supplier.getProducts()) {
                    // Outside edit mode, off-shelf products keep their current flag.
                    if (editMode || product.getIsOffShelf() == 0)
                        product.setSelected(allSelected);
                }
            } else {
                // Outside edit mode, other suppliers are cleared. In edit mode they are left
                // alone.
                if (!editMode)
                    for (ProductShoppingCar product : item.getProducts()) {
                        product.setSelected(false);
                    }
            }
        }
    }

    /**
     * 所有供应商所有产品全选或全部不选
     */
    public void setAllSelected(boolean allSelected) {
        // Unlike setSupplierSelected, this does not clear other suppliers, so in normal mode the
        // on-shelf products of every supplier can end up selected.
        for (ShoppingCarListSC.ShoppingCartSupplier supplier : suppliers) {
            for (ProductShoppingCar product : supplier.getProducts()) {
                if (editMode || product.getIsOffShelf() == 0)
                    product.setSelected(allSelected);
            }
        }
    }

    @Override
    public int getCount() {
        return suppliers == null ? 0 : suppliers.size();
    }

    @Override
    public Object getItem(int i) {
        return suppliers == null ? null : suppliers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ShoppingCartGroupViewHolder groupViewHolder;
        if (view == null) {
            groupViewHolder = new ShoppingCartGroupViewHolder();
            // Inflated without a parent, so the root's layout parameters are not resolved against
            // the list.
            view = inflater.inflate(R.layout.shopping_car_group_item, null);
            groupViewHolder.groupLayout = (RelativeLayout) view.findViewById(R.id.shopping_car_group);
            groupViewHolder.selectIcon = (ImageView) view.findViewById(R.id.shopping_car_group_select);
            groupViewHolder.nameText = (TextView) view.findViewById(R.id.shopping_car_group_name);
            groupViewHolder.productContainer = (LinearLayout) view.findViewById(R.id.shopping_car_group_layout);
            groupViewHolder.couponLayout = (LinearLayout) view.findViewById(R.id.shopping_car_coupon);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (ShoppingCartGroupViewHolder) view.getTag();
        }
        final ShoppingCarListSC.ShoppingCartSupplier supplier = suppliers.get(i);
        if (groupClickListener != null) {
            // The tag here is the supplier's inner supplier object, while the select icon's tag is
            // the whole group entry.
            groupViewHolder.groupLayout.setTag(supplier.getSupplier());
            groupViewHolder.groupLayout.setOnClickListener(groupClickListener);
        }
        // The radio icon reflects isSupplierAllSelected, so it changes with editMode as well.
        groupViewHolder.selectIcon.setImageResource(isSupplierAllSelected(supplier) ? R.mipmap.radio_button_check
                : R.mipmap.radio_button_uncheck);
        groupViewHolder.selectIcon.setOnClickListener(groupSelectListener);
        groupViewHolder.selectIcon.setTag(supplier);
        groupViewHolder.nameText.setText(supplier.getSupplier().getShopName());
        // Product views are rebuilt on every bind, so a recycled row never keeps another
        // supplier's products.
        groupViewHolder.productContainer.removeAllViews();

        if (supplier.getConpons() != null && !supplier.getConpons().isEmpty()) {
            groupViewHolder.couponLayout.setVisibility(View.VISIBLE);
            // Final copy so the click handler can anchor the popup under this row's group layout.
            final ShoppingCartGroupViewHolder anchorHolder = groupViewHolder;
            groupViewHolder.couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new popup with its own coupon list.
                    View popView = inflater.inflate(R.layout.item_shop_car_coupon_pop, null);
                    PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                    popupWindow.update();
                    // With a background set and outside touch on, touching outside the popup
                    // dismisses it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setTouchable(true);
                    popupWindow.setFocusable(true);
                    ListView listView = (ListView) popView.findViewById(R.id.item_shop_car_coupon);
                    // Kept in a field so markCouponReceived can refresh the list. Each new popup
                    // replaces the previous adapter.
                    couponAdapter = new BaseListAdapter<CouponsListData.Coupons>(RalderioApplication.getInstance(), supplier.getConpons(),
                            R.layout.item_shop_car_coupon_detail) {
                        @Override
                        public void convert(final ViewHolder viewHolder, final CouponsListData.Coupons coupons, boolean isFirst) {
                            new CouponDisplay(coupons) {

                                @Override
                                public void setPeriodText(String text) {
                                    viewHolder.setText(R.id.item_coupon_detail_valid_date, (CharSequence) text);
                                }

                                @Override
                                public void setAvailable(boolean coupon) {
                                    TextView view = (TextView) viewHolder.findView(R.id.item_coupon_detail_receive);
                                    // Availability comes from CouponDisplay. An available coupon
                                    // gets a take button with a click handler, and a taken one
                                    // gets the grey 已领取 label.
                                    if (coupon) {
                                        view.setText(" 领取 ");
                                        view.setTextColor(RalderioApplication.getInstance().getResources().getColor(R.color.white));
                                        view.setBackgroundResource(R.drawable.shape_item_coupon_receive);
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Remembered so markCouponReceived knows which
                                                // coupon to flag later.
                                                selectedCoupon = coupons;
                                                couponReceiver.showEmpty(coupons.getID());
                                            }
                                        });
                                    } else {
                                        view.setText("已领取");
                                        view.setTextColor(RalderioApplication.getInstance().getResources().getColor(R.color.coloraaa));
                                        view.setBackgroundResource(R.drawable.shape_item_coupon_received);
                                    }
                                }

                                @Override
                                public void setConditionText(String text) {
                                    viewHolder.setText(R.id.item_coupon_detail_description, (CharSequence) text);
                                }

                                @Override
                                public void setDiscountText(String text) {
                                    // The amount gets a ¥ prefix, so text 10 shows ¥10.
                                    viewHolder.setText(R.id.item_coupon_detail_amount, (CharSequence) ("¥" + text));
                                }
                            };
                        }
                    };
                    listView.setAdapter(couponAdapter);
                    if (!popupWindow.isShowing())
                        popupWindow.showAsDropDown(anchorHolder.groupLayout, 54, 0);
                    else popupWindow.dismiss();
                }
            });
        } else {
            groupViewHolder.couponLayout.setVisibility(View.GONE);
        }

        // One fresh child view is inflated per product on each bind, with no reuse between binds.
        for (int childIndex = 0; childIndex < supplier.getProducts().size(); childIndex++) {
            ProductShoppingCar product = supplier.getProducts().get(childIndex);
            View childView = inflater.inflate(R.layout.shopping_car_child_item, null);
            RelativeLayout childLayout = (RelativeLayout) childView.findViewById(R.id.shopping_car_child);
            if (childClickListener != null) {
                // The tag and listener are set only when a child click listener was registered
                // before this bind.
                childLayout.setTag(product);
                childLayout.setOnClickListener(childClickListener);
            }
            ImageView selectImage = (ImageView) childView.findViewById(R.id.shopping_car_child_select);
            selectImage.setTag(product);
            selectImage.setOnClickListener(childSelectListener);

            ImageView cimage = (ImageView) childView.findViewById(R.id.shopping_car_child_image);
            TextView pname = (TextView) childView.findViewById(R.id.shopping_car_child_name);
            TextView spec = (TextView) childView.findViewById(R.id.shopping_car_child_sku_text);
            TextView price = (TextView) childView.findViewById(R.id.shopping_car_child_price);
            TextView quantity = (TextView) childView.findViewById(R.id.shopping_car_child_num);
            quantity.setTag(product);
            // The quantity view carries its product as tag, so the shared quantity listener can
            // tell which product was tapped.
            quantity.setOnClickListener(quantityClickListener);

            TextView statusText = (TextView) childView.findViewById(R.id.shopping_car_child_status);
            View bottomLine = childView.findViewById(R.id.shopping_car_child_bottom_line);
            View offShelfMask = childView.findViewById(R.id.shopping_car_child_off);

            // The check icon mirrors the product's own selected flag, which the listeners above
            // toggle.
            selectImage.setImageResource(product.isSelected() ? R.mipmap.setting_checked : R.mipmap.setting_uncheck);
            ImageLoader.getInstance().displayImage(product.getDefaultPicture(), cimage);
            pname.setText(product.getProName());
            // An empty SKU text leaves the spec followed by two spaces; for example, spec 500g
            // gives "500g  ".
            if (StringUtils.isEmpty(product.getSkuText())){
                spec.setText(String.format("%s  %s", product.getSpec(), ""));
            }else {
                spec.setText(String.format("%s  %s", product.getSpec(), product.getSkuText()));
            }
            // Example: if formatPrice returns 12.50 and the unit name is 箱, the text is ¥12.50元/箱.
            price.setText(String.format("¥%s元/%s", StringUtils.formatPrice(product.getUnitPrice()), product.getUnitName()));
            quantity.setText(String.valueOf(product.getQuantity()));
            //库存不足
            if (product.getUnitsInStock() < product.getQuantity()) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("商品库存不足");
            }
            // The off-shelf message overrides the stock message. The status is hidden only when
            // the product is on shelf and stock covers the quantity. Example: stock 2, quantity 5
            // and isOffShelf 0 shows 商品库存不足, while isOffShelf 1 shows 此商品已下架 whatever the stock.
            if (product.getIsOffShelf() == 1) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("此商品已下架");
            } else if (product.getUnitsInStock() >= product.getQuantity()) {
                statusText.setVisibility(View.GONE);
            }
            // The last product's divider is made invisible, so the group ends without a line while
            // keeping the divider's space.
            if (supplier.getProducts().size() > 0 && childIndex == supplier.getProducts().size() - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            // The off-shelf mask shows only outside edit mode, so in edit mode off-shelf products
            // look and act like any other.
            offShelfMask.setVisibility(product.getIsOffShelf() != 0 && !editMode ? View.VISIBLE : View.GONE);
            groupViewHolder.productContainer.addView(childView);
        }
        return view;
    }

    //======================================================================================
    // 优惠券
    //======================================================================================
    BaseListAdapter<CouponsListData.Coupons> couponAdapter;
    CouponsListData.Coupons selectedCoupon;

    /**
     * Sets the remembered coupon's receive status to 1 and invalidates the popup's list so its
     * button redraws as taken. It does nothing before any coupon has been tapped.
     */
    public void markCouponReceived() {
        if (selectedCoupon != null) {
            selectedCoupon.setReceiveStatus(1);
            couponAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Cached views of one supplier row. Product views are not cached and are rebuilt on each bind.
     */
    class ShoppingCartGroupViewHolder {
        RelativeLayout groupLayout;
        ImageView selectIcon;
        TextView nameText;
        LinearLayout productContainer;
        LinearLayout couponLayout;
    }

    /**
     * Called after the select icons change any product's selection, so the owner can react to the
     * new state.
     */
    public interface OnCartChangeListener {
        void onCartChanged();
    }
}
