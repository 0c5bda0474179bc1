/*
 * Callbacks for header interactions: title tap, left and right buttons, search, and cancel.
 */
package dn;

public interface HeaderCallback {
	
	void onTitleClick();
    void onLeftClick();
	void onRightClick();
	void onSearchClick();
	void onCancel();
}
