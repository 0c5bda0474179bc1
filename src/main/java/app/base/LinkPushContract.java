/*
 * Declares six loaders, each taking one int that LinkPushPresenter sends as a request parameter.
 */
package app.base;

public interface LinkPushContract {
    void loadChannel(int id);

    void loadAd(int id);

    void loadF1(int id);

    void loadF2(int id);

    void loadF3(int id);

    void loadF4(int id);
}
