/*
 * Checked state of the sales sort item: shows the checked bottom icon and accent label. ASCENDING
 * moves to the checked price state and DESCENDING to the unchecked sales state, so repeated
 * ASCENDING selects alternate between the two checked states.
 */
package sortbutton;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;

import sortstate.SortTabSelector;

/**
 * @Title: SalesSortSwitcher.java
 * @Description: 销量切换
 */
public class SalesSortSwitcher extends SortItemBase {


    SalesSortSwitcher(ImageView icon, TextView label, ViewGroup container) {
        super(icon, label, container);
    }

    @Override
    public void updateState(SortTabSelector selector, int direction) {

        if (direction == SortTabSelector.ASCENDING) {
            nextState = new PriceSortSwitcher(icon, label, container);
            // Copies the stored direction field, not the argument, into the new state; its render
            // changes the background only if that copied value is DESCENDING.
            nextState.setDirection(this.direction);
            selector.setCurrent(nextState);
        }

        if (direction == SortTabSelector.DESCENDING) {
            nextState = new SalesSortTab(icon, label, container);
            nextState.setDirection(this.direction);
            selector.setCurrent(nextState);
        }

    }

    @Override
    public void render() {
        icon.setImageResource(R.mipmap.sort_below_checked);
        label.setTextColor(RalderioApplication.getInstance().getResources().getColor(R.color.colorff690e));
        if (direction == SortTabSelector.DESCENDING) {
            container.setBackgroundColor(RalderioApplication.getInstance().getResources().getColor(R.color.white	));
        }
    }
}
