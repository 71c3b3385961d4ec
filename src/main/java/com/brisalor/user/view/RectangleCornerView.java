/*
 * Draws four L-shaped corner marks at the edges of its area. Each mark is two lines of line_width
 * (15 dp), drawn with a 2 dp stroke in the outline color, and the width and height set by
 * onSizeChanged or resetSize decide where the marks go.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brisalor.user.R;
import com.brisalor.user.util.AppUtils;

public class RectangleCornerView extends View {
    /**
     * Fallback size, in pixels, used when a size change reports 0 by 0.
     */
    private int default_height = 200;
    private int default_width = 200;
    private int width = 0;
    private int height = 0;
    private float line_width = 0;
    private Paint path_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectangleCornerView(Context context) {
        this(context, null);
    }

    public RectangleCornerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleCornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path_paint.setStrokeWidth(AppUtils.dip2px(context, 2));
        // With XOR, the area where the two arms of a corner overlap becomes transparent instead of
        // painted twice. XOR needs a transparent backdrop, so the view draws into its own layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        path_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        path_paint.setColor(ContextCompat.getColor(context, R.color.color_card_out_line));
        line_width = AppUtils.dip2px(context, 15);
    }

    /**
     * Sets the size used for drawing and redraws; it does not change the view's measured size.
     * Passing 0 for both falls back to 200 by 200 through onSizeChanged.
     */
    public void resetSize(int height, int width) {
        this.height = height;
        this.width = width;
        onSizeChanged(width, height, getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The defaults apply only when both dimensions are zero; a size of 0 by 300 is kept as it
        // is.
        if (w == 0 && h == 0) {
            width = default_width;
            height = default_height;
        } else {
            width = w;
            height = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //清除画布
        canvas.drawColor(Color.TRANSPARENT);
        //绘制四个角
        canvas.drawLine(0, 0, line_width, 0, path_paint);
        // Vertical arm of the top-left corner, from (0,0) down to (0, line_width).
        canvas.drawLine(0, 0, 0, line_width, path_paint);

        // Bottom-left corner: up the left edge from height - line_width, then right along the
        // bottom edge.
        canvas.drawLine(0, height - line_width, 0, height, path_paint);
        canvas.drawLine(0, height, line_width, height, path_paint);

        // Bottom-right corner, the mirror image of the bottom-left one at x = width.
        canvas.drawLine(width - line_width, height, width, height, path_paint);
        canvas.drawLine(width, height, width, height - line_width, path_paint);

        // Top-right corner, ending in the horizontal arm along the top edge.
        canvas.drawLine(width, 0, width, line_width, path_paint);
        canvas.drawLine(width - line_width, 0, width, 0, path_paint);
    }

}
