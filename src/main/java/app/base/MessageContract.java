/*
 * Declares one callback for an error with an int status and a message, and one for plain text.
 */
package app.base;

public interface MessageContract {
    void showError(int status, String msg);

    void showText(String msg);
}
