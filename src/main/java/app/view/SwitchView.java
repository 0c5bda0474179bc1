/*
 * A view whose only extra callback sets a checked or unchecked state.
 */
package app.view;

public interface SwitchView extends BaseView {

    void setSwitchState(boolean isChecked);
}
