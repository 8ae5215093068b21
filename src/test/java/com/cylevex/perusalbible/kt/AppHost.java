package com.cylevex.perusalbible.kt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.cylevex.perusalbible.kt.database.BibleDatabaseUpdater;
import com.cylevex.perusalbible.kt.net.ApiClient;
import com.cylevex.perusalbible.kt.service.media.MediaService;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.server.BibleServer;
import com.yanzhenjie.permission.PermissionActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What a device gives the app under Robolectric: its data folder, the server (the stand-in) and bound services. */
public final class AppHost {

    private static BibleServer server;

    private AppHost() {
    }

    /**
     * From @BeforeClass, before BibleApplication's first start copies the Bible into the data folder and before
     * ApiClient reads bible.server once: makes the folder and starts one server for all the tests.
     */
    public static BibleServer startServer() throws IOException {
        new File(BibleDatabaseUpdater.dataDir).mkdirs();
        if (server == null) {
            androidPlatformForRetrofit();
            server = new BibleServer(Integer.getInteger("launch.port", 0), new File("stubs/server/data"));
            System.setProperty("bible.server", server.url());
        }
        return server;
    }

    /**
     * Retrofit hands enqueue() answers to the main thread only on the platform it finds when its VM is Dalvik;
     * on the JVM they would come on OkHttp's threads, where MusicViewModel's LiveData refuses them.
     */
    private static void androidPlatformForRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * The system's side of MainActivity's bindService: Robolectric creates and binds no service by itself; and, as
     * the system, it does not call onServiceDisconnected when the app unbinds.
     */
    public static void registerMediaService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        Intent intent = new Intent(app, MediaService.class);
        MediaService service = Robolectric.buildService(MediaService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MediaService.class), service.onBind(intent));
    }

    /**
     * What a device's decoder does for Robolectric's MediaPlayer: every source the app sets (a server URL or a
     * downloaded file) plays for the length of the audio it holds; one that holds none never gets ready. Returns the
     * sources, in the order set.
     */
    public static List<String> registerAudio() {
        return registerAudio(null);
    }

    /** As registerAudio(), but a source that ends with failing plays half a second, then its decoder reports an error. */
    public static List<String> registerAudio(String failing) {
        List<String> sources = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field name = DataSource.class.getDeclaredField("dataSource");
                name.setAccessible(true);
                String path = (String) name.get(source);
                sources.add(path);
                if (path.contains("://") ? ((java.net.HttpURLConnection) new URL(path).openConnection()).getResponseCode() != 200
                        : !new File(path).isFile()) {
                    return new ShadowMediaPlayer.MediaInfo(0, -1);
                }
                AudioFileFormat format = path.contains("://") ? AudioSystem.getAudioFileFormat(new URL(path))
                        : AudioSystem.getAudioFileFormat(new File(path));
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) (format.getFrameLength() * 1000L / (long) format.getFormat().getFrameRate()), 0);
                if (failing != null && path.endsWith(failing)) info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return info;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return sources;
    }

    /** Runs the main looper while the app's server calls come back: 10 s of the app's clock. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * A user signed in to the quiz, which the sign-in stand-in (no open id) can't give: saved on the server through
     * the app's API and kept in the preferences as ChallengeStartActivity keeps a saved user. Answers the user id.
     */
    public static String signIn(String nickname) {
        String unionId = "union-" + nickname;
        String userId = ApiClient.api.saveChallengeUserInfo(unionId, nickname, null, null, null, null, null).blockingFirst().getData();
        AppPreferences.setWxLoginUnionId(unionId);
        AppPreferences.setLoginUsername(nickname);
        AppPreferences.setLoginUserId(userId);
        return userId;
    }

    /**
     * The system's permission dialog, answering what PermissionActivity (started with this intent) asks for. A
     * denial is a first one: the app may ask again.
     */
    public static String[] answerPermission(Intent asked, boolean grant) {
        Activity asking = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) {
            if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            else shadowOf(asking.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request.requestedPermissions;
    }
}
