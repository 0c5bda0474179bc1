package mvp;

/**
 * A presenter that a screen starts once it is set (BasesActivity.setPresenter).
 */
public interface Presenter {
    /**
     * Called after the presenter is set on its screen; its work begins here.
     */
    void start();
}
