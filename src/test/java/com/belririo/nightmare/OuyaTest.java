/*
 * Tests the OUYA platform (1) on a device that reports the OUYA manufacturer. The covered areas
 * are market purchases through OuyaFacade and OuyaMarket, user ids, and cursor commands.
 * OuyaFacade is a process-wide singleton, so after each test the store is set back to unpaid and
 * the gamer is signed out, keeping one test's settings out of the next. Market work is
 * asynchronous: results appear only after idle runs the main looper. Some tests restart on
 * platform 0 to check that the behaviour is OUYA-only or shared.
 */
package com.belririo.nightmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.UUID;

import tv.ouya.console.api.OuyaFacade;

@RunWith(RobolectricTestRunner.class)
public class OuyaTest extends GameTest
{
    @Before
    public void onOuyaHardware()
    {
        // Runs before every test, so start(1) sees OUYA hardware unless a test overrides it first.
        ShadowBuild.setManufacturer("OUYA");
    }

    @After
    public void unpaidAndSignedOut()
    {
        OuyaFacade.getInstance().setStorePays(false);
        OuyaFacade.getInstance().signInGamer(null);
    }

    private static OuyaMarket market()
    {
        return SDLActivityExtensions.getOuyaMarket();
    }

    @Test
    public void unpaidStoreFailsThePurchase()
    {
        start(1);
        // Buying before any product list has been loaded fails.
        assertFalse(market().buy("sword"));

        market().refreshProducts(new String[] {"sword"});
        idle(0);
        // Only products named in refreshProducts can be bought.
        assertFalse(market().buy("shield"));
        assertTrue(market().buy("sword"));
        assertEquals(OuyaMarket.PURCHASE_STATUS_IN_PROGRESS, market().purchaseStatus());
        // A second buy while one is in progress is refused.
        assertFalse(market().buy("sword"));
        idle(0);
        // With the store unpaid, the purchase ends as failed once the looper runs.
        assertEquals(OuyaMarket.PURCHASE_STATUS_FAILED, market().purchaseStatus());
    }

    @Test
    public void paidPurchaseSucceedsWithAReceipt()
    {
        start(1);
        OuyaFacade.getInstance().setStorePays(true);
        market().refreshProducts(new String[] {"levels"});
        idle(0);
        assertTrue(market().buy("levels"));
        idle(0);
        assertEquals(OuyaMarket.PURCHASE_STATUS_SUCCESS, market().purchaseStatus());

        market().refreshReceipts();
        idle(0);
        assertTrue(Arrays.asList(market().getReceipts()).contains("levels"));
    }

    @Test
    public void offOuyaHardwareThereIsNoMarket()
    {
        // Set before start, so no market is built for this activity and every query comes back
        // empty.
        ShadowBuild.setManufacturer("unknown");
        start(1);
        market().refreshProducts(new String[] {"sword"});
        assertEquals(0, market().getProducts().length);
        assertFalse(market().buy("sword"));
    }

    @Test
    public void userIdIsTheSignedInGamer()
    {
        UUID gamer = UUID.randomUUID();
        OuyaFacade.getInstance().signInGamer(gamer);
        start(1);
        idle(0);
        assertEquals(gamer.toString(), SDLActivityExtensions.getUserId().getUserIdString());
    }

    @Test
    public void userIdFallsBackToTheAndroidId()
    {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // The Android id "abc" is expected left-padded with zeros into UUID form.
        String expected = "00000000-0000-0000-0000-000000000abc";
        start(1);
        idle(0);
        assertEquals(expected, SDLActivityExtensions.getUserId().getUserIdString());

        finish();
        // Platform 0 is expected to derive the same id from the Android id.
        start(0);
        assertEquals(expected, SDLActivityExtensions.getUserId().getUserIdString());
    }

    @Test
    public void cursorCommandsOnlyOnOuya()
    {
        start(1);
        ShadowLog.clear();
        SDLActivity.sendMessage(Constants.COMMAND_CURSOR_ENABLE, null);
        SDLActivity.sendMessage(Constants.COMMAND_CURSOR_DISABLE, null);
        idle(0);
        // Both commands reach the controller in the order sent.
        assertEquals(Arrays.asList("showCursor(true)", "showCursor(false)"), logs("OuyaController"));

        finish();
        start(0);
        ShadowLog.clear();
        SDLActivity.sendMessage(Constants.COMMAND_CURSOR_ENABLE, null);
        idle(0);
        // On platform 0 the cursor command produces no controller call.
        assertTrue(logs("OuyaController").isEmpty());
    }
}
