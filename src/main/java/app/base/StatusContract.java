/*
 * Declares status updates by position or by name, and a setter for a boolean flag.
 */
package app.base;

public interface StatusContract {
    void updateStatus(int position, int status);

    void updateStatusByName(String name, int status);

    void setFlag(boolean flag);
}
