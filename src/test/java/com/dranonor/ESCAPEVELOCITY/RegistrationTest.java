/*
 * Robolectric tests of the Registration form. The form has three text fields and a button, and a
 * valid entry is sent by loading a URL in the screen's WebView. The tests fill the fields and
 * click, then call the WebView client's callbacks directly, since nothing really loads. They check
 * toasts, saved preferences and which activity starts next.
 */
package com.dranonor.ESCAPEVELOCITY;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import com.talravia.bahasaarab.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a freshly set-up
     * activity and WebView.
     */
    private final Registration activity = Robolectric.setupActivity(Registration.class);
    private final WebView webView = activity.findViewById(R.id.webView1);

    /**
     * Returns the text of the most recent toast, which is how the form reports a refused entry.
     */
    private String submit(String name, String mobile, String age) {
        ((EditText) activity.findViewById(R.id.editText1)).setText(name);
        ((EditText) activity.findViewById(R.id.editText2)).setText(mobile);
        ((EditText) activity.findViewById(R.id.editText3)).setText(age);
        activity.findViewById(R.id.button1).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String nextActivity() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void validEntryIsPostedSavedAndWelcomed() {
        submit("Siti Aminah", "812 345", "20");
        // The mobile number goes in w, the name in x and the age in e, with spaces encoded as %20.
        String url = Appcontent.phpUrl + "?w=812%20345&x=Siti%20Aminah&e=20";
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Once an entry is sent, the button's label changes to the loading message.
        assertEquals(Appcontent.loadingMessage, ((Button) activity.findViewById(R.id.button1)).getText().toString());
        SharedPreferences pref = activity.getSharedPreferences("MyPref", 0);
        assertEquals("Siti Aminah", pref.getString("SharedSname", null));
        assertEquals("20", pref.getString("SharedSage", null));

        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(Appcontent.welcomeMessage, ShadowToast.getTextOfLatestToast());
        // A finished load after a valid entry stores 7 under "Valid", and the test checks that
        // exact value.
        assertEquals(7, pref.getInt("Valid", 0));
        assertEquals(Splashscreen.class.getName(), nextActivity());
    }

    @Test
    public void adminNameOpensMainScreen() {
        // The name "the admin" takes a separate path: after the load it toasts "Admin Mode",
        // leaves "Valid" unset and opens MainActivity.
        submit("the admin", "812345", "30");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Admin Mode", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getSharedPreferences("MyPref", 0).getInt("Valid", 0));
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void loadErrorReturnsToSplash() {
        submit("Siti", "812345", "20");
        // A WebView reports a failed load by calling onReceivedError and then onPageFinished. Only
        // the error toast should appear, and "Valid" should stay unset.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", Appcontent.phpUrl);
        assertEquals(Appcontent.connectionErrorMessage, ShadowToast.getTextOfLatestToast());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, Appcontent.phpUrl);
        assertEquals(0, activity.getSharedPreferences("MyPref", 0).getInt("Valid", 0));
        assertEquals(Splashscreen.class.getName(), nextActivity());
        // Exactly one activity is started, so the error path sends the user back to the splash
        // screen only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badEntriesAreRefused() {
        assertEquals(Appcontent.emptyFieldErrorMessage, submit("Siti", "", "20"));
        assertEquals(Appcontent.invalidNameErrorMessage, submit("Si", "812345", "20"));
        assertEquals(Appcontent.invalidAgeErrorMessage, submit("Siti", "812345", "120"));
        // An age beyond the int range is refused as an invalid age rather than crashing.
        assertEquals(Appcontent.invalidAgeErrorMessage, submit("Siti", "812345", "99999999999"));
        assertEquals(Appcontent.underageErrorMessage, submit("Siti", "812345", "12"));
        // None of the refused entries reached the WebView.
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void localTargetChecksMobileNumber() {
        // With the local target, a seven-digit number and an eight-digit number starting with 8
        // are refused, and an eight-digit number starting with 9 is accepted.
        activity.targetGlobal = false;
        assertEquals(Appcontent.invalidMobileNumberErrorMessage, submit("Siti", "9123456", "20"));
        assertEquals(Appcontent.invalidMobileNumberErrorMessage, submit("Siti", "81234567", "20"));
        // Once the mobile number passes, the age is still checked.
        assertEquals(Appcontent.invalidAgeErrorMessage, submit("Siti", "91234567", "99999999999"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
        submit("Siti", "91234567", "20");
        assertEquals(Appcontent.phpUrl + "?w=91234567&x=Siti&e=20", shadowOf(webView).getLastLoadedUrl());
    }
}
