/*
 * Runs a presenter's setup against its activity: start calls initView and then loadData, and does
 * nothing when the presenter was given a null activity.
 */
package frame;

import mvp.Presenter;

public abstract class BasePresenter implements Presenter {
    protected BasesActivity activity;
    protected String tag;

    public BasePresenter(BasesActivity view) {
        activity = view;
        tag = getClass().getName();
    }

    @Override
    public void start() {
        if(activity != null) {
            initView();
            loadData();
        }
    }

    protected abstract void loadData();

    protected abstract void initView();

}
