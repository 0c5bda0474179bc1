/*
 * Builds the fragments and titles for the order management tabs. Each getItem call creates a new
 * fragment and passes true only to the one whose position equals the tabIndex given at
 * construction. It also stores that fragment in the matching field so the getters can return it.
 * The getters return null for any page whose getItem has not yet run on this adapter.
 */
package adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.order.OrderAllFragment;
import app.order.OrderWaitCommentFragment;
import app.order.OrderWaitPayFragment;
import app.order.OrderWaitReceiveFragment;
import app.order.OrderWaitRefundFragment;
import app.order.OrderWaitSendFragment;
import app.util.LogUtils;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;

/**
 * Pager for the six order-status tabs; positions 0 to 5 map to all, wait pay, wait send, wait
 * receive, wait comment and wait refund, and titles in getPageTitle must use the same order.
 */
public class OrderManagePagerAdapter extends FragmentPagerAdapter {

    private OrderAllFragment allOrderFragment;

    private OrderWaitPayFragment waitPayFragment;

    private OrderWaitSendFragment waitSendFragment;

    private OrderWaitReceiveFragment waitReceiveFragment;

    private OrderWaitCommentFragment waitCommentFragment;

    private OrderWaitRefundFragment waitRefundFragment;

    /**
     * Set once in the constructor and read only in getItem. Example: with tabIndex 2, only the
     * wait-send fragment is created with true, and the other five get false.
     */
    private int tabIndex;

    public OrderManagePagerAdapter(FragmentManager fm, int tabIndex) {
        super(fm);
        this.tabIndex = tabIndex;
    }

    // fragment for the page at position i
    @Override
    public Fragment getItem(int i) {
        // Logs each position the pager asks for, which shows when pages are created.
        LogUtils.logDebug("getItem", String.valueOf(i));
        if (i == 0) {
            // Each branch overwrites its field, so the field always refers to the most recent
            // fragment made for that position.
            allOrderFragment = OrderAllFragment.newInstance(tabIndex == 0 ? true : false);
            return allOrderFragment;
        } else if (i == 1) {
            waitPayFragment = OrderWaitPayFragment.newInstance(tabIndex == 1 ? true : false);
            return waitPayFragment;
        } else if (i == 2) {
            waitSendFragment = OrderWaitSendFragment.newInstance(tabIndex == 2 ? true : false);
            return waitSendFragment;
        } else if (i == 3) {
            waitReceiveFragment = OrderWaitReceiveFragment.newInstance(tabIndex == 3 ? true : false);
            return waitReceiveFragment;
        } else if (i == 4) {
            waitCommentFragment = OrderWaitCommentFragment.newInstance(tabIndex == 4 ? true : false);
            return waitCommentFragment;
        } else if (i == 5) {
            waitRefundFragment = OrderWaitRefundFragment.newInstance(tabIndex == 5 ? true : false);
            return waitRefundFragment;
        } else {
            // Unreachable while getCount returns 6; only a fallback.
            return new Fragment();
        }
    }

    // number of pages
    @Override
    public int getCount() {
        // Must match the number of branches in getItem and getPageTitle.
        return 6;
    }

    // title of the page at position
    @Override
    public CharSequence getPageTitle(int position) {
        // Each title is read from the application's string resources on every call, in the same
        // position order as getItem.
        if (position == 0) {
            return RalderioApplication.getInstance().getString(R.string.order_manage_all);
        } else if (position == 1) {
            return RalderioApplication.getInstance().getString(R.string.order_manage_wait_pay);
        } else if (position == 2) {
            return RalderioApplication.getInstance().getString(R.string.order_manage_wait_send);
        } else if (position == 3) {
            return RalderioApplication.getInstance().getString(R.string.order_manage_wait_receive);
        } else if (position == 4) {
            return RalderioApplication.getInstance().getString(R.string.order_manage_wait_comment);
        } else if (position == 5) {
            return RalderioApplication.getInstance().getString(R.string.order_manage_wait_refund);
        } else {
            // A position outside 0 to 5 gets an empty title rather than an exception.
            return "";
        }
    }

    /**
     * Returns null until getItem(1) has run. After that it returns the fragment from the latest
     * such call.
     */
    public OrderWaitPayFragment getWaitPayFragment() {
        return waitPayFragment;
    }

    public OrderWaitSendFragment getWaitSendFragment() {
        return waitSendFragment;
    }

    public OrderWaitReceiveFragment getWaitReceiveFragment() {
        return waitReceiveFragment;
    }

    public OrderAllFragment getAllOrderFragment() {
        return allOrderFragment;
    }

    /**
     * Returns null until getItem(4) has run. Each later call replaces the stored fragment.
     */
    public OrderWaitCommentFragment getWaitCommentFragment() {
        return waitCommentFragment;
    }

    public OrderWaitRefundFragment getWaitRefundFragment() {
        return waitRefundFragment;
    }
}
