/*
 * A LinearLayout whose children are tab titles. Beneath them it draws a colored indicator under
 * the selected tab, a full-width bottom border, and a vertical divider between each pair of
 * adjacent tabs. setScrollPosition supplies the selected index and a fractional offset toward the
 * next tab. onDraw then slides the indicator's edges, and blends its color, between those two
 * tabs. Colors come from a custom TabColorizer when one is set, otherwise from an internal
 * SimpleColorizer. Setting indicator or divider colors drops the custom colorizer, and every
 * setter invalidates the view to trigger a redraw.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标签栏
 */
class TabStripView extends LinearLayout {

	private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 1;
	/**
	 * The alpha given to the theme's foreground color to make the bottom border color.
	 */
	private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
	private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;
	private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33b5e5;

	/**
	 * Zero thickness becomes a stroke width of 0, which Paint draws as a one-pixel hairline.
	 */
	private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 0;
	private static final byte DEFAULT_DIVIDER_COLOR_ALPHA = 0x20;
	/**
	 * The fraction of the strip's height each divider spans, clamped to the range 0 to 1 in
	 * onDraw. At a height of 48 px, 0.5 gives 24 px.
	 */
	private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;

	private final int bottomBorderThickness;
	private final Paint bottomBorderPaint;

	private final int selectedIndicatorThickness;
	private final Paint selectedIndicatorPaint;

	private final int defaultBottomBorderColor;

	private final Paint dividerPaint;
	private final float dividerHeight;

	private int selectedPosition;
	/**
	 * The fraction of the way from the selected tab toward the next one. onDraw interpolates only
	 * when this is above zero.
	 */
	private float selectionOffset;
	/**
	 * When non-null, this colorizer takes priority over defaultTabColorizer.
	 */
	private SlidingTabLayout.TabColorizer customTabColorizer;
	private final SimpleColorizer defaultTabColorizer;

    TabStripView(Context context) {
		this(context, null);
	}

    TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout with no background skips onDraw by default. Clearing this flag makes the
        // indicator and dividers draw.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Resolves the theme's foreground color, following references, so the border and divider
        // tints match the theme.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        defaultBottomBorderColor = setColorAlpha(themeForegroundColor, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);
        defaultTabColorizer = new SimpleColorizer();
        defaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
        defaultTabColorizer.setDividerColors(setColorAlpha(themeForegroundColor, DEFAULT_DIVIDER_COLOR_ALPHA));

        // Used as pixels as it stands. Unlike the indicator thickness below, it is not multiplied
        // by density.
        bottomBorderThickness = DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS;
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);

        // The indicator thickness is converted from dips to whole pixels. At density 3 it is 6 px.
        selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        selectedIndicatorPaint = new Paint();

        dividerHeight = DEFAULT_DIVIDER_HEIGHT;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (DEFAULT_DIVIDER_THICKNESS_DIPS * density));
    }

	void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
		this.customTabColorizer = customTabColorizer;
		invalidate();
	}

	/**
	 * At least one color must be given, because each lookup takes the position modulo the array
	 * length. Colors repeat across tabs.
	 */
	void setSelectedIndicatorColors(int... colors) {
		customTabColorizer = null;
		defaultTabColorizer.setIndicatorColors(colors);
		invalidate();
	}

	void setDividerColors(int... colors) {
		customTabColorizer = null;
		defaultTabColorizer.setDividerColors(colors);
		invalidate();
	}

	/**
	 * Any later change of position or offset needs this call, because onDraw reads only these
	 * stored fields.
	 */
	void setScrollPosition(int position, float positionOffset) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();
		// The clamped fraction times the height. With 0.5 and a height of 48, dividers are 24 px
		// tall.
		final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
		final SlidingTabLayout.TabColorizer tabColorizer = customTabColorizer != null ? customTabColorizer:defaultTabColorizer;

		// 绘制我们底部颜色指示器背景
		if (childCount > 0) {
			// selectedPosition must be a valid child index, because getChildAt returns null
			// outside the range.
			View selectedTitle = getChildAt(selectedPosition);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();
			int color = tabColorizer.getIndicatorColor(selectedPosition);

			// Interpolation needs a forward offset and an existing next tab. On the last tab, the
			// indicator stays on that tab unblended.
			if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
				int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
				if (color != nextColor) {
					// The offset weights nextColor. At an offset of 0.25, a red channel of 200
					// moving toward 100 gives 100 × 0.25 + 200 × 0.75 = 175.
					color = blendColors(nextColor, color, selectionOffset);
				}

				// 从本页面中的一个标签的中心移动到其右边的一个
				View nextTitle = getChildAt(selectedPosition + 1);
				// Both edges move linearly. At an offset of 0.5, a left edge at 0 moving toward a
				// next left edge at 100 lands at 50.
				left = (int) (selectionOffset * nextTitle.getLeft() +
								(1.0f - selectionOffset) * left);
				right = (int) (selectionOffset * nextTitle.getRight() +
								(1.0f - selectionOffset) * right);
			}

			selectedIndicatorPaint.setColor(color);

			// The indicator is a band of selectedIndicatorThickness pixels along the bottom edge
			// of the strip.
			canvas.drawRect(left, height - selectedIndicatorThickness, right,
			                height, selectedIndicatorPaint);
		}

		//绘制底部边框矩形
		canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

		//分隔线
		int separatorTop = (height - dividerHeightPx) / 2;
		// There is one divider at each child's right edge except the last, so n tabs get n − 1
		// dividers. Each is vertically centered. With a height of 48 and 24 px dividers, they
		// start at y = 12.
		for (int i = 0; i < childCount - 1; i++) {
			View child = getChildAt(i);
			dividerPaint.setColor(tabColorizer.getDividerColor(i));
			canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
			                separatorTop + dividerHeightPx, dividerPaint);
		}
	}

	/**
	 * Keeps the red, green and blue channels and replaces the alpha. Because alpha is a byte, only
	 * values up to 0x7F pass through as intended.
	 */
	private static int setColorAlpha(int color, byte alpha) {
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}//重新设置color的alpha值

	/**
	 * ratio is color1's weight and 1 − ratio is color2's. The result is always opaque, because
	 * Color.rgb ignores both inputs' alpha.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		final float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		return Color.rgb((int) r, (int) g, (int) b);
	}

	/**
	 * The fallback colorizer, which cycles through its arrays by tab position.
	 */
	private static class SimpleColorizer implements SlidingTabLayout.TabColorizer {
		private int[] indicatorColors;
		private int[] dividerColors;
		@Override
		public final int getIndicatorColor(int position) {
			// The position wraps around the array. Tab 5 with three colors uses index 2.
			return indicatorColors[position % indicatorColors.length];
		}

		@Override
		public final int getDividerColor(int position) {
			return dividerColors[position % dividerColors.length];
		}

		void setIndicatorColors(int... colors) {
			indicatorColors = colors;
		}

		void setDividerColors(int... colors) {
			dividerColors = colors;
		}
	}
}
