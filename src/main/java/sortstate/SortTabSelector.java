/*
 * Holds the current sort item state; select lets that state replace itself, then draws whichever
 * state is current.
 */
package sortstate;

import sortbutton.TimeFilterView;

/**
 * @Title: SortTabSelector.java
 * @Description: 筛选状态
 */
public class SortTabSelector {

    private TimeFilterView current;
    public static final int DESCENDING = 0;
    public static final int ASCENDING = 1;

    public TimeFilterView getCurrent() {
        return current;
    }

    public void setCurrent(TimeFilterView current) {
        this.current = current;
    }

    /**
     * current is read again after updateState, so render reaches the newly installed state;
     * setCurrent must run first or current is null.
     */
    public void select(int direction) {
        current.updateState(this, direction);
        current.render();
    }

    public void refresh() {
        current.render();
    }
}
