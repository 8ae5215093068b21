package launcher;

import static org.robolectric.Shadows.shadowOf;
import static com.cylevex.perusalbible.kt.Screens.withText;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.Screens;
import com.cylevex.perusalbible.kt.service.media.MediaService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the start. Starts the server stand-in, points the app at it (bible.server), then launches the
 * MAIN/LAUNCHER activity, or -Dlaunch.activity=fully.qualified.Name with -Dlaunch.extras=key=value,key=value
 * (whole numbers and true/false are put as int and boolean), in Robolectric on a 1080x1920 xxhdpi screen. It
 * runs the main looper as the app goes on, prints each screen, dialog and popup it reaches (also to
 * target/launch/view-tree.txt) and does what the system and the user would:
 * - starts the activities and services the app starts, binds MediaService, and plays the audio the app sets;
 * - prints an intent that none of the app's activities takes (share, market, browser) as handed to the system;
 * - answers the storage permission request as the system dialog: granted, or -Dlaunch.permission=deny;
 * - taps, as the user, the views named in -Dlaunch.taps (default tv_agree: agree to the privacy dialog) when
 *   one of them shows, looked for in a showing dialog, then popup, then the screen; a name that is no view id
 *   taps the view showing that text; a view in a list or grid taps its item; id=text types the text into that
 *   view instead (a bar is moved to that value); long:NAME long-presses it (a list or grid item through the
 *   list's long-click listener); back presses the Back key on the dialog, popup or screen;
 * - when the shown activity finishes, goes back to the one under it and hands it the result.
 * -Dlaunch.user=nickname signs in to the Bible quiz first, as AppHost.signIn.
 * With -Drobolectric.graphicsMode=NATIVE (x86_64 only) the last screen is saved as target/launch/screen.png.
 * Run: mvn test -Dtest=AppLauncher. Surefire leaves it out of plain "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final StringWriter tree = new StringWriter();
    private final PrintWriter out = new PrintWriter(tree, true);
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private ActivityController<? extends Activity> current;

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("Server stand-in at " + AppHost.startServer().url());
    }

    @Test
    public void launch() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("launch.qualifiers", "w360dp-h640dp-xxhdpi"));
        AppHost.registerMediaService();
        java.util.List<String> audio = AppHost.registerAudio();
        // a device's shared storage, where the readers save a chapter's audio, is mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // frames come as settle() moves the clock; unpaused, an endless animation (the hymn player's cover) keeps it moving
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("launch.activity", "");
        if (!name.isEmpty()) {
            intent = new Intent().setClassName(app, name);
            for (String extra : System.getProperty("launch.extras", "").split(",")) {
                String[] pair = extra.split("=", 2);
                if (pair.length < 2) continue;
                if (pair[1].matches("-?\\d+")) intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                else if (pair[1].matches("true|false")) intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
                else intent.putExtra(pair[0], pair[1]);
            }
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        String user = System.getProperty("launch.user", "");
        if (!user.isEmpty()) out.println("Signed in to the quiz as " + user + ", user id " + AppHost.signIn(user) + " (-Dlaunch.user)");
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("launch.taps", "tv_agree").split(",")));

        Activity activity = start(intent);
        Dialog shown = null;
        PopupWindow popped = null;
        int toasts = 0;
        boolean tapped = false;
        for (int step = 0; step < 60; step++) {
            AppHost.settle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && !service.getComponent().getClassName().equals(MediaService.class.getName())) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
                out.println("Started service " + service.getComponent().getClassName() + " (as the system)");
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals("com.yanzhenjie.permission.PermissionActivity")) {
                boolean grant = !"deny".equals(System.getProperty("launch.permission", "grant"));
                out.println("Permission " + Arrays.toString(AppHost.answerPermission(next, grant))
                        + (grant ? " granted" : " denied") + " (as the system dialog)");
                continue;
            }
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                activity = start(next);
                tapped = false;
                continue;
            }
            if (next != null) {
                // the permission request was answered above, as the system dialog
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) out.println("Handed to the system: " + describe(next));
                continue;
            }
            if (activity.isFinishing() && !below.isEmpty()) {
                Activity finished = activity;
                current = below.pop();
                activity = current.get();
                try {
                    shadowOf(activity).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                } catch (NullPointerException startedForNoResult) {
                    // started with startActivity: nothing to hand back
                }
                current.resume();
                AppHost.settle();
                print("Back on " + activity.getClass().getName() + " (result " + shadowOf(finished).getResultCode() + ")", activity.getWindow().getDecorView());
                tapped = false;
                continue;
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                out.println("Toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog != shown) {
                shown = dialog;
                print("Dialog on " + activity.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            PopupWindow popup = Screens.latestPopup();
            if (popup != null && popup.isShowing() && popup != popped) {
                popped = popup;
                print("Popup on " + activity.getClass().getSimpleName(), popup.getContentView());
            }
            boolean dialogShowing = dialog != null && dialog.isShowing(), popupShowing = popup != null && popup.isShowing();
            if ("back".equals(taps.peek())) {
                taps.pop();
                out.println("Pressed Back (as the user)");
                java.util.function.Predicate<KeyEvent> window = dialogShowing ? dialog::dispatchKeyEvent
                        : popupShowing ? popup.getContentView().getRootView()::dispatchKeyEvent : activity::dispatchKeyEvent;
                window.test(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.test(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                tapped |= !dialogShowing;
                continue;
            }
            if (taps.isEmpty()) break;
            boolean longPress = taps.peek().startsWith("long:");
            String wanted = taps.peek().substring(longPress ? 5 : 0).split("=")[0];
            View tap = dialogShowing ? find(dialog.getWindow().getDecorView(), wanted) : null;
            boolean inDialog = tap != null;
            if (tap == null && popupShowing) tap = find(popup.getContentView(), wanted);
            if (tap == null) tap = find(activity.getWindow().getDecorView(), wanted);
            if (tap == null) break;
            String[] typed = taps.pop().substring(longPress ? 5 : 0).split("=", 2);
            out.println((typed.length > 1 ? "Typed \"" + typed[1] + "\" into " : longPress ? "Long-pressed " : "Tapped ") + typed[0] + " (as the user)");
            View item = tap;
            while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
            if (typed.length > 1 && tap instanceof SeekBar) {
                Screens.drag((SeekBar) tap, Integer.parseInt(typed[1]) / (float) ((SeekBar) tap).getMax());
            } else if (typed.length > 1) {
                ((TextView) tap).setText(typed[1]);
            } else if (item.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                if (!longPress) list.performItemClick(item, position, list.getItemIdAtPosition(position));
                else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, item, position, list.getItemIdAtPosition(position));
            } else if (longPress) {
                tap.performLongClick();
            } else {
                tap.performClick();
            }
            tapped |= !inDialog;
        }
        if (tapped || activity.isFinishing()) {
            print("Screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""), activity.getWindow().getDecorView());
        }

        if (!audio.isEmpty()) out.println("Audio the player was set to: " + new java.util.LinkedHashSet<>(audio));

        File dir = new File("target/launch");
        dir.mkdirs();
        try (FileOutputStream file = new FileOutputStream(new File(dir, "view-tree.txt"))) {
            file.write(tree.toString().getBytes("UTF-8"));
        }
        System.out.println(tree);
        if ("NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode", ""))) {
            screenshot(activity.getWindow().getDecorView(), new File(dir, "screen.png"));
        } else {
            System.out.println("No screenshot: add -Drobolectric.graphicsMode=NATIVE");
        }
    }

    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (current != null && !current.get().isFinishing()) below.push(current.pause());
        current = Robolectric.buildActivity(cls, intent).setup().visible();
        Activity activity = current.get();
        out.println("Started " + cls.getName());
        AppHost.settle();
        print("Screen " + cls.getName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Action, data and shared text of an intent, and of the one a chooser offers. */
    private static String describe(Intent intent) {
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.getStringExtra(Intent.EXTRA_TEXT) != null ? " \"" + intent.getStringExtra(Intent.EXTRA_TEXT).replace("\n", "\\n") + "\"" : "")
                + (offered != null ? " offering " + describe(offered) : "");
    }

    private static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        if (id == 0) id = root.getResources().getIdentifier(idName, "id", "android");
        View view = id == 0 ? withText(root, idName) : root.findViewById(id);
        // a finger on a view that takes no taps taps the nearest one around it that does
        while (view != null && !view.isClickable() && !(view instanceof SeekBar) && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view != null && view.isShown() ? view : null;
    }

    private void print(String title, View root) {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        out.println(title);
        dump(root, 1);
    }

    private void dump(View v, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) line.append(" text=\"").append(((TextView) v).getText()).append("\" ")
                .append(Math.round(((TextView) v).getTextSize() / v.getResources().getDisplayMetrics().scaledDensity)).append("sp");
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight())
                .append(v.getVisibility() == View.VISIBLE ? "" : " hidden").append(']');
        out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static void screenshot(View root, File file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No screenshot (" + t + ")");
        }
    }
}
