/*
 * Tests the expansion-file path. On platform 2 a missing OBB starts InfinitapDownloaderService.
 * Running that service, whose DownloaderService licence check refuses every request, makes the
 * connected activity log state 15. Once the activity is paused, no client hears it. An existing
 * OBB, or platform 0, starts nothing, and the alarm receiver restarts the service. A shadow fixes
 * the code returned by nativeVerifyPackFile, so the mapping from verify codes to FileState can be
 * checked.
 */
package com.belririo.nightmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExpansionTest extends GameTest
{
    /**
     * The exact line SDLActivity.onDownloadStateChanged logs for the unlicensed state.
     */
    private static final String REFUSED = "Expansion file download state: " + IDownloaderClient.STATE_FAILED_UNLICENSED;

    private static Intent startedService()
    {
        // Takes the next queued start, or null when no service was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private static void runService(Intent intent)
    {
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(InfinitapDownloaderService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void googlePlayWithoutTheFileStartsTheDownloadAndTheClientHearsTheRefusal()
    {
        start(2);
        Intent service = startedService();
        assertEquals(InfinitapDownloaderService.class.getName(), service.getComponent().getClassName());

        runService(service);
        assertTrue(logs(Constants.LOG_TAG).contains(REFUSED));

        // Pausing disconnects the activity, so the second run reaches no client. Clearing the log
        // first makes only new lines count.
        controller.pause();
        ShadowLog.clear();
        runService(service);
        assertFalse(logs(Constants.LOG_TAG).contains(REFUSED));
    }

    @Test
    public void googlePlayWithTheFileStartsNothing() throws Exception
    {
        // An empty file at the expected path is enough for the test to expect no download start.
        File obb = new File(SDLActivityExtensions.getAPKExpansionFile(RuntimeEnvironment.getApplication()));
        obb.getParentFile().mkdirs();
        obb.createNewFile();
        start(2);
        assertNull(startedService());
    }

    @Test
    public void drmFreeNeverChecks()
    {
        start(0);
        assertFalse(SDLActivityExtensions.needsExpansionCheck());
        assertFalse(logs(Constants.LOG_TAG).contains("Verify expansion state: Missing"));
        assertNull(startedService());
    }

    @Test
    public void alarmReceiverStartsTheServiceAgain()
    {
        new InfinitapDownloadAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(InfinitapDownloaderService.class.getName(), startedService().getComponent().getClassName());
    }

    @Implements(SDLActivityExtensions.class)
    public static class ShadowVerifyCode extends ShadowSDLActivityExtensions
    {
        static int code;

        @Implementation
        protected static int nativeVerifyPackFile(String filename)
        {
            return code;
        }
    }

    @Test
    @Config(shadows = ShadowVerifyCode.class)
    public void expansionPathAndVerifyCodes()
    {
        Application app = RuntimeEnvironment.getApplication();
        // The path follows the standard main.<version code>.<package>.obb naming under
        // Android/obb/<package>.
        assertEquals(Environment.getExternalStorageDirectory()
                + "/Android/obb/com.belririo.nightmare/main.22435.com.belririo.nightmare.obb",
                SDLActivityExtensions.getAPKExpansionFile(app));

        // 0 maps to Ok, 1 to Missing, 2 to Corrupt and 3 to Permission. Any other code, such as 9,
        // falls back to Missing.
        int[] codes = {0, 1, 2, 3, 9};
        SDLActivityExtensions.FileState[] states = {SDLActivityExtensions.FileState.Ok,
                SDLActivityExtensions.FileState.Missing, SDLActivityExtensions.FileState.Corrupt,
                SDLActivityExtensions.FileState.Permission, SDLActivityExtensions.FileState.Missing};
        for(int i = 0; i < codes.length; ++i)
        {
            ShadowVerifyCode.code = codes[i];
            assertEquals(states[i], SDLActivityExtensions.verifyMainExpansionFile(app));
        }
    }
}
