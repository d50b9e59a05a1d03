/*
 * Runs DirectorLib's static entry points against a real AppActivity under Robolectric, checking
 * through Robolectric shadows which intents they start and which dialogs they show. launch resets
 * DirectorLib's singleton and rate flag by reflection, then builds the activity, whose onCreate
 * joins it to a fresh DirectorLib, so tests share no state. Offline cases come from goOffline,
 * which clears the shadow's active network. Links are checked by action, data and the new-task
 * flag.
 */
package com.evbedor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DirectorLibTest {
	private static final String LINK = "https://example.com/app";
	private AppActivity activity;

	@Before
	public void launch() throws Exception {
		// DirectorLib's statics outlive a test; each test starts from a fresh instance.
		resetStatic("instance", null);
		resetStatic("isRateAppSuccess", false);
		// setup() drives the activity through create and resume, so onCreate has run before each
		// test starts.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private void resetStatic(String name, Object value) throws Exception {
		// If a field is renamed, getDeclaredField throws NoSuchFieldException, which fails every
		// test in launch.
		Field field = DirectorLib.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// onCheckInternet treats a null active network as offline, as
		// checkInternetFollowsTheActiveNetwork shows.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private Intent nextStarted() {
		// Each call removes one started intent from the shadow's list, so null means nothing was
		// started since the last call.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void click(int button) {
		latestDialog().getButton(button).performClick();
		// Idles the main looper so the click's handler, and any activity it starts, has run before
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertOpensLink(Intent intent, String link) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(link), intent.getData());
		// The flags are masked so other flags may also be set; only the new-task bit has to be on.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	private void assertOfflineDialogShows() {
		assertTrue(latestDialog().isShowing());
		// The title is the only mark of the offline dialog that these tests check.
		assertEquals("Message!", shadowOf(latestDialog()).getTitle());
	}

	@Test
	public void startJoinsDirectorLibAndSetsLinksAndAdIds() {
		DirectorLib director = DirectorLib.getInstance();
		assertSame(activity, director.myAndroidActivity);
		// These values follow from AppActivity.onCreate when the test build's package is
		// com.evbedor.bomberworld.
		assertEquals("market://details?id=com.evbedor.bomberworld", director.getLinkPlayStore());
		assertEquals("market://search?q=pub:evbedor", director.getLinkMoreGame());
		// Only checks that the ids are non-empty, so the unit values themselves can change.
		assertFalse(director.getIdBanner().isEmpty());
		assertFalse(director.getIdInterstitial().isEmpty());
	}

	@Test
	public void checkInternetFollowsTheActiveNetwork() {
		assertTrue(DirectorLib.onCheckInternet());
		goOffline();
		assertFalse(DirectorLib.onCheckInternet());
	}

	@Test
	public void loginFacebookOnlineDoesNothingAndOfflineFails() {
		DirectorLib.onLoginFacebook();
		// While online, no dialog appears and the email keeps its default text.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("NoNameFind", DirectorLib.getEmailFaceBook());

		goOffline();
		DirectorLib.onLoginFacebook();
		assertOfflineDialogShows();
		assertEquals("FindFail", DirectorLib.getEmailFaceBook());
	}

	private void assertUpdateDialogOpensLinkOnOkOnly(Runnable showDialog) {
		showDialog.run();
		assertEquals("Update Game", shadowOf(latestDialog()).getTitle());
		// Cancel must start nothing. The dialog is then shown again because the click closed it.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertNull(nextStarted());

		showDialog.run();
		click(AlertDialog.BUTTON_POSITIVE);
		assertOpensLink(nextStarted(), LINK);
	}

	@Test
	public void updateGameAsksThenOpensTheLink() {
		assertUpdateDialogOpensLinkOnOkOnly(() -> DirectorLib.onUpdateGame(LINK));
	}

	@Test
	public void banedGameAsksThenOpensTheLink() {
		assertUpdateDialogOpensLinkOnOkOnly(() -> DirectorLib.onBanedGame(LINK));
	}

	@Test
	public void moreGameOpensTheLinkOnlineAndTheDialogOffline() {
		DirectorLib.onMoreGame();
		assertOpensLink(nextStarted(), "market://search?q=pub:evbedor");

		goOffline();
		DirectorLib.onMoreGame();
		assertOfflineDialogShows();
		assertNull(nextStarted());
	}

	@Test
	public void showBannerShowsOnOneAndHidesOnOtherTypes() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner is found as the last child of the content frame, since addContentView appends
		// it.
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.GONE, banner.getVisibility());
		DirectorLib.showBanner(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		DirectorLib.showBanner(0);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void admobShowsAnInterstitialFromOneReusedAdLib() {
		DirectorLib.onAdmob(0);
		InterstitialAdLib adLib = DirectorLib.getInstance().interstitialAdLib;
		assertNotNull(adLib);
		assertTrue(latestDialog().isShowing());
		// Dismissing the first ad dialog lets the later isShowing prove that the second call
		// opened a new one, which needs an ad to have reloaded after the first show.
		latestDialog().dismiss();

		DirectorLib.onAdmob(0);
		// Same instance: onAdmob must keep its InterstitialAdLib rather than build a new one per
		// call.
		assertSame(adLib, DirectorLib.getInstance().interstitialAdLib);
		assertTrue(latestDialog().isShowing());
	}

	@Test
	public void rateAppOpensTheStorePageAndSetsTheFlag() {
		assertFalse(DirectorLib.isRateAppSuccess());
		DirectorLib.onRateApp();
		assertTrue(DirectorLib.isRateAppSuccess());
		assertOpensLink(nextStarted(), "market://details?id=com.evbedor.bomberworld");
	}

	@Test
	public void appInstalledOnlyForAnInstalledPackage() {
		assertTrue(DirectorLib.isAppInstalledJNI(activity.getPackageName()));
		// A package that the Robolectric package manager does not know gives false.
		assertFalse(DirectorLib.isAppInstalledJNI("com.example.missing"));
	}

	@Test
	public void installAppOffersTheGiftOnlineAndTheDialogOffline() {
		DirectorLib.callbackInstallApp(LINK);
		assertEquals("Get Gift!", shadowOf(latestDialog()).getTitle());
		// It is not cancelable, so back cannot dismiss the gift offer.
		assertFalse(shadowOf(latestDialog()).isCancelable());
		click(AlertDialog.BUTTON_POSITIVE);
		assertOpensLink(nextStarted(), LINK);

		goOffline();
		DirectorLib.callbackInstallApp(LINK);
		assertOfflineDialogShows();
	}

	@Test
	public void offlineDialogButtonsOpenWifiOrDataSettingsOrClose() {
		DirectorLib.showNetworkOfflineAlertDialog();
		assertOfflineDialogShows();
		// Positive opens the Wi-Fi picker, neutral opens the data roaming settings, and negative
		// only closes the dialog.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, nextStarted().getAction());

		DirectorLib.showNetworkOfflineAlertDialog();
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().getAction());

		DirectorLib.showNetworkOfflineAlertDialog();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(latestDialog().isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void openUrlOpensTheLink() {
		DirectorLib.openURL(LINK);
		assertOpensLink(nextStarted(), LINK);
	}
}
