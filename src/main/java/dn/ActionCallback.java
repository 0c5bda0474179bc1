/*
 * Single callback with no arguments for reporting that an action happened.
 */
package dn;

public interface ActionCallback {

    void onAction();
}
