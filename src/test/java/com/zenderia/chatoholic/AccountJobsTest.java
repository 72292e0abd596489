/*
 * Robolectric tests that drive the login, registration, forgotten-password, reset, change-password
 * and profile screens against the HTTP server that Backend calls, then check dialogs, toasts,
 * started screens and what the server holds afterwards. Before each test, AsyncTask work runs
 * inline, and click() drains the main looper, so a request and its result callback have both run
 * when click() returns. next() follows the intent a screen started and builds the next screen from
 * it. Some tests reset the shared RequestConfig singleton first so their assertions see only what
 * that test loaded.
 */
package com.zenderia.chatoholic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.RequestConfig;
import unnamed.SessionPrefs;
import unnamed.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * With the executor replaced by Runnable::run, each task's background part runs at once on the
	 * calling thread. Its result step is queued on the main looper, which idle() then drains.
	 */
	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Runs every task queued on the main looper, such as task result callbacks and dialog shows,
	 * before the test asserts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks that the previous screen started the expected class and builds that screen from the
	 * same intent, so its extras carry over. If nothing was started, the intent is null and the
	 * test fails here.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * Message text of the most recently created AlertDialog, which is where the screens report
	 * server answers.
	 */
	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Clicks, then drains the looper so the work the click started has finished before the next
	 * step.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Opens registration from the login screen's sign_in button and fills every field with a valid
	 * value, including matching passwords, the first language and the checked policy box. Only the
	 * user name varies, so each caller can test the name; the caller presses submit.
	 */
	private static RegistrationActivity registrationForm(String name) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.sign_in);
		RegistrationActivity form = next(login, RegistrationActivity.class);
		type(form, R.id.rfull_name_edit, "Anna Smith");
		type(form, R.id.ruser_name_edit, name);
		type(form, R.id.rpassword_edit, Backend.PASSWORD);
		type(form, R.id.rconf_pswd_edit, Backend.PASSWORD);
		type(form, R.id.rmobile_edit, "98765432");
		type(form, R.id.remail_edit, name + "@mail.example");
		((Spinner) form.findViewById(R.id.racct_language)).setSelection(0);
		((CheckBox) form.findViewById(R.id.pvt_policy_check_box)).setChecked(true);
		return form;
	}

	/**
	 * Sign-up is checked through the server's login answer, which must hold the mobile number and
	 * the e-mail typed on the form.
	 */
	@Test
	public void registerSignsUpTheTypedAccount() throws Exception {
		String name = Backend.newName();
		click(registrationForm(name), R.id.rsign_in_link);

		assertEquals("Registration Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		JSONObject login = Backend.api("login", "username", name, "password", Backend.PASSWORD);
		assertEquals("98765432", login.getJSONObject("user").getString("mobile"));
		assertEquals(name + "@mail.example", login.getJSONObject("user").getString("emailid"));
	}

	/**
	 * Covers three cases in turn. A name already signed up gets the failure dialog. The two-letter
	 * name "ab" gets a field error for being under 6 characters. The terms link opens the privacy
	 * policy screen.
	 */
	@Test
	public void registrationRefusesTakenAndInvalidNamesAndShowsTheTerms() throws Exception {
		String taken = Backend.signUp("push-taken");
		click(registrationForm(taken), R.id.rsign_in_link);
		assertEquals("Registration Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		RegistrationActivity form = registrationForm("ab");
		click(form, R.id.rsign_in_link);
		assertEquals("User Name should be atleast 6 digits", ((EditText) form.findViewById(R.id.ruser_name_edit)).getError());

		click(form, R.id.pvt_policy_term_link);
		next(form, PrivacyPolicyActivity.class);
	}

	@Test
	public void logInOpensTheHomeListWithTheFriendsOfThatUser() throws Exception {
		// One user sends a friend request and the other approves it with approve_or_deny "1", so
		// the first user has exactly one friend.
		String name = Backend.signUp("push-a");
		UserProfile friend = Backend.logIn(RuntimeEnvironment.getApplication(), Backend.signUp("push-b"), "push-b");
		String id = Backend.api("login", "username", name, "password", Backend.PASSWORD).getJSONObject("user").getString("id");
		Backend.api("addNewFriend", "userId", id, "frnduserid", friend.getUserId());
		Backend.api("responseOfFriendReqs", "userId", friend.getUserId(), "frnduserid", id, "approve_or_deny", "1");
		// Clears conversations cached by an earlier login, so the size check below counts only
		// what this login loaded.
		RequestConfig.getInstance().setConversations(null);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, name);
		type(login, R.id.password, Backend.PASSWORD);
		click(login, R.id.register);

		// The latest dialog, presumably the login's progress dialog, must be closed once the login
		// has finished.
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		next(login, FriendListActivity.class);
		// One conversation: the friend approved above.
		assertEquals(1, RequestConfig.getInstance().getConversations().size());
		// The login stored the server's user id in the session preferences.
		assertEquals(id, new SessionPrefs(login).getUserId());
	}

	@Test
	public void wrongPasswordShowsLoginFailed() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, Backend.signUp("push-c"));
		type(login, R.id.password, "wrong-password");
		click(login, R.id.register);

		assertEquals("Username or Password is not valid", dialogMessage());
		// A failed login stays on the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/**
	 * Login and sign-up must both show the network toast when no push registration id is present.
	 */
	@Test
	public void logInAndSignUpBeforeThePushIdArrivesSaySo() throws Exception {
		// Building the login screen can fill in the id, so the test waits until it is set and then
		// clears it again. This way a late arrival cannot refill it during the clicks.
		RequestConfig.getInstance().setRegistrationId(null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Device.waitFor(() -> RequestConfig.getInstance().getRegistrationId() != null);
		RequestConfig.getInstance().setRegistrationId(null);
		// The preferences file named for the push library is cleared too, so no stored id can
		// stand in for the missing one.
		login.getSharedPreferences("com.google.android.gcm", 0).edit().clear().commit();
		type(login, R.id.username, Backend.signUp("push-i"));
		type(login, R.id.password, Backend.PASSWORD);
		click(login, R.id.register);
		assertEquals("Network Problem, Please try again.", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		RegistrationActivity form = registrationForm(Backend.newName());
		form.getSharedPreferences("com.google.android.gcm", 0).edit().clear().commit();
		click(form, R.id.rsign_in_link);
		assertEquals("Network Problem, Please try again.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * After the reset mail is requested, the mail endpoint must list exactly one mail for that
	 * address, and the dialog's OK button must close the screen.
	 */
	@Test
	public void forgotPasswordSendsTheMailAndBackReturns() throws Exception {
		String name = Backend.signUp("push-d");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forgot_password_input);
		ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
		type(forgot, R.id.signup_screen_name_field, name + "@mail.example");
		click(forgot, R.id.signup_screen_continue_text);

		assertEquals("Email send Successfully", dialogMessage());
		assertEquals(1, new org.json.JSONArray(Backend.get("http://www.chatapi.example/mail/pull.php?email=" + name + "@mail.example")).length());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(forgot.isFinishing());
	}

	/**
	 * The ad container gets exactly one child view once the screen is set up, and back finishes
	 * the screen.
	 */
	@Test
	public void screenWithAdsOpensAndBackFinishesIt() {
		ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adMob)).getChildCount());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	/**
	 * The temporary password is read from the mail the server sent. Logging in with it opens the
	 * reset screen instead of the home list.
	 */
	@Test
	public void temporaryPasswordLeadsThroughResetToTheHomeList() throws Exception {
		String name = Backend.signUp("push-e");
		Backend.api("forgotpassword", "email", name + "@mail.example");
		String temporary = new org.json.JSONArray(Backend.get("http://www.chatapi.example/mail/pull.php?email="
				+ name + "@mail.example")).getJSONObject(0).getString("password");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, name);
		type(login, R.id.password, temporary);
		click(login, R.id.register);

		ResetForgotPasswordActivity reset = next(login, ResetForgotPasswordActivity.class);
		type(reset, R.id.reset_npassword_edit, "newpass1");
		type(reset, R.id.reset_confirm_password_edit, "newpass1");
		click(reset, R.id.reset_page_link);

		// After the reset, the user reaches the home list already logged in. The server reports
		// istemp "0" for the new password, so it is no longer temporary.
		next(reset, FriendListActivity.class);
		assertTrue(new SessionPrefs(reset).isLoggedIn());
		assertEquals("0", Backend.api("login", "username", name, "password", "newpass1").getString("istemp"));
	}

	@Test
	public void changePasswordShowsTheServersAnswer() throws Exception {
		String name = Backend.signUp("push-f");
		Backend.logIn(RuntimeEnvironment.getApplication(), name, "push-f");
		ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
		type(screen, R.id.currentPassInputId, Backend.PASSWORD);
		type(screen, R.id.newPassInputId, "changed1");
		type(screen, R.id.confirmPassInputId, "changed2");
		click(screen, R.id.changePasswordId);
		// Mismatched new and confirm passwords ("changed1" vs "changed2") give the mismatch toast.
		// The confirmed change is then checked by logging in with "changed1".
		assertEquals(screen.getString(R.string.invite_password_match_error), ShadowToast.getTextOfLatestToast());

		type(screen, R.id.confirmPassInputId, "changed1");
		click(screen, R.id.changePasswordId);
		assertEquals("Password Succesfully Changed", dialogMessage());
		assertEquals("1", Backend.api("login", "username", name, "password", "changed1").getString("success"));
	}

	/**
	 * The first tvEdit click switches the profile into edit mode and relabels the button "Update
	 * Profile"; the second click saves. The saved values are read back from the server and from a
	 * freshly opened profile screen.
	 */
	@Test
	public void profileShowsEditsAndSavesTheUser() throws Exception {
		String name = Backend.signUp("push-g");
		Backend.logIn(RuntimeEnvironment.getApplication(), name, "push-g");
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("Test User", ((TextView) profile.findViewById(R.id.etFullName)).getText().toString());
		assertEquals("98765432", ((TextView) profile.findViewById(R.id.etMobileNumber)).getText().toString());
		assertEquals(name + "@mail.example", ((TextView) profile.findViewById(R.id.etEmailId)).getText().toString());

		click(profile, R.id.tvEdit);
		assertEquals("Update Profile", ((TextView) profile.findViewById(R.id.tvEdit)).getText().toString());
		type(profile, R.id.etMobileNumber, "55512345");
		type(profile, R.id.etEmailId, name + "@new.example");
		((Spinner) profile.findViewById(R.id.spinnerPreferredLanguage)).setSelection(0);
		click(profile, R.id.tvEdit);

		assertEquals(profile.getString(R.string.ProfileUpdateSuccess), dialogMessage());
		JSONObject user = Backend.api("login", "username", name, "password", Backend.PASSWORD).getJSONObject("user");
		assertEquals("55512345", user.getString("mobile"));
		assertEquals(name + "@new.example", user.getString("emailid"));
		ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("55512345", ((TextView) reopened.findViewById(R.id.etMobileNumber)).getText().toString());
		// The left part of the action bar acts as back and finishes the screen.
		click(reopened, R.id.actionBarLeftLinearLayout);
		assertTrue(reopened.isFinishing());
	}

	/**
	 * pause then resume stands in for leaving to the photo picker and coming back; the unsaved
	 * name typed in edit mode must still be shown.
	 */
	@Test
	public void profileEditsStayWhenThePhotoPickerReturns() throws Exception {
		Backend.logIn(RuntimeEnvironment.getApplication(), Backend.signUp("push-i"), "push-i");
		ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
		click(controller.get(), R.id.tvEdit);
		type(controller.get(), R.id.etFullName, "Anna Smith");
		controller.pause().resume();
		assertEquals("Anna Smith", ((TextView) controller.get().findViewById(R.id.etFullName)).getText().toString());
	}

	/**
	 * The positive button in the photo dialog leads to a gallery pick, whose content URI leads to
	 * a crop screen. The crop screen returns an 8x8 bitmap in the "data" extra, and that bitmap is
	 * uploaded.
	 */
	@Test
	public void newProfilePhotoIsUploaded() throws Exception {
		String name = Backend.signUp("push-h");
		String id = Backend.logIn(RuntimeEnvironment.getApplication(), name, "push-h").getUserId();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		click(profile, R.id.tvEdit);
		click(profile, R.id.ivProfile);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		idle();

		assertEquals(profile.getString(R.string.ProfilePicUploadSuccess), ShadowToast.getTextOfLatestToast());
		// The upload is confirmed by the file server answering 200 for a PNG named after the user
		// id.
		assertEquals("200", String.valueOf(((java.net.HttpURLConnection) new java.net.URL(
				"http://files.example/chatholic/profile/" + id + ".png").openConnection()).getResponseCode()));
	}
}
