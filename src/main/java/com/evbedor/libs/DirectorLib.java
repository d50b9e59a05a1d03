/*
 * Bridges a game to Android services through a lazily created singleton that holds the application
 * context and the AppActivity given to init. Most static entry points go through getInstance() and
 * dereference those two fields, so init must run before them. Dialog work is posted to the UI
 * thread with runOnUiThread, and the private dialog helper relies on that. Store links set through
 * the setters feed onMoreGame and onRateApp, which open them with ACTION_VIEW intents. Several
 * actions first check connectivity and show a Wi-Fi/3G prompt when offline.
 */
package com.evbedor.libs;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;

import org.cocos2dx.cpp.AppActivity;

public class DirectorLib {
	public Context myAndroidContext;
	public AppActivity myAndroidActivity;
	public InterstitialAdLib interstitialAdLib = null;
	/**
	 * Created on the first getInstance() call and shared by every static method afterwards.
	 */
	private static DirectorLib instance = null;
	private String linkPlayStore = null;
	private String linkMoreGame = null;
	private String deviceTest = "";
	private String idBanner = "";
	private String idInterstitial = "";
	private String linkPictureShare = null;

	public static DirectorLib getInstance() {
		if (instance == null) {
			instance = new DirectorLib();
		}
		return instance;
	}

	/**
	 * Returns true only when an active network exists and reports both connected and available. It
	 * reads myAndroidContext, so init must have run first.
	 */
	public static boolean onCheckInternet() {
		ConnectivityManager conMgr = (ConnectivityManager) getInstance().myAndroidContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		if (networkInfo == null)
			return false;
		if (!networkInfo.isConnected())
			return false;
		if (!networkInfo.isAvailable())
			return false;
		return true;
	}

	/**
	 * Keeps the application context for starting intents and the activity for dialogs and
	 * UI-thread posting.
	 */
	public void init(AppActivity activity) {
		System.out.println("init activity");
		this.myAndroidContext = activity.getApplicationContext();
		this.myAndroidActivity = activity;
	}

	/**
	 * Returned by getEmailFaceBook; starts as "NoNameFind" and becomes "FindFail" only when
	 * onLoginFacebook runs while offline.
	 */
	protected String _emailface = "NoNameFind";

	/**
	 * Only acts when offline. It posts the offline prompt to the UI thread and records the failure
	 * in _emailface so a later getEmailFaceBook call can see it.
	 */
	public static void onLoginFacebook() {
		boolean isInternetAvailable = DirectorLib.onCheckInternet();
		if (!isInternetAvailable) {
			getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showNetworkOfflineAlertDialog(getInstance().myAndroidActivity);
				}
			});
			getInstance()._emailface = "FindFail";
		}
	}

	/**
	 * The OK handler captures linkNewApp and opens it only when the user confirms. The dialog
	 * itself is built on the UI thread because AlertDialog needs the activity's looper.
	 */
	public static void onUpdateGame(String linkNewApp) {
		DialogInterface.OnClickListener clickOk = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(linkNewApp);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
				// application context, not an activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getInstance().myAndroidContext.startActivity(i);
			}
		};
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(getInstance().myAndroidActivity).setTitle("Update Game").setMessage("Update New Version Of Game?").setPositiveButton("Ok", clickOk).setNegativeButton("cancel", null).show();
			}
		});
	}

	/**
	 * Uses the same OK handler and dialog text as onUpdateGame, opening linkNewApp on
	 * confirmation.
	 */
	public static void onBanedGame(String linkNewApp) {
		DialogInterface.OnClickListener clickOk = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(linkNewApp);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getInstance().myAndroidContext.startActivity(i);
			}
		};

		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(getInstance().myAndroidActivity).setTitle("Update Game").setMessage("Update New Version Of Game?").setPositiveButton("Ok", clickOk).setNegativeButton("cancel", null).show();
			}
		});

	}

	/**
	 * When online, it opens the link stored by setLinkMoreGame directly, with no dialog. Otherwise
	 * it posts the offline prompt to the UI thread.
	 */
	public static void onMoreGame() {
		if (onCheckInternet()) {
			String link = getInstance().getLinkMoreGame();
			Uri uri = Uri.parse(link);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getInstance().myAndroidActivity.startActivity(i);
		} else {
			System.out.println("start showNetworkOfflineAlertDialog");
			getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showNetworkOfflineAlertDialog(getInstance().myAndroidActivity);
				}
			});
		}
	}

	/**
	 * A type of 1 shows the banner, and any other value (for example 0 or 2) hides it.
	 */
	public static void showBanner(final int type) {
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (type == 1) {
					getInstance().myAndroidActivity.showBanner();
				} else {
					getInstance().myAndroidActivity.hideBanner();
				}
			}
		});

	}

	/**
	 * The interstitial helper is created on the first call and reused afterwards. Creation and
	 * display both happen inside the UI-thread runnable.
	 */
	public static void onAdmob(final int type) {
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getInstance().interstitialAdLib == null) {
					getInstance().interstitialAdLib = new InterstitialAdLib(getInstance().myAndroidActivity);
				}
				getInstance().interstitialAdLib.displayInterstitial();
			}
		});
	}

	/**
	 * Set by onRateApp before the store link is opened, so it means the rate action was triggered,
	 * not that a rating was submitted.
	 */
	private static boolean isRateAppSuccess = false;

	public static boolean isRateAppSuccess() {
		return isRateAppSuccess;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * exception is turned into false.
	 */
	public static boolean isAppInstalledJNI(String packageName) {
		PackageManager pm = getInstance().myAndroidActivity.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Connectivity is checked when the runnable runs on the UI thread, not when the method is
	 * called. The dialog cannot be cancelled, so the user must pick Ok, which opens linkApk, or
	 * Cancel.
	 */
	static void callbackInstallApp(String linkApk) {
		DialogInterface.OnClickListener clickOk = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(linkApk);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getInstance().myAndroidContext.startActivity(i);
			}
		};
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (onCheckInternet() == false) {
					showNetworkOfflineAlertDialog(getInstance().myAndroidActivity);
				} else {
					new AlertDialog.Builder(getInstance().myAndroidActivity).setTitle("Get Gift!").setMessage("Do you want to get gift?").setCancelable(false).setPositiveButton("Ok", clickOk).setNegativeButton("Cancel", null).show();
				}
			}
		});
	}

	/**
	 * Public entry point that can be called from any thread. It defers to the private overload on
	 * the UI thread.
	 */
	public static void showNetworkOfflineAlertDialog() {
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showNetworkOfflineAlertDialog(getInstance().myAndroidActivity);
			}
		});
	}

	/**
	 * Must run on the UI thread with an activity context, since AlertDialog needs a window token.
	 * It offers the Wi-Fi picker, the phone settings screen, or Cancel.
	 */
	private static void showNetworkOfflineAlertDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Internet Unvaiable! Do you want connect Internet?");
		builder.setTitle("Message!");
		builder.setCancelable(false);
		builder.setPositiveButton("Wifi", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
			}
		});
		builder.setNeutralButton("3G", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Targets a fixed com.android.phone settings component. Any exception from a
				// device without it is caught, so the tap then does nothing instead of crashing.
				try {
					Intent i = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					ComponentName cName = new ComponentName("com.android.phone", "com.android.phone.Settings");
					i.setComponent(cName);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} catch (Exception e) {
				}
			}
		});
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	public DirectorLib() {
	}

	public void onCreate(Bundle savedInstanceState) {

	}

	public void onStart() {

	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/**
	 * The flag is set before the link opens, so it stays true even if opening the link fails.
	 */
	public static void onRateApp() {
		isRateAppSuccess = true;
		String link = getInstance().getLinkPlayStore();
		openURL(link);
	}

	/**
	 * Opens the link in whatever app handles ACTION_VIEW for its URI. It uses the application
	 * context, hence the NEW_TASK flag.
	 */
	public static void openURL(String link) {
		Uri uri = Uri.parse(link);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getInstance().myAndroidContext.startActivity(i);
	}

	public static String getEmailFaceBook() {
		return getInstance()._emailface;
	}

	public static Bitmap bitmapShare;

	public String getLinkPictureShare() {
		return linkPictureShare;
	}

	public void setLinkPictureShare(String linkPictureShare) {
		this.linkPictureShare = linkPictureShare;
	}

	public String getIdBanner() {
		return idBanner;
	}

	public void setIdBanner(String idBanner) {
		this.idBanner = idBanner;
	}

	public String getIdInterstitial() {
		return idInterstitial;
	}

	public void setIdInterstitial(String idInterstitial) {
		this.idInterstitial = idInterstitial;
	}

	public String getDeviceTest() {
		return deviceTest;
	}

	public void setDeviceTest(String deviceTest) {
		this.deviceTest = deviceTest;
	}

	public String getLinkPlayStore() {
		return linkPlayStore;
	}

	public void setLinkPlayStore(String linkPlayStore) {
		this.linkPlayStore = linkPlayStore;
	}

	public String getLinkMoreGame() {
		return linkMoreGame;
	}

	public void setLinkMoreGame(String linkMoreGame) {
		this.linkMoreGame = linkMoreGame;
	}

}
