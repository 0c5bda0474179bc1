/*
 * Holds paging state from PagedBase plus a label. Its three PageListener hooks are empty, so
 * resetPage and nextPage change only the page number. sortOrder, status and level have no setters
 * and stay 0.
 */
package app.state;

import app.paging.PagedBase;

public class ItemState extends PagedBase {

    private String label = "";

    private int sortOrder = 0;

    private int status = 0;

    private int level = 0;

    // --- Getters and Setters ---

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    // --- Utility Methods ---

    @Override
    public void initState() {

    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onLoadFinished() {

    }
}
