/*
 * Multi-line text field that paints a light grey rule under each text line, and under enough empty
 * lines to fill its height, before drawing the text on top.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {
    private Paint linePaint;
    //背景颜色
    private int backgroundColor;
    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        //line color
        linePaint.setColor(Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //setting background color
        canvas.drawColor(backgroundColor);

        //count line nums
        int count = getLineCount();
        int height = getHeight();
        int lineHeight = getLineHeight();
        // Rules fill the whole height even with little text: 500 px high with 48 px lines gives 11
        // rules.
        int pageCount = 1 + height / lineHeight;
        if (count < pageCount) {
            count = pageCount;
        }
        // The first rule lies one line height below the top padding, matching the text's line
        // spacing.
        int baseline = getCompoundPaddingTop();
        for (int i = 0; i < count; i++) {
            baseline += lineHeight;
            canvas.drawLine(0, baseline, getRight(), baseline, linePaint);
            canvas.save();
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
