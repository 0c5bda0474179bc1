/*
 * Holds a count (Amount) and a float average (AvgScore) with getters and setters; setting one does
 * not change the other.
 */
package com.ralderio.buyer.entity;

public class ProductScoreData {
    private int Amount;
    private float AvgScore;

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public float getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(float avgScore) {
        AvgScore = avgScore;
    }
}
