/*
 * Robolectric tests of MainActivity's last-page memory, its share and contact menu, and its rating
 * dialog. Within one test, each start() builds a new activity. SharedPreferences persist between
 * those activities, so later starts see what earlier ones wrote.
 */
package com.dranonor.ESCAPEVELOCITY;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.talravia.bahasaarab.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webView1);
    }

    @Test
    public void browsesAndReopensTheLastPage() {
        MainActivity activity = start();
        WebView webView = webView(activity);
        // Only webUrl is expected on a first start, since no "LastUrl" has been saved yet.
        assertEquals(Appcontent.webUrl, shadowOf(webView).getLastLoadedUrl());
        String page = Appcontent.webUrl + "kamus?kata=kitab";
        // Robolectric's WebView loads nothing, so the client's callback is called directly. For
        // the new activity to open this page, saveLastUrl must be on.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        assertEquals(page, shadowOf(webView(start())).getLastLoadedUrl());
    }

    @Test
    public void menuSharesAndContacts() {
        MainActivity activity = start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        // The share item starts a chooser, and the chooser wraps the real ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // This expectation holds only when shareUrl is the string "null", so the store link is
        // built from the package name.
        assertEquals(Appcontent.shareMessage + "https://play.google.com/store/apps/details?id=" + Appcontent.packageName,
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.contact));
        assertEquals(Appcontent.contactUrl, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog dispatches a button's action and its dismissal through the main looper, so
        // the looper is drained before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateDialogAsksUntilRated() {
        MainActivity activity = start();
        // The first start stores Uses as 1, so the dialog appears only if rating is active and the
        // launch threshold is at most 1.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Appcontent.appName, shadowOf(dialog).getTitle().toString());
        // "Later" has no listener, so nothing is started and "Rated" stays false, which makes the
        // next start ask again.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = start();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + Appcontent.packageName,
                shadowOf(activity).getNextStartedActivity().getDataString());

        start();
        // After rating, a third start creates no new dialog, so the latest dialog is still the one
        // from the second start.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
