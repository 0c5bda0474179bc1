/*
 * Describes one logistics option by id, name and a minimum weight, with plain getters and setters.
 */
package com.ralderio.buyer.entity;

public class Logistic {
    private int LogisticID;
    private String LogisticName;
    /**
     * Stored as a double that defaults to 0.0 when not set; no code here requires a non-negative
     * value.
     */
    private double MinWeight;

    public int getLogisticID() {
        return LogisticID;
    }

    public void setLogisticID(int logisticID) {
        LogisticID = logisticID;
    }

    public String getLogisticName() {
        return LogisticName;
    }

    public void setLogisticName(String logisticName) {
        LogisticName = logisticName;
    }

    public double getMinWeight() {
        return MinWeight;
    }

    public void setMinWeight(double minWeight) {
        MinWeight = minWeight;
    }
}
