/*
 * Declares callbacks that pass one, two or three strings.
 */
package app.base;

public interface TextContract {
    void showText(String desc);

    void showTwoText(String desc, String tag);

    void showThreeText(String image, String desc, String tag);
}
