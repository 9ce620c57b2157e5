/*
 * Clips the ImageView's own drawing to a rounded rectangle the size of the view, using radii set
 * through setCorners. The path is rebuilt from the current width and height on every draw, so a
 * resize needs no extra call.
 */
package com.fenranex.mup004.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners, each with its own radius.
 */
public class RoundImageView extends ImageView {

    /**
     * Path.addRoundRect takes an x and a y radius for each of four corners, so the array holds
     * eight values. All start at zero, which gives square corners.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Radii in pixels, clockwise from the top left corner.
     */
    public void setCorners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        // Redraws the view so that onDraw rebuilds the clip with the new radii.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        // Saving and restoring keeps the clip from applying to anything the canvas draws after
        // this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
