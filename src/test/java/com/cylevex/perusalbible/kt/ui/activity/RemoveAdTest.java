/*
 * Drives RemoveADActivity in Robolectric against the BibleServer that AppHost starts once for the
 * class. Each test builds the screen through check, which fills the order field, presses submit
 * and settles. The test then reads the latest toast and whether the activity is finishing. The
 * server is shared by all three tests, so the paid order uses a number different from the unpaid
 * one. markPaid must run before check for the answer to be the success toast.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.server.BibleServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Remove ads: the Mine tab's entry, the paid-order check against the billing stand-in, the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RemoveAdTest {

    private static BibleServer server;

    @BeforeClass
    public static void host() throws Exception {
        // Started once and kept static, so every test here talks to the same server and sees the
        // state that earlier tests left on it.
        server = AppHost.startServer();
    }

    @Test
    public void anOrderFromTheMineTabIsAnsweredUnpaid() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.mine_setting).performClick();
        AppHost.settle();
        main.findViewById(R.id.main_remove_ad_btn).performClick();
        // The Mine tab's button only starts the activity, so its Intent is captured and then used
        // to build RemoveADActivity, as a real launch would.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoveADActivity.class.getName(), opened.getComponent().getClassName());

        RemoveADActivity removeAd = check(opened, "2026121500001");
        assertEquals("未付款", ShadowToast.getTextOfLatestToast());
        // An unpaid order leaves the screen open, so the user can correct the number and submit
        // again.
        assertFalse(removeAd.isFinishing());
    }

    @Test
    public void anOrderMarkedPaidIsChecked() throws Exception {
        server.markPaid("2026121500002");
        RemoveADActivity removeAd = check(new Intent(), "2026121500002");
        assertEquals("核对成功", ShadowToast.getTextOfLatestToast());
        assertTrue(removeAd.isFinishing());
    }

    @Test
    public void anEmptyOrderIsRefusedAndTheGuideOpens() throws Exception {
        // A single space counts as empty: the refusal toast appears and no activity is started.
        RemoveADActivity removeAd = check(new Intent(), " ");
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(removeAd).getNextStartedActivity());

        removeAd.findViewById(R.id.tv_info).performClick();
        Intent guide = shadowOf(removeAd).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        // The guide's url extra is built from server.url(), so it follows the address of the
        // running server rather than a fixed host.
        assertEquals(server.url() + "bg/caozuoshuoming.png", guide.getStringExtra("url"));
    }

    /** Opens the screen, types the order number and submits it; waits for the answer. */
    private static RemoveADActivity check(Intent intent, String order) throws Exception {
        // setup() runs create through resume and visible() attaches the window. settle() after the
        // click lets the server's reply and its toast arrive before the caller asserts.
        RemoveADActivity removeAd = Robolectric.buildActivity(RemoveADActivity.class, intent).setup().visible().get();
        ((EditText) removeAd.findViewById(R.id.et_num)).setText(order);
        removeAd.findViewById(R.id.btn_commit).performClick();
        AppHost.settle();
        return removeAd;
    }
}
