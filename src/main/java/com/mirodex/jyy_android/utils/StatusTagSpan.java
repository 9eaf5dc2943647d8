/*
 * A text span that replaces its characters with a small coloured tag. getSize reserves the tag's
 * width in the line, and draw paints a rounded rectangle with the text inside it. Draw uses the
 * line's shared Paint and restores its colour and style before returning.
 */
package com.mirodex.jyy_android.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a rounded tag: style 0 fills the tag with the background colour, style 1 only
 * outlines it. A space's width follows the tag.
 */
public class StatusTagSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final int style;

    public StatusTagSpan(int backgroundColor, int textColor, int style) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.style = style;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text width, plus 0.4 of the text size of padding on each side (0.8 in all), plus one
        // space so the next character keeps a gap; e.g. 30 px of text at size 14 with a 4 px space
        // gives round(30 + 11.2 + 4) = 45.
        return Math.round(paint.measureText(text, start, end) + paint.getTextSize() * 0.8f + paint.measureText(" "));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float padding = paint.getTextSize() * 0.4f;
        float width = paint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The tag runs from the font's ascent to its descent around the baseline y, not over the
        // whole line from top to bottom.
        RectF rect = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        // Corner radius is a quarter of the tag's height.
        float radius = rect.height() / 4;
        // The Paint is shared with the rest of the text, so its colour and style are saved here
        // and put back at the end.
        int color = paint.getColor();
        Paint.Style paintStyle = paint.getStyle();
        paint.setColor(backgroundColor);
        if (style == 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            // Pulls the outline in by one pixel so the stroke is not cut off at the rectangle's
            // edges.
            rect.inset(1, 1);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // The text is always filled, even on the outlined tag.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
        paint.setStyle(paintStyle);
    }
}
