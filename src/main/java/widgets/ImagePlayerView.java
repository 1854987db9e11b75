/*
 * Draws a countdown circle from the last progress it was given. setProgress stores position and
 * duration and invalidates the view. onDraw fills a disc, strokes a full ring and then draws the
 * remaining share as an arc from the top, clockwise. It puts the whole seconds left in the centre,
 * taking every colour from the layout object's colour strings.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

import layout.custom.CustomLayoutObjectCountCircle;
import logging.AdLogger;

/** The count circle of a custom layout: the seconds left in the movie inside a ring that empties. */
public final class ImagePlayerView extends View implements ProgressView {
    @NonNull public final CustomLayoutObjectCountCircle obj;
    @NonNull public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int positionMs;
    public int durationMs;

    public ImagePlayerView(@NonNull Context context, @NonNull CustomLayoutObjectCountCircle obj, int durationMs,
                           @NonNull AdLogger logger) {
        super(context);
        this.obj = obj;
        this.durationMs = durationMs;
    }

    /** The whole seconds still to play, rounded up. */
    public int remainingSeconds() {
        // For a duration of 3000 and position 1001, (1999 + 999) / 1000 gives 2. At 3000 the
        // result is 0, and past the end max keeps it at 0.
        return Math.max(0, (durationMs - positionMs + 999) / 1000);
    }

    @Override
    public void setProgress(int positionMs, int durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the size, so the circle fits. The ring is inset by half the stroke
        // so the stroke stays inside: a size of 40 gives a stroke of 4 and a ring from 2 to 38.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        RectF ring = new RectF(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(AdLogger.parseColor(obj.backgroundColorArgb));
        canvas.drawOval(ring, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(AdLogger.parseColor(obj.progressColorArgb));
        canvas.drawOval(ring, paint);
        // A position of 750 in 3000 sweeps 360 × 2250 / 3000 = 270 degrees. A zero duration draws
        // no arc, and a position past the end draws an empty sweep.
        float left = durationMs <= 0 ? 0f : 360f * Math.max(0, durationMs - positionMs) / durationMs;
        paint.setColor(AdLogger.parseColor(obj.remainingColorArgb));
        canvas.drawArc(ring, -90f, left, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(AdLogger.parseColor(obj.textColorArgb));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 2.5f);
        // Ascent is negative and descent positive, so subtracting half their sum centres the
        // digits vertically on the circle.
        canvas.drawText(String.valueOf(remainingSeconds()), size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
