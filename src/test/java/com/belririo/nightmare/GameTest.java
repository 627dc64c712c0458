/*
 * Base for the activity tests. start records the platform in the system property
 * nightmare.platform and then builds SDLActivity through Robolectric's full setup, from create to
 * resume. After each test, finish pauses, stops and destroys the activity and clears the property.
 * Subclasses also call finish mid-test to restart on another platform. idle moves the main
 * looper's clock, and logs collects ShadowLog messages for a tag.
 */
package com.belririo.nightmare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts SDLActivity on a platform as the host does, and destroys it after each test.
 */
abstract class GameTest
{
    protected ActivityController<SDLActivity> controller;

    protected SDLActivity start(int platform)
    {
        // Set before the activity is built, so it is in place throughout creation.
        System.setProperty("nightmare.platform", String.valueOf(platform));
        controller = Robolectric.buildActivity(SDLActivity.class).setup();
        return controller.get();
    }

    @After
    public void finish()
    {
        if(controller != null)
        {
            controller.pause().stop().destroy();
            // Clearing the controller keeps the @After call from tearing down again after an
            // explicit finish in a test.
            controller = null;
        }
        System.clearProperty("nightmare.platform");
    }

    protected static void idle(long millis)
    {
        // Runs every task due within the given span, advancing the looper clock by that much.
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<String>();
        for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }
}
