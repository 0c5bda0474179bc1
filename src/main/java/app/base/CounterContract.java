/*
 * Declares progress callbacks that take an index, a count with a ratio, a range with a count, or
 * an empty-state value.
 */
package app.base;

public interface CounterContract {
    void showProgress(int index);

    void showProgressRatio(int count, float ratio);

    void showProgressRange(int from, int to, int count);

    void showEmpty(int progress);
}
