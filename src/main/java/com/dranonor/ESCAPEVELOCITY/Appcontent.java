/*
 * Holds compile-time constants that configure the app: display texts, server addresses, ad
 * identifiers, feature switches and the limits the registration form checks. Registration and
 * Splashscreen copy the values they need into their own fields when an instance is created.
 */
package com.dranonor.ESCAPEVELOCITY;

public class Appcontent 
{	public static final String appName = "Talravia Bahasa Arab";
	public static final String webUrl = "http://arabic-dictionary.example/";
	public static final String contactUrl = "http://arabic-dictionary.example/contact.php";
	public static final String shareMessage = "Silakan coba Talravia Bahasa Arab di link ini: ";
	public static final String shareUrl = "null";

	public static final String loadingMessage = "Loading...";
	public static final String packageName = "com.talravia.bahasaarab";
	public static final String admobInterstitialID ="YOUR_ADMOB_INTERSTITIAL_ID";	
	public static final String admobBannerID ="YOUR_ADMOB_BANNER_ID";


	public static final Boolean optionMenuActive= true; // Three vertical dots (option menu ) 
	/**
	 * Registration treats any submitted name that contains this text anywhere, case-sensitively,
	 * as the admin: it writes no Valid flag and opens MainActivity directly.
	 */
	public static final String adminName = "admin"; 
	
	public static final boolean saveLastUrl= true; 
	public static final Boolean onePageApp= false;
	public static final Boolean admobBannerActive= true;
	public static final Boolean admobInterstitialActive= true;
	public static final Boolean topBarActive= true;
	

	/*********************************************************************************
	 * Registration
	 * *****************************************************************************/
	public static final boolean registrationActive= false; // Splash & registration=true   Splash & no registration = false
	/**
	 * When true, Registration checks only that the mobile field is non-empty. When false, the
	 * number must have exactly userMobileCharLength characters and start with userMobileFirstChar.
	 */
	public static final boolean targetGlobal= true; 
	public static final int userNameMinCharLength = 3;
	/**
	 * Compared with the parsed age, which the form limits to one or two digits, so a value above
	 * 99 would reject every age.
	 */
	public static final int userAgeMin =13;
	public static final int userMobileCharLength =8;
	public static final char userMobileFirstChar='9';

	/**
	 * Registration sends the form as a GET request to this address with the query parameters w
	 * (mobile), x (name) and e (age).
	 */
	public static final String phpUrl ="https://arabic-dictionary.example/members/post.php";
	public static final String welcomeMessage ="Selamat Datang di Talravia Bahasa Arab";
	public static final String connectionErrorMessage ="Connection Error! please try later";
	public static final String underageErrorMessage = "Dibawah usia 13 tidak diperbolehkan untuk mendaftar";
	public static final String invalidAgeErrorMessage = "Masukkan usia dengan benar";
	public static final String invalidNameErrorMessage = "Masukkan nama";
	public static final String invalidMobileNumberErrorMessage = "Masukkan Nomor Handphone dengan benar";
	public static final String emptyFieldErrorMessage = "Masukkan semua isian";

	/*********************************************************************************
	 * Rate Dialog
	 * *****************************************************************************/
	public static final boolean rateActive= true;
	public static final int usesBeforeRateLaunch=1;

}
