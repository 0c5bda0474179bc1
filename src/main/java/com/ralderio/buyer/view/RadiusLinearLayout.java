/*
 * Gives the layout a rounded outline when it is built from XML. The two-argument constructor
 * builds a ShapeDrawable, a rounded rectangle with an inset hole painted in the border colour, and
 * sets it as the background. The shape reads the border fields once at that moment. The
 * one-argument constructor sets no background.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {

    ShapeDrawable background;
    int borderColour = Color.BLACK;
    int borderSize = 1;
    int roundRedii = 4;

    public int getBorderColour() {
        return borderColour;
    }

    /**
     * Only stores the value; the background built in the constructor is not rebuilt, so later
     * changes are not drawn.
     */
    public void setBorderColour(int borderColour) {
        this.borderColour = borderColour;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public int getRoundRedii() {
        return roundRedii;
    }

    public void setRoundRedii(int roundRedii) {
        this.roundRedii = roundRedii;
    }

    public RadiusLinearLayout(Context context) {
        super(context);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildBackground();
        // setBackground is API 16+, and older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
    }

    private void buildBackground() {
        // Each inset equals borderSize, so the hole sits that many pixels inside every edge. With
        // the default of 1, this leaves a 1 px ring.
        RectF rect = new RectF(borderSize, borderSize, borderSize, borderSize);
        // Eight values give an x and y radius for each of the four corners. The same array rounds
        // both the outer edge and the hole.
        float[] radius = new float[]{roundRedii, roundRedii, roundRedii, roundRedii, roundRedii, roundRedii, roundRedii, roundRedii};
        RoundRectShape rrs = new RoundRectShape(radius, rect, radius);
        background = new ShapeDrawable(rrs);
        background.getPaint().setColor(borderColour);
        // FILL_AND_STROKE paints the whole ring between the outer shape and the inset hole.
        background.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
