/*
 * Hosts the app's main screen: a WebView that opens a start page, keeps navigation inside itself
 * or hands links to other apps, and can reopen the last finished page. Settings are copied from
 * Appcontent into fields when the activity is built. onCreate picks the first URL, installs
 * MainViewClient and counts launches toward a rating prompt. MainViewClient writes each finished
 * URL back to the same "MyPref" store that onCreate reads. The options menu shares a link or loads
 * the contact page in the same WebView.
 */
package com.dranonor.ESCAPEVELOCITY;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talravia.bahasaarab.R;

public class MainActivity extends Activity 
{

	private WebView mWebView;

	String appName = Appcontent.appName;
	String webUrl = Appcontent.webUrl;
	String contactUrl = Appcontent.contactUrl;
	String shareMessage = Appcontent.shareMessage;
	String shareUrl = Appcontent.shareUrl;
	String packageName = Appcontent.packageName;
	boolean saveLastUrl = Appcontent.saveLastUrl;
	Boolean onePageApp = Appcontent.onePageApp;
	Boolean topBarActive = Appcontent.topBarActive;
	Boolean optionMenuActive = Appcontent.optionMenuActive;
	boolean rateActive = Appcontent.rateActive;
	int usesBeforeRateLaunch = Appcontent.usesBeforeRateLaunch;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the window
		// is already set up.
		if(!topBarActive)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.activity_main);

		mWebView = findViewById(R.id.webView1);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Without this client, link taps would open outside the app instead of reaching
		// shouldOverrideUrlLoading.
		mWebView.setWebViewClient(new MainViewClient());

		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		// Before any page has finished, "LastUrl" is absent, so the default webUrl is opened.
		mWebView.loadUrl(saveLastUrl ? pref.getString("LastUrl", webUrl) : webUrl);

		// Every launch before rating adds one to "Uses". With usesBeforeRateLaunch 3, launches one
		// and two store 1 and 2, and the third stores 3 and shows the dialog. Because "Later" only
		// dismisses, each launch after that asks again until "Rated" is set.
		if(rateActive && !pref.getBoolean("Rated", false))
		{
			int uses = pref.getInt("Uses", 0) + 1;
			pref.edit().putInt("Uses", uses).commit();
			if(uses >= usesBeforeRateLaunch)
			{
				rateDialog(pref);
			}
		}
	}

	private void rateDialog(final SharedPreferences pref)
	{
		new AlertDialog.Builder(this)
		.setTitle(appName)
		.setMessage(R.string.rate_message)
		.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// The flag is saved before the store is opened, so it persists even if
				// startActivity throws.
				pref.edit().putBoolean("Rated", true).commit();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			}
		})
		.setNegativeButton(R.string.later, null)
		.show();
	}

	private class MainViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// In both branches, returning true tells the WebView that the app has handled the URL
			// itself.
			if(onePageApp)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			else
			{
				mWebView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) 
		{
			// Each finished page overwrites "LastUrl", so the next onCreate reopens the page that
			// was last completed.
			if(saveLastUrl)
			{
				SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
				pref.edit().putString("LastUrl", url).commit();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		if(optionMenuActive)
		{
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}
		// Returning false means no menu is shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(item.getItemId() == R.id.share)
		{
			// The literal string "null" marks that no share link is set, so the store listing for
			// packageName is used. The message is joined to the URL with no separator.
			String url = shareUrl.equals("null") ? "https://play.google.com/store/apps/details?id=" + packageName : shareUrl;
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, shareMessage + url);
			startActivity(Intent.createChooser(share, item.getTitle()));
			return true;
		}
		if(item.getItemId() == R.id.contact)
		{
			mWebView.loadUrl(contactUrl);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
