package app.state;

import app.paging.PagedBase;

public abstract class FilterState extends PagedBase {

    private String label = "";

    private int sortOrder = 0;

    private int status = 0;

    private int level = 0;

    private int flags = 0;

    private float scaleX = 0f;

    private float scaleY = 0f;

    private int rate = 0;

    private int code = 0;

    private int mode = 0;

    private int kind = 0;

    // --- Getters and Setters ---

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public int getFlags() {
        return flags;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getMode() {
        return mode;
    }

    public int getRate() {
        return rate;
    }

    // --- Utility Methods ---

    /**
     * Resets all filter-related fields to default values,
     * and sets the page size back to 20 and page number to 1.
     */
    @Override
    public void initState() {
        // Paging is reset here without calling reloadData(), unlike resetPage(); callers must
        // trigger a reload themselves.
        pageSize = 20;
        page = 1;
        // label is left unchanged by this reset, so a label set before initState() survives it.
        sortOrder = 0;
        status = 0;
        level = 0;
        flags = 0;
        scaleX = 0f;
        scaleY = 0f;
        rate = 0;
        code = 0;
        mode = 0;
        kind = 0;
    }

    /**
     * Clears the filter status.
     */
    public void clearStatus() {
        status = 0;
    }

    /**
     * Sets the filter status to 3.
     */
    public void setStatusThree() {
        // status only ever holds 0 to 3 through these setters; no setter takes an arbitrary value.
        status = 3;
    }

    /**
     * Sets the filter status to 2.
     */
    public void setStatusTwo() {
        status = 2;
    }

    /**
     * Sets the filter status to 1.
     */
    public void setStatusOne() {
        status = 1;
    }

    /**
     * Clears all flags.
     */
    public void clearFlags() {
        flags = 0;
    }

    /**
     * Sets the flags to 1.
     */
    public void setFlagBasic() {
        // Replaces any previous flag value, including the extended one.
        flags = 1;
    }

    /**
     * Sets the flags to 128.
     */
    public void setFlagExtended() {
        // Assigns the value outright rather than OR-ing it in, so the basic flag is cleared when
        // this is called.
        flags = 128;
    }
}
