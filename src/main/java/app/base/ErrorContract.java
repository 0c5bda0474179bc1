/*
 * Declares two error callbacks, one with an int code and a message, one with the message alone.
 */
package app.base;

public interface ErrorContract {
    void showErrorCode(int errorCode, String errorMsg);

    void showErrorMessage(String errorMsg);
}
