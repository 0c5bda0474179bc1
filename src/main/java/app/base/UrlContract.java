/*
 * Declares one callback that takes a title string.
 */
package app.base;

public interface UrlContract {
    void showUrl(String title);
}
