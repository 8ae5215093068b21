package com.cylevex.perusalbible.kt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests and the launcher start and read on the app's screens. */
public final class Screens {

    private Screens() {
    }

    /** MainActivity as the launcher icon opens it once consent is given, after its server calls came back. */
    public static MainActivity startMain() throws InterruptedException {
        AppHost.registerMediaService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppHost.settle();
        return main;
    }

    /** The texts of the shown views with this id, in order. */
    public static List<String> texts(Activity activity, int id) {
        return texts(activity.getWindow().getDecorView(), id);
    }

    public static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /** The first shown text view that shows this text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap, then the time a user takes before the next one. */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        AppHost.settle();
    }

    /** The activity built for this intent as the system would start it, once its first server calls came back. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        AppHost.settle();
        return activity;
    }

    /** Taps an item of the list or grid. */
    public static void tapItem(AdapterView<?> list, int position) throws InterruptedException {
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.settle();
    }

    public static void tapItem(Activity activity, int list, int position) throws InterruptedException {
        tapItem((AdapterView<?>) activity.findViewById(list), position);
    }

    /** Taps an item of the shown grid or list that this adapter fills. */
    public static void tapItem(MainActivity main, Class<?> adapter, int position) throws InterruptedException {
        tapItem(grid(main.getWindow().getDecorView(), adapter), position);
    }

    /** Long-presses an item of the shown grid or list that this adapter fills. */
    public static void longPressItem(MainActivity main, Class<?> adapter, int position) throws InterruptedException {
        AdapterView<?> list = grid(main.getWindow().getDecorView(), adapter);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        AppHost.settle();
    }

    private static AdapterView<?> grid(View view, Class<?> adapter) {
        if (view instanceof AdapterView && view.isShown() && adapter.isInstance(((AdapterView<?>) view).getAdapter())) return (AdapterView<?>) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = grid(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    /** A touch at this fraction of the bar, as a finger would. */
    public static void drag(SeekBar bar, float to) {
        long now = SystemClock.uptimeMillis();
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * to;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** Runs the main looper this long in steps of 50 ms, as frames and players move on. */
    public static void idle(int ms) {
        for (int i = 0; i < ms / 50; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
