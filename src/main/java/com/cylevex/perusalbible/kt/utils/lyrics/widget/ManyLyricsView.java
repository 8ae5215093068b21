package com.cylevex.perusalbible.kt.utils.lyrics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.util.lyrics.LyricsParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lyrics synced to playback: the timed lines of a LyricsParser, the one playing highlighted and
 * centred, the others above and below it.
 */
public class ManyLyricsView extends View {

    /** Lyric click callbacks; none are handled yet. */
    public interface OnLrcClickListener {
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor, currentColor;
    private List<Map.Entry<Integer, String>> lines = new ArrayList<>();
    // index of the line playing; -1 before the first line starts
    private int current = -1;
    private OnLrcClickListener onLrcClickListener;

    public ManyLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        normalColor = ContextCompat.getColor(context, R.color.hui_3);
        currentColor = ContextCompat.getColor(context, R.color.colorAccent);
    }

    public void setOnLrcClickListener(OnLrcClickListener onLrcClickListener) {
        this.onLrcClickListener = onLrcClickListener;
    }

    public void setLyricsReader(LyricsParser parser) {
        lines = new ArrayList<>(parser.getLines().entrySet());
        current = -1;
        postInvalidate();
    }

    /** Moves to the last line that starts at or before position (ms). */
    public void updateProgress(int position) {
        int index = -1;
        while (index + 1 < lines.size() && lines.get(index + 1).getKey() <= position) {
            index++;
        }
        if (index != current) {
            current = index;
            postInvalidate();
        }
    }

    /** Drops the lyrics of the last track. */
    public void resetView() {
        lines = new ArrayList<>();
        current = -1;
        postInvalidate();
    }

    public void release() {
        resetView();
        onLrcClickListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = paint.getTextSize() * 2;
        float centre = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < lines.size(); i++) {
            float y = centre + (i - Math.max(current, 0)) * lineHeight;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            paint.setColor(i == current ? currentColor : normalColor);
            canvas.drawText(lines.get(i).getValue(), getWidth() / 2f, y, paint);
        }
    }
}
