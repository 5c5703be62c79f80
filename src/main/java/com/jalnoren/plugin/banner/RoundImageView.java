/*
 * Draws the view into an offscreen ARGB_8888 bitmap, erases the four corners of that bitmap with a
 * DST_OUT paint, and then copies the rounded result onto the real canvas. The corner radius starts
 * at 20 multiplied by App.get().scale. setRoundRadius replaces both radii, but it does not
 * invalidate the view, so the new value shows only on the next draw. Each corner helper builds a
 * closed path covering the area between the view's corner and a quarter arc of a 2·radius oval,
 * then paints that area out.
 */
package com.jalnoren.plugin.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnoren.app.App;

/**
 * Description : 圆角图片
 */
public class RoundImageView extends ImageView {

    /**
     * Radii in pixels. The defaults of 20 are replaced in initPaint by 20 * scale, truncated to
     * int, so a scale of 1.5 gives 30.
     */
    private int radiusX = 20, radiusY = 20;
    private Paint cornerPaint;
    private Paint bitmapPaint;

    public RoundImageView(Context context) {
        super(context);
        initPaint(context, null);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        radiusX = (int) (20 * App.get().scale);
        radiusY = (int) (20 * App.get().scale);

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever the path is painted, so only the paint's
        // alpha matters; opaque white makes those pixels fully transparent.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // No transfer mode, so the finished bitmap is drawn over the target canvas normally.
        bitmapPaint.setXfermode(null);
    }

    /**
     * 设置圆角半径大小
     *
     * @param radius 半径
     */
    public void setRoundRadius(int radius) {
        this.radiusX = radius;
        this.radiusY = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap is allocated on every draw at the view's current size; Bitmap.createBitmap
        // throws if either dimension is zero, as it is before layout.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas selfCanvas = new Canvas(bitmap);
        // The view is rendered offscreen first so DST_OUT erases only the view's own pixels and
        // not whatever the parent drew underneath.
        super.draw(selfCanvas);

        drawTopLeftCorner(selfCanvas);
        drawBottomLeftCorner(selfCanvas);
        drawTopRightCorner(selfCanvas);
        drawBottomRightCorner(selfCanvas);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // The per-frame bitmap is freed as soon as it has been copied.
        bitmap.recycle();
    }

    /**
     * 绘制左上角
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path p = new Path();
        // The path runs from (0,r) to the corner (0,0) to (r,0), then arcs back from the oval's
        // top (-90°) sweeping -90° to its left side (180°), enclosing only the bit outside the
        // curve.
        p.moveTo(0, radiusY);
        p.lineTo(0, 0);
        p.lineTo(radiusX, 0);
        RectF oval = new RectF(0, 0, radiusX * 2, radiusY * 2);
        p.arcTo(oval, -90, -90);
        p.close();
        canvas.drawPath(p, cornerPaint);
    }

    /**
     * 绘制左下角
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path p = new Path();
        p.moveTo(0, getHeight() - radiusY);
        p.lineTo(0, getHeight());
        p.lineTo(radiusX, getHeight());
        RectF oval = new RectF(0, getHeight() - radiusY * 2, radiusX * 2, getHeight());
        // The arc starts at the oval's bottom point (90°, which is (r,height)) and sweeps to its
        // left point (0,height-r), closing the corner wedge.
        p.arcTo(oval, 90, 90);
        p.close();
        canvas.drawPath(p, cornerPaint);
    }

    /**
     * 绘制右下角
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path p = new Path();
        p.moveTo(getWidth() - radiusX, getHeight());
        p.lineTo(getWidth(), getHeight());
        p.lineTo(getWidth(), getHeight() - radiusY);
        RectF oval = new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight());
        // The arc starts at the oval's right point (0°, which is (width,height-r)) and sweeps to
        // its bottom point (width-r,height), back where the path began.
        p.arcTo(oval, 0, 90);
        p.close();
        canvas.drawPath(p, cornerPaint);
    }

    /**
     * 绘制右上角
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path p = new Path();
        p.moveTo(getWidth(), radiusY);
        p.lineTo(getWidth(), 0);
        p.lineTo(getWidth() - radiusX, 0);
        RectF oval = new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0 + radiusY * 2);
        // The arc starts at the top point (width-r,0) and sweeps 90° to the right point (width,r),
        // the start of the path.
        p.arcTo(oval, -90, 90);
        p.close();
        canvas.drawPath(p, cornerPaint);
    }

}
