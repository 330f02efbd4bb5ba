/*
 * Collects a name, mobile number and age, checks them against the Appcontent limits, and sends
 * them by loading a GET URL in an embedded WebView. The click handler stores the name and age in
 * the "MyPref" preferences and sets the shared state field, which the WebView client reads when
 * the page finishes. An ordinary user gets the Valid flag written and goes back to Splashscreen,
 * which then opens MainActivity. A name containing adminName goes straight to MainActivity without
 * the flag, and a load error sets state to 2 and returns to Splashscreen.
 */
package com.dranonor.ESCAPEVELOCITY;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talravia.bahasaarab.R;

public class Registration extends Activity 
{

	private EditText name;
	private EditText mobile;
	private EditText age; 
	private Button submit;
	private WebView webView;	

	/**
	 * Per-instance copies of the Appcontent settings, read once when the activity object is built.
	 */
	Boolean targetGlobal= Appcontent.targetGlobal; 
	int userNameMinCharLength = Appcontent.userNameMinCharLength;
	int userAgeMin =Appcontent.userAgeMin;
	int userMobileCharLength = Appcontent.userMobileCharLength;
	char userMobileFirstChar=Appcontent.userMobileFirstChar;

	String adminName = Appcontent.adminName;
	String phpUrl =Appcontent.phpUrl;
	String welcomeMessage =Appcontent.welcomeMessage;
	String connectionErrorMessage =Appcontent.connectionErrorMessage;
	String underageErrorMessage =Appcontent.underageErrorMessage;
	String invalidAgeErrorMessage =Appcontent.invalidAgeErrorMessage;
	String invalidNameErrorMessage =Appcontent.invalidNameErrorMessage;
	String invalidMobileNumberErrorMessage =Appcontent.invalidMobileNumberErrorMessage;
	String emptyFieldErrorMessage =Appcontent.emptyFieldErrorMessage;
	String loadingMessage =Appcontent.loadingMessage;		


	/**
	 * Written by the submit handler and read in onPageFinished: 0 for an admin name, 1 for an
	 * ordinary user, 2 after a load error. Before any submit it holds the int default 0.
	 */
	int state;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);


		name=findViewById(R.id.editText1);
		mobile=findViewById(R.id.editText2);
		age=findViewById(R.id.editText3);
		submit=findViewById(R.id.button1);

		webView= findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		// Enables scripts in the loaded page. The client below keeps every navigation in this
		// WebView and turns the load outcome into the next screen.
		webSettings.setJavaScriptEnabled(true); 
		webView.setWebViewClient(new RegistrationViewClient());

		// Only installs the click listener; nothing is sent until the button is pressed.
		submition();



	}	
	// ************************************Submition Function***************************************

	public void submition()
	{

		submit.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				String Sname= name.getText().toString();  	
				String Smobile= mobile.getText().toString();
				String Sage= age.getText().toString();

				// The two branches differ only in the mobile check: the global path accepts any
				// non-empty mobile text.
				if(targetGlobal)
				{
					// matches("") is true only for the empty string, so input made only of spaces
					// passes this test.
					if (!Sname.matches("") && !Smobile.matches("") && !Sage.matches(""))
					{	

						// Checks run in order and only the first failure is shown. parseInt below
						// cannot throw because the regex already limited the age to one or two
						// digits; for example "07" parses to 7, which is under 13 and gives the
						// underage message.
						if(Sname.length()< userNameMinCharLength)
						{
							toast(invalidNameErrorMessage); 
						}
						// age must be a number of at most 2 digits
						else if(!Sage.matches("\\d{1,2}"))
						{
							toast(invalidAgeErrorMessage);	

						}
						// age checking 
						else if(Integer.parseInt(Sage)<userAgeMin )
						{
							toast(underageErrorMessage); 	
						}

						else 
						{


							submit.setText(loadingMessage);
							// Each value is URI-encoded so a space or & in a name cannot split the
							// query; for example the name "Ali Reza" becomes x=Ali%20Reza.
							webView.loadUrl(phpUrl+ "?w=" +Uri.encode(Smobile)+ "&x=" +Uri.encode(Sname)+ "&e=" +Uri.encode(Sage) );
							// Saving Userinfo permanently in phone for later reference & usage
							SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();

							editor.putString("SharedSname", Sname); 
							editor.putString("SharedSage", Sage); 
							// commit() writes synchronously and returns only after the values are
							// stored.
							editor.commit(); // commit changes


							// loadUrl returns before the page finishes, so setting state here
							// still happens before onPageFinished reads it.
							if (Sname.contains(adminName))
							{
								state=0;
							}
							else
							{
								state=1;
							}
						}
					}
					else
					{
						toast(emptyFieldErrorMessage);	
					}

				}


				/*********************************Local target********************************************/
				else
				{
					if (!Sname.matches("") && !Smobile.matches("") && !Sage.matches(""))
					{	

						if(Sname.length()< userNameMinCharLength)
						{
							toast(invalidNameErrorMessage); 
						}
						// mobile number must have the configured length and first digit
						else if(Smobile.length() != userMobileCharLength || Smobile.charAt(0) != userMobileFirstChar)
						{
							// For example, with length 8 and first char '9', 91234567 passes while
							// 81234567 and 9123456 fail. charAt(0) cannot fail here because empty
							// input was already rejected.
							toast(invalidMobileNumberErrorMessage);
						}
						// age must be a number of at most 2 digits
						else if(!Sage.matches("\\d{1,2}"))
						{
							toast(invalidAgeErrorMessage);	

						}
						// age checking 
						else if(Integer.parseInt(Sage)< userAgeMin )
						{
							toast(underageErrorMessage); 	
						}

						else 
						{


							submit.setText(loadingMessage);
							webView.loadUrl(phpUrl+ "?w=" +Uri.encode(Smobile)+ "&x=" +Uri.encode(Sname)+ "&e=" +Uri.encode(Sage) );
							// Saving Userinfo permanently in phone for later reference & usage
							SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();

							editor.putString("SharedSname", Sname); 
							editor.putString("SharedSage", Sage); 
							editor.commit(); // commit changes


							if (Sname.contains(adminName))
							{
								state=0;
							}
							else
							{
								state=1;
							}
						}
					}
					else
					{
						toast(emptyFieldErrorMessage);	
					}



				}






			}
		});	
	}

	///////////////////////////////////////////////////////////////////////////////////////
	private class RegistrationViewClient extends WebViewClient
	{
		/**
		 * Loads every link or redirect in this same WebView and returns true, so the system does
		 * not hand the URL to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			webView.loadUrl(url);

			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
		{
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Any main-frame failure sends the user back to Splashscreen. With no Valid flag
			// stored, it opens Registration again when registrationActive is set.
			state=2; // the entry was not sent
			toast(connectionErrorMessage);
			Intent i = new Intent(Registration.this, Splashscreen.class);
			startActivity(i);
			finish();
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) 
		{
			// Only main-frame HTTP errors are forwarded; failures of images or scripts inside the
			// page are ignored. The status code and reason phrase become the errorCode and
			// description.
			if (request.isForMainFrame()) onReceivedError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
		}

		@Override
		public void onPageFinished(WebView view, String url) 
		{

			if(state==1)
			{
				Toast.makeText(getApplicationContext(), welcomeMessage, Toast.LENGTH_LONG).show();

				// storing data locally & verifying validation
				SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				// Splashscreen compares this stored value with 7 on its next start to skip
				// registration.
				editor.putInt("Valid", 7); 
				editor.commit(); // commit changes

				Intent i = new Intent(Registration.this, Splashscreen.class);
				startActivity(i);
				finish();



			}
			else if(state==0)
			{
				// Admin mode opens MainActivity without writing Valid, so the next start goes
				// through Splashscreen's registration path again.
				Toast.makeText(getApplicationContext(), "Admin Mode", Toast.LENGTH_LONG).show();
				Intent i = new Intent(Registration.this, MainActivity.class);
				startActivity(i);
				finish();

			}

			else
			{
				// Reached only when state is 2, after a load error has already redirected and
				// finished this activity.
				toast("Error code:1");

			}
		}


	}
	public void toast(String message )
	{
		// Short toast on the application context, shared by the validation and error paths.
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.registration, menu);
		return true;
	}

}
