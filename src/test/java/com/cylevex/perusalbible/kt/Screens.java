package com.cylevex.perusalbible.kt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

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
}
