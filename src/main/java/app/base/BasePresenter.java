/*
 * Base class for presenters. The constructor stores the view and then calls the subclass's
 * initModel, so a model exists once construction ends.
 */
package app.base;

import app.view.BaseView;

/**
 * 基本的presenter抽象类
 *
 */
public abstract class BasePresenter<V extends BaseView> {

    public V view;

    public BasePresenter(V view) {
        setView(view);
        // This call runs before subclass field initializers, so a subclass model field given an
        // initializer would overwrite what initModel set.
        initModel();
    }

    public void setView(V view) {
        this.view = view;
    }

    /**
     * 初始化Presenter的model层
     */
    public abstract void initModel();
}
