/*
 * Checks two ad limits under Robolectric: ClickLimit refuses once its recorded clicks reach the
 * daily cap, and ShowLimit refuses a placement that was just shown. The click test moves the
 * stored last-click time back a day through SpUtils, and then expects the refusal to lift. The
 * show test first saves a config holding the placement's limit, and calls updateLimit before each
 * isLimited check.
 */
package com.mibenia.adcore.limit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mibenia.adcore.AdLoadInfo;
import com.mibenia.adcore.AdLoadManager;
import com.mibenia.adcore.AdManager;
import com.mibenia.adcore.bean.AdConfigData;
import com.mibenia.adcore.util.SpUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily click cap and the show interval of a placement. */
@RunWith(RobolectricTestRunner.class)
public class AdLimitsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clicksAreRefusedOnceTheDailyCapIsReachedUntilTheNextDay() {
        // Cap of 2: one click leaves clicks allowed, the second reaches the cap.
        ClickLimit.INSTANCE.init(context, true, 2);
        ClickLimit.INSTANCE.recordClick();
        assertFalse(ClickLimit.INSTANCE.isLimited());
        ClickLimit.INSTANCE.recordClick();
        assertTrue(ClickLimit.INSTANCE.isLimited());

        // the next day, the cap's count starts again
        SpUtils.INSTANCE.put(context, "ad_click_limit_last_time", System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        assertFalse(ClickLimit.INSTANCE.isLimited());
    }

    @Test
    public void aPlacementIsRefusedWithinItsIntervalAfterAShow() {
        // Ad code P40 and the Google banner platform tie this 5-unit limit to the info built
        // below.
        AdConfigData.AdConfigDetail banner = new AdConfigData.AdConfigDetail(
                AdLoadManager.AdPlatform.GOOGLE_BANNER.ordinal(), "banner-unit", null, "P40",
                new AdConfigData.ShowLimit(null, 5));
        AdManager.instance.saveConfig(context,
                new AdConfigData(null, Collections.singletonList(banner), null, null, 15000, 2));
        AdLoadInfo info = new AdLoadInfo();
        info.setCompany(AdManager.AdCompany.GOOGLE);
        info.setAdCode("P40");

        ShowLimit.INSTANCE.updateLimit(info);
        assertFalse(ShowLimit.INSTANCE.isLimited());
        ShowLimit.INSTANCE.recordShow(info);
        // The limit is refreshed again after the show, before it is checked.
        ShowLimit.INSTANCE.updateLimit(info);
        assertTrue(ShowLimit.INSTANCE.isLimited());
    }
}
