/*
 * Unchecked state of the price sort item: draws the unchecked top icon and grey label, ignores an
 * ASCENDING select, and on DESCENDING replaces itself on the selector with the checked price
 * state.
 */
package sortbutton;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;

import sortstate.SortTabSelector;

/**
 * @Title: PriceSortTab.java
 * @Description: 价格排序
 */
public class PriceSortTab extends SortItemBase {


    public PriceSortTab(ImageView icon, TextView label, ViewGroup container) {
        super(icon, label, container);
    }


    @Override
    public void updateState(SortTabSelector selector, int direction) {


        // Returning here leaves this object current, so SortTabSelector.select re-renders this
        // same unchecked look.
        if (direction == SortTabSelector.ASCENDING) {
            return;
        }

        if (direction == SortTabSelector.DESCENDING) {
            nextState = new PriceSortSwitcher(icon, label, container);
            nextState.setDirection(this.direction);
            selector.setCurrent(nextState);
        }
    }

    @Override
    public void render() {
        icon.setImageResource(R.mipmap.sort_top_unchecked);
        label.setTextColor(RalderioApplication.getInstance().getResources().getColor(R.color.text_color666));
        // Tests the stored field, not an argument; for any other value the container keeps
        // whatever colour it had.
        if (direction == SortTabSelector.DESCENDING) {
            container.setBackgroundColor(RalderioApplication.getInstance().getResources().getColor(R.color.colore7));
        }
    }
}
