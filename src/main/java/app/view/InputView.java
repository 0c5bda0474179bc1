/*
 * Callbacks for a view that shows an input result message or a load failure.
 */
package app.view;

public interface InputView extends BaseView {

    void showInputResult(String message);

    void showLoadingFailed();
}
