/*
 * Follows SuperAdManager's splash load from a saved config to the NextState values its callback
 * reports, collected in states. Each test first sets the installer of the app's package, then
 * saves a config with one GOOGLE_OPEN entry for placement P10, then loads. This order matters
 * because the load reads both the installer and the config. A reply may come on a later turn of
 * the main loop, so states is checked before and after the looper is idled.
 */
package com.mibenia.adcore.ads2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cylevex.perusalbible.kt.R;
import com.mibenia.adcore.AdLoadManager;
import com.mibenia.adcore.AdManager;
import com.mibenia.adcore.bean.AdConfigData;
import com.mibenia.adcore.bean.AdNextInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash load WelcomeActivity makes, from the saved ad config to the state it waits for. */
@RunWith(RobolectricTestRunner.class)
public class SuperAdManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<AdNextInfo.NextState> states = new ArrayList<>();

    @Test
    public void aSplashLoadFromPlayEndsWhenTheNetworkHasNoAd() {
        // With this installer set, the load goes on to the ad network instead of being refused.
        installedBy("com.android.vending");
        saveSplashConfig();

        loadSplash("play-session", "P10");
        // the network answers on a later turn of the main loop
        assertEquals(Collections.emptyList(), states);
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad from the network, the load reports ERROR.
        assertEquals(Collections.singletonList(AdNextInfo.NextState.ERROR), states);

        // a placement without an ad id is answered at once
        states.clear();
        loadSplash("play-session", "P30");
        assertEquals(Collections.singletonList(AdNextInfo.NextState.NOAD), states);
    }

    @Test
    public void withoutPlayInstallTheLoadIsRefusedBeforeAnyNetwork() {
        installedBy(null);
        saveSplashConfig();

        loadSplash("sideload-session", "P10");
        // Here ERROR is reported during loadAd itself. Idling afterwards adds nothing, which shows
        // that no network request was queued.
        assertEquals(Collections.singletonList(AdNextInfo.NextState.ERROR), states);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(AdNextInfo.NextState.ERROR), states);
    }

    @SuppressWarnings("deprecation")
    private void installedBy(String installer) {
        // Robolectric's package manager keeps what this sets
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), installer);
    }

    private void saveSplashConfig() {
        // Only the platform ordinal, the unit id and the placement are filled; the other fields
        // stay null.
        AdConfigData.AdConfigDetail splash = new AdConfigData.AdConfigDetail(
                AdLoadManager.AdPlatform.GOOGLE_OPEN.ordinal(), "splash-unit", null, "P10", null);
        AdManager.instance.saveConfig(activity,
                new AdConfigData(null, Collections.singletonList(splash), null, null, 15000, -1));
    }

    private void loadSplash(String session, String placement) {
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        SuperAdManager.Companion.getInstance().loadAd(session, activity, placement, false, 8000L, 0,
                R.layout.adcore_splash_layout_2, 0, null, true, info -> {
                    states.add(info.getOnNextState());
                    return Unit.INSTANCE;
                });
    }
}
