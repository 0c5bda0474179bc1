/*
 * Checked state of the price sort item: shows the checked top icon and accent label. On select,
 * ASCENDING moves to the checked sales state and DESCENDING goes back to the unchecked price
 * state, each time registering the new state on the selector.
 */
package sortbutton;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;

import sortstate.SortTabSelector;

/**
 * @Title: PriceSortSwitcher.java
 * @Description: 价格切换
 */
public class PriceSortSwitcher extends SortItemBase {


    PriceSortSwitcher(ImageView icon, TextView label, ViewGroup container) {
        super(icon, label, container);
    }

    @Override
    public void updateState(SortTabSelector selector, int direction) {

        if (direction == SortTabSelector.ASCENDING) {
            nextState = new SalesSortSwitcher(icon, label, container);
            // The new state receives this object's stored direction field, not the direction
            // argument, which the parameter shadows inside this method.
            nextState.setDirection(this.direction);
            selector.setCurrent(nextState);
        }

        if (direction == SortTabSelector.DESCENDING) {
            nextState = new PriceSortTab(icon, label, container);
            nextState.setDirection(this.direction);
            selector.setCurrent(nextState);
        }
    }

    @Override
    public void render() {
        icon.setImageResource(R.mipmap.sort_top_checked);
        label.setTextColor(RalderioApplication.getInstance().getResources().getColor(R.color.colorff690e));

        if (direction == SortTabSelector.DESCENDING) {
            container.setBackgroundColor(RalderioApplication.getInstance().getResources().getColor(R.color.white	));
        }
    }
}
