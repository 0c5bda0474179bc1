/*
 * Declares tag callbacks by position or text, a cart-number tag, a count for cart ids, and calls
 * that clear, remove, hide, show and refresh tags.
 */
package app.base;

public interface TagContract {
    void showTagAt(int position);

    void showTagText(int position, String text);

    void showTag(String cartNumber);

    void showTagCount(String cartIds, int count);

    void clearTags();

    void removeTagAt(int position);

    void hideTags();

    void showTags();

    void refreshTags();
}
