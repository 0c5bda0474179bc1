package app.view;

/**
 * View reporting load failure or an error code and message.
 */
public interface StatusView extends BaseView {

    void showLoadingFailed();

    void showStatusError(int code, String message);
}
