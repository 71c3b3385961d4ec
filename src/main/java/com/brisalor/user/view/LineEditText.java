/*
 * Text field that draws a grey hairline along its bottom edge, on top of the normal EditText
 * rendering. The paint is set up once in the constructor and reused on every draw. Only the
 * constructor taking attributes is declared.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brisalor.user.R;

public class LineEditText extends EditText {

    private Paint paint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();

        // Stroke style with the default width of zero draws a one-pixel hairline.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.text_color_grey_light));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.getLineCount();
        this.getLineHeight();

        // underline along the bottom edge
        canvas.drawLine(0, getHeight() -1 , getWidth()-1, getHeight() -1, paint);
    }

}
