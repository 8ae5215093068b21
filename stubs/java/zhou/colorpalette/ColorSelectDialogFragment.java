// Stand-in for zhou.colorpalette's ColorSelectDialogFragment (shipped with the app as a local library that no
// registry serves): a dialog of a few colour swatches, the last colour framed; a tap reports that colour.
package zhou.colorpalette;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

public class ColorSelectDialogFragment extends DialogFragment {
    private static final int[] COLORS = {Color.BLACK, 0xFF555555, Color.WHITE, 0xFFF4ECD8,
            0xFFFFF59D, 0xFFC8E6C9, 0xFF1A237E, 0xFF5D4037};
    private OnColorSelectListener listener;
    private int lastColor;

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    public void setLastColor(int lastColor) {
        this.lastColor = lastColor;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(4);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            swatch.setStroke(color == lastColor ? size / 10 : 2, color == lastColor ? 0xFFFF9800 : Color.GRAY);
            View view = new View(getActivity());
            view.setBackground(swatch);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelectFinish(color);
                }
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            grid.addView(view, params);
        }
        return new AlertDialog.Builder(getActivity()).setView(grid).create();
    }

    public interface OnColorSelectListener {
        void onSelectFinish(int color);
    }
}
