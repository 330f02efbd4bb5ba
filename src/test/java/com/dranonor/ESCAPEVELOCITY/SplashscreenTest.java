/*
 * Robolectric tests of Splashscreen's timed hand-off. launch() checks that the launcher intent
 * points at Splashscreen and returns an unstarted controller, so a test can change fields before
 * setup. afterSplash advances virtual time by four seconds, requires the splash to be finishing,
 * and returns the started activity's class name, or null if none was started.
 */
package com.dranonor.ESCAPEVELOCITY;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<Splashscreen> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splashscreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Splashscreen.class, intent);
    }

    private String afterSplash(Splashscreen splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void opensMainScreenAfterFourSeconds() {
        Splashscreen splash = launch().setup().get();
        // Nothing starts at 3.9 seconds but something has started by 4, which pins the delay into
        // that last tenth of a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), afterSplash(splash));
    }

    @Test
    public void registeredUserOpensMainScreen() {
        // A stored "Valid" of 7 counts as a registered user, who skips registration even when it
        // is active.
        app.getSharedPreferences("MyPref", 0).edit().putInt("Valid", 7).commit();
        ActivityController<Splashscreen> controller = launch();
        // The flag is set before setup(), so it is already in place when any lifecycle code reads
        // it.
        controller.get().registrationActive = true;
        assertEquals(MainActivity.class.getName(), afterSplash(controller.setup().get()));
    }

    @Test
    public void unregisteredUserOpensRegistrationWhenActive() {
        ActivityController<Splashscreen> controller = launch();
        controller.get().registrationActive = true;
        // A fresh preference store has no "Valid", so with registration active the splash opens
        // Registration.
        assertEquals(Registration.class.getName(), afterSplash(controller.setup().get()));
    }

    @Test
    public void noNetworkToastsAndOpensNothing() {
        Splashscreen splash = launch().setup().get();
        // The network is removed after setup, so the test expects connectivity to be checked when
        // the delay ends rather than in onCreate.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Even with no network the splash still finishes, as afterSplash asserts.
        assertNull(afterSplash(splash));
        assertEquals(Appcontent.connectionErrorMessage, ShadowToast.getTextOfLatestToast());
    }
}
