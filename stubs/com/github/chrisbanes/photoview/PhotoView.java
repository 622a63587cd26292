// Stand-in for the outside library PhotoView (com.github.chrisbanes.photoview), written from its callers in
// this project: an ImageView whose picture fits the view and can be zoomed (pinch, double tap) and panned
// through the image matrix. A single tap is a click.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

public class PhotoView extends AppCompatImageView {
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();   // fits the drawable into the view
    private final Matrix suppMatrix = new Matrix();   // the user's zoom and pan on top of it
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private GestureDetector gestures;
    private ScaleGestureDetector scaler;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = d.getScaleFactor();
                float s = getScale();
                if (Float.isNaN(f) || Float.isInfinite(f)) return false;
                if ((s < MAX_SCALE || f < 1f) && (s > 1f || f > 1f)) {
                    f = Math.max(1f / s, Math.min(f, MAX_SCALE / s));
                    suppMatrix.postScale(f, f, d.getFocusX(), d.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        // No onFling is handled here, so the picture stops where the finger lifts; PhotoView
        // instead keeps the zoomed picture gliding after a fling.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaler.isInProgress()) return false;
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                // At an edge (always so when not zoomed) a sideways drag belongs to the parent, e.g. a ViewPager.
                RectF r = getDisplayRect();
                ViewParent p = getParent();
                if (p != null && r != null && Math.abs(dx) > Math.abs(dy)
                        && ((dx < 0 && r.left >= -0.5f) || (dx > 0 && r.right <= getWidth() + 0.5f))) {
                    p.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float s = getScale();
                float target = s < MID_SCALE - 0.01f ? MID_SCALE : s < MAX_SCALE - 0.01f ? MAX_SCALE : 1f;
                // The zoom jumps straight to the next step here, whereas PhotoView animates its
                // double-tap zoom.
                setScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** The scale type used to fit the picture (the view itself always draws through its matrix). */
    @Override
    public ScaleType getScaleType() {
        return scaleType == null ? ScaleType.FIT_CENTER : scaleType;
    }

    @Override
    public void setScaleType(ScaleType type) {
        // MATRIX is handed to the ImageView without complaint here, unlike PhotoView, which throws
        // IllegalStateException for that scale type.
        if (type == ScaleType.MATRIX) {
            super.setScaleType(type);
        } else if (type != null) {
            scaleType = type;
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /** The current zoom relative to the fitted picture (1 = fitted). */
    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setScale(float scale, float focalX, float focalY) {
        // A scale outside 1 to 3 is clamped here, whereas PhotoView throws
        // IllegalArgumentException for a scale outside its minimum and maximum.
        float s = Math.max(1f, Math.min(scale, MAX_SCALE));
        suppMatrix.postScale(s / getScale(), s / getScale(), focalX, focalY);
        applyMatrix();
    }

    /** Where the picture is drawn, in view coordinates; null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(r);
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        if (gestures == null) return; // still inside the super constructor
        baseMatrix.reset();
        suppMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            RectF src = new RectF(0, 0, dw, dh);
            RectF dst = new RectF(0, 0, vw, vh);
            switch (getScaleType()) {
                case CENTER:
                    baseMatrix.postTranslate((vw - dw) / 2f, (vh - dh) / 2f);
                    break;
                case CENTER_CROP: {
                    float s = Math.max(vw / dw, vh / dh);
                    baseMatrix.postScale(s, s);
                    baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                    break;
                }
                case CENTER_INSIDE: {
                    float s = Math.min(1f, Math.min(vw / dw, vh / dh));
                    baseMatrix.postScale(s, s);
                    baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                    break;
                }
                case FIT_START:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                case FIT_XY:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                default:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
            baseMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        }
        applyMatrix();
    }

    /** Keeps the zoomed picture on screen (centred where smaller than the view) and shows it. */
    private void applyMatrix() {
        RectF r = getScale() <= 1.001f ? null : getDisplayRect();
        if (r == null) {
            suppMatrix.reset(); // not zoomed: the base matrix alone places the picture
        } else {
            float w = getWidth(), h = getHeight(), dx = 0, dy = 0;
            if (r.height() <= h) dy = (h - r.height()) / 2f - r.top;
            else if (r.top > 0) dy = -r.top;
            else if (r.bottom < h) dy = h - r.bottom;
            if (r.width() <= w) dx = (w - r.width()) / 2f - r.left;
            else if (r.left > 0) dx = -r.left;
            else if (r.right < w) dx = w - r.right;
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
