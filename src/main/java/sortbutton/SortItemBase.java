/*
 * Holds the icon, label and container views that each sort state passes unchanged to the state it
 * builds next.
 */
package sortbutton;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sortstate.SortTabSelector;

public abstract class SortItemBase implements TimeFilterView {
    /**
     * Starts at DESCENDING; the render methods set the background only for this value.
     */
    protected int direction = SortTabSelector.DESCENDING;
    protected TimeFilterView nextState;
    protected ImageView icon;
    protected ViewGroup container;
    protected TextView label;

    SortItemBase(ImageView icon, TextView label, ViewGroup container) {
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
