/*
 * Runs the app under Robolectric much as a device would. It opens the launcher activity, lets four
 * seconds of virtual time pass, then opens whatever activity that screen started and saves a PNG
 * of each. main runs the test through JUnit outside a build tool and sets the exit code from the
 * result.
 */
package com.dranonor.ESCAPEVELOCITY;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android would, under Robolectric, and saves a screenshot of each screen under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 0 means the test passed and 1 means it failed, so scripts can check the
        // result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // idleFor advances Robolectric's virtual clock, so delayed work posted by the first screen
        // runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("The splash screen opened nothing");
        } else {
            show(next);
        }
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume so that its views are laid
        // out before they are drawn.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws. The file name comes
        // from the activity's simple class name, so a second run overwrites the earlier image.
        String file = "target/" + screen.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showed " + screen.getSimpleName() + ": " + file);
        return activity;
    }
}
