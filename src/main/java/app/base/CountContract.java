/*
 * Declares one callback that passes a single int count.
 */
package app.base;

public interface CountContract {
    void showCount(int count);
}
