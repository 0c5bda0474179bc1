/*
 * A mutable holder pairing an int type, a String label and an int position, with plain accessors
 * and no validation. The fields start at 0, null and 0.
 */
package com.ralderio.buyer.view;

public class ValueHolder {
    private int type;
    private String label;
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
