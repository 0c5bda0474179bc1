/*
 * Header for a product page with three text tabs and a cart icon, inflated from a layout and added
 * to centerContentContainer. selectedTab holds the current tab. Clicking a different tab updates
 * selectedTab, restyles all three tabs through createPopupMenu, and then notifies the optional
 * TabListener. Clicking the cart opens the shopping cart screen and leaves the selection
 * unchanged.
 */
package dn;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.ShoppingCarActivityCopy;

import frame.BasesActivity;
import frame.FilterPanel;

public class ProductDetailsTitleBar extends FilterPanel implements View.OnClickListener {


    /**
     * Tab indices passed to TabListener. TAB_CART is never stored in selectedTab or reported by
     * onClick, because a cart tap only opens another screen.
     */
    public static final int TAB_PRODUCT = 0;
    public static final int TAB_DETAILS = 1;
    public static final int TAB_ASSESSMENT = 2;
    public static final int TAB_CART = 3;

    int selectedTab = TAB_PRODUCT;

    Bundle savedState;

    private TabListener listener;

    /**
     * Field initializers run after super(activity), so activity is usable here. The tab and cart
     * lookups below depend on this view already being inflated.
     */
    private View titleView = activity.inflateView(R.layout.titlebar_product_details);
    private TextView productTab = (TextView) titleView.findViewById(R.id.pro_title_product);
    private TextView detailsTab = (TextView) titleView.findViewById(R.id.pro_title_details);
    private TextView assessmentTab = (TextView) titleView.findViewById(R.id.pro_title_assessment);
    private ImageView cartButton = (ImageView) titleView.findViewById(R.id.pro_title_shop_car);


    public ProductDetailsTitleBar(BasesActivity activity) {
        super(activity);
    }

    /**
     * Calls createPopupMenu once so the initial tab (TAB_PRODUCT by default) shows as selected
     * before any click happens.
     */
    @Override
    protected void onCreateTitle() {
        centerContentContainer.addView(titleView);

        productTab.setOnClickListener(this);
        detailsTab.setOnClickListener(this);
        assessmentTab.setOnClickListener(this);
        cartButton.setOnClickListener(this);

        createPopupMenu();

    }

    /**
     * setBackground needs API 16, hence the annotation. Despite its name, this method only applies
     * tab styling and creates no menu.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createPopupMenu() {

        // Every branch sets all three tabs, giving the selected one the bar background and orange
        // text and clearing the others to gray with no background. A value with no case, such as
        // TAB_CART, leaves the current styling untouched.
        switch (selectedTab) {
            case TAB_PRODUCT:
                productTab.setBackgroundResource(R.mipmap.text_bar);
                productTab.setTextColor(activity.getResources().getColor(R.color.colorff690e));
                detailsTab.setBackground(null);
                detailsTab.setTextColor(activity.getResources().getColor(R.color.text_color666));
                assessmentTab.setBackground(null);
                assessmentTab.setTextColor(activity.getResources().getColor(R.color.text_color666));
                break;
            case TAB_DETAILS:
                productTab.setBackground(null);
                productTab.setTextColor(activity.getResources().getColor(R.color.text_color666));
                detailsTab.setBackgroundResource(R.mipmap.text_bar);
                detailsTab.setTextColor(activity.getResources().getColor(R.color.colorff690e));
                assessmentTab.setBackground(null);
                assessmentTab.setTextColor(activity.getResources().getColor(R.color.text_color666));
                break;
            case TAB_ASSESSMENT:
                productTab.setBackground(null);
                productTab.setTextColor(activity.getResources().getColor(R.color.text_color666));
                detailsTab.setBackground(null);
                detailsTab.setTextColor(activity.getResources().getColor(R.color.text_color666));
                assessmentTab.setBackgroundResource(R.mipmap.text_bar);
                assessmentTab.setTextColor(activity.getResources().getColor(R.color.colorff690e));
                break;
        }
    }


    /**
     * Dispatches on the clicked view's id to one of the four views registered in onCreateTitle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pro_title_product:
                // Clicking the tab that is already selected does nothing, so the listener only
                // hears about real changes. Styling is updated before the listener is called.
                if (selectedTab != TAB_PRODUCT) {
                    selectedTab = TAB_PRODUCT;
                    createPopupMenu();
                    if (listener != null)
                        listener.onTabSelected(TAB_PRODUCT);
                }

                break;
            case R.id.pro_title_details:
                if (selectedTab != TAB_DETAILS) {
                    selectedTab = TAB_DETAILS;
                    createPopupMenu();
                    if (listener != null)
                        listener.onTabSelected(TAB_DETAILS);
                }
                break;
            case R.id.pro_title_assessment:
                if (selectedTab != TAB_ASSESSMENT) {
                    selectedTab = TAB_ASSESSMENT;
                    createPopupMenu();
                    if (listener != null)
                        listener.onTabSelected(TAB_ASSESSMENT);
                }
                break;
            case R.id.pro_title_shop_car:
                activity.startActivity2(ShoppingCarActivityCopy.class);
                break;
        }

    }

    /**
     * Passing null is allowed; clicks then only change the styling.
     */
    public void setTabListener(TabListener listener) {
        this.listener = listener;
    }


    public interface TabListener {
        void onTabSelected(int position);
    }
}
