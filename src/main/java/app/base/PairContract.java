/*
 * Declares one callback that passes a label string and a url string.
 */
package app.base;

public interface PairContract {
    void showPair(String label, String url);
}
