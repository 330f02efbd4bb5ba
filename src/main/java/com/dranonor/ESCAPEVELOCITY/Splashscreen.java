/*
 * Shows a splash layout, then after a 4000 ms delay picks the next screen from the Valid flag in
 * the "MyPref" preferences and the registrationActive setting. A stored Valid of 7, or
 * registration switched off, leads to MainActivity; otherwise Registration opens. Each path first
 * checks for a connected network and, if there is none, shows the connection error and closes.
 */
package com.dranonor.ESCAPEVELOCITY;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.Toast;

import com.talravia.bahasaarab.R;

public class Splashscreen extends Activity
{	

	 /**
	  * Delay in milliseconds. The Handler is created on the main thread, so the posted Runnable
	  * also runs on the UI thread.
	  */
	 private static int SPLASH_TIME_OUT = 4000;
	 String connectionErrorMessage =Appcontent.connectionErrorMessage;
	 Boolean registrationActive = Appcontent.registrationActive; 

	 @Override
	 protected void onCreate(Bundle savedInstanceState) 
	 {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_splashscreen);

	// *****************************************Checking locally stored validation  ********************************
	  SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
	  // A missing key yields 0, so fresh or cleared data never matches 7 and falls through to the
	  // registration switch.
	  int valid = pref.getInt("Valid", 0);
	  if(valid==7)
	  {
	   new Handler().postDelayed(new Runnable() {


	   @Override
	   public void run() 
	   { 
	    // Connectivity is checked when the delay ends rather than at start, so a network lost
	    // during the splash still blocks navigation.
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo connected = cm.getActiveNetworkInfo();
	    if (connected != null && connected.isConnected())
	    {
	    Intent i = new Intent(Splashscreen.this, MainActivity.class);
	    startActivity(i);
	    }
	    else
	    {
	     toast(connectionErrorMessage);
	     finish();
	    }
	    // finish runs after startActivity so the splash leaves the back stack and Back does not
	    // return to it.
	    finish();

	   }

	   }, SPLASH_TIME_OUT);


	  }
	  else
	  {
	   // After a successful submit, Registration sends the user back here, and the stored Valid
	   // flag then takes the first branch.
	   if(registrationActive == true)
	   {
	    new Handler().postDelayed(new Runnable() 
	    { 
	     @Override
	     public void run()
	     { 
	      ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo connected = cm.getActiveNetworkInfo();
	      if (connected != null && connected.isConnected())
	      {
	      Intent i = new Intent(Splashscreen.this, Registration.class);
	      startActivity(i);
	      }
	      else
	      {
	       toast(connectionErrorMessage);
	       finish();
	      }
	      finish();
	     }
	     }, SPLASH_TIME_OUT);
	   }
	   else
	   {
	    new Handler().postDelayed(new Runnable() {

	    @Override
	    public void run() 
	    { 
	     ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo connected = cm.getActiveNetworkInfo();
	     if (connected != null && connected.isConnected())
	     {
	     Intent i = new Intent(Splashscreen.this, MainActivity.class);
	     startActivity(i);
	     }
	     else
	     {
	      toast(connectionErrorMessage);
	      finish();

	     }
	     finish();

	    }

	    }, SPLASH_TIME_OUT);

	   }
	  }
	 }
	public void toast(String message )
	{
		// Long toast on the application context, so the message stays shown after this activity
		// finishes.
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.splashscreen, menu);
		return true;
	}

}
