/*
 * Declares a single parameterless action, loadHome, which LargeCargoPresenter2 implements.
 */
package app.base;

public interface LargeCargoContract {

    void loadHome();
}
