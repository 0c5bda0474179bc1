// Stand-in for com.github.lzyzsd.circleprogress.ArcProgress (not served here): an open ring that
// fills with the progress (0 to 100), the percentage written inside.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {

    private static final int MAX = 100;
    private static final float SWEEP = 270f;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint done = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        // The library styles the arc from these attrs (stroke width, colours, max); this stub
        // reads none of them.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(6 * density);
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setColor(Color.LTGRAY);
        done.set(track);
        done.setColor(Color.rgb(0x2e, 0x7d, 0x32));
        text.setColor(Color.DKGRAY);
        text.setTextSize(24 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Values are clamped to 0..100 here, whereas the library wraps a value above max modulo
        // max.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        box.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = 90 + (360 - SWEEP) / 2;
        canvas.drawArc(box, start, SWEEP, false, track);
        canvas.drawArc(box, start, SWEEP * progress / MAX, false, done);
        canvas.drawText(progress + "%", box.centerX(), box.centerY() - (text.descent() + text.ascent()) / 2, text);
    }
}
