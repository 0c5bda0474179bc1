/*
 * A view whose only extra callback turns it enabled or disabled.
 */
package app.view;

public interface EnableView extends BaseView {

    void setEnabled(boolean enabled);
}
