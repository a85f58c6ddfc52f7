/*
 * Draws, left to right inside the padding, a thin reached bar, the percentage text, then an
 * unreached bar; the text's width is reserved so bar and text together fill the view. setProgress
 * clamps into 0..max and redraws, and onMeasure asks for one and a half text heights plus vertical
 * padding.
 */
package com.bridanix.wxgl.view.numberprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with its percentage drawn at the reached end. The listener hears each
 * change of the progress.
 */
public class NumberProgressBar extends View {
    /**
     * setMax ignores values of zero or below, so max stays positive and the divisions in onDraw
     * never divide by zero.
     */
    private int max = 100;
    private int progress;
    private OnProgressBarListener listener;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(0xFF1E88E5);
        unreachedPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(0xFF1E88E5);
        // Ten scaled pixels, so the text follows the user's font size setting.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /** Sets the progress (0..max); the listener hears it only when it changes. */
    public void setProgress(int progress) {
        // Out-of-range input is clamped first, e.g. 150 with max 100 becomes 100, and only then
        // compared with the current value.
        progress = Math.max(0, Math.min(progress, max));
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChange(progress, max);
        }
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, rounded down: progress 33 of max 200 gives 3300 / 200 = 16%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        // The bar spans only the width left after the text, so at full progress the text ends at
        // the right padding; e.g. 300 px content, 40 px text and progress 50 of 100 place the text
        // 130 px after the left padding.
        float reached = getPaddingLeft() + width * progress / max;
        float centerY = getHeight() / 2f;
        // One density pixel above and below the centre line gives a bar two density pixels thick.
        float half = getResources().getDisplayMetrics().density;
        canvas.drawRect(getPaddingLeft(), centerY - half, reached, centerY + half, reachedPaint);
        // Subtracting half of descent plus ascent centres the text vertically on centerY.
        canvas.drawText(text, reached, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawRect(reached + textWidth, centerY - half, getWidth() - getPaddingRight(), centerY + half, unreachedPaint);
    }
}
