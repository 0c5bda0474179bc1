/*
 * Declares one callback that passes a level, hidePrice and hideTitle as ints.
 */
package app.base;

public interface RatingContract {
    void showRating(int level, int hidePrice, int hideTitle);
}
