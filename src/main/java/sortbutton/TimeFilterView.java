/*
 * updateState may swap the selector's current state; render then redraws the views.
 */
package sortbutton;

import sortstate.SortTabSelector;

/**
 * @Title: TimeFilterView.java
 * @Description: 排序按钮状态
 */
public interface TimeFilterView {
    void setDirection(int o);

    void updateState(SortTabSelector selector, int i);

    void render();
}
