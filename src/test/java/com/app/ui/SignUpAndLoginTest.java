/*
 * Robolectric tests of first launch and account creation. The second test goes through the login
 * form's empty-email check and the three sign-up steps, including a camera avatar and a cancelled
 * album pick. It then tries a wrong password, logs in again with the right one, and checks that
 * the session belongs to the new user.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MyInfoApp;
import com.app.mypoy2.FirstShowActivity;
import com.app.mypoy2.R;
import com.app.util.AppPreferences;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpAndLoginTest {

	private final AppHost host = Family.host();

	@Test
	public void firstLaunchShowsHelpThenLoginScreen() {
		host.launch(FirstShowActivity.class, null);
		assertNotNull(host.await(HelpActivity.class, 5000));
		// The first launch shows help; a second launch goes to the login screen.
		host.launch(FirstShowActivity.class, null);
		assertNotNull(host.await(LoginActivity.class, 5000));
	}

	@Test
	public void newUserSignsUpLogsInAndReachesTimeline() throws Exception {
		// Clears the first-launch flag so the help screen is skipped.
		new AppPreferences(host.app()).setFirstLaunch(false);
		host.launch(FirstShowActivity.class, null);
		LoginActivity login = host.await(LoginActivity.class, 5000);
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.login_reback_btn).performClick();
		RegisterActivity step1 = host.await(RegisterActivity.class, 5000);
		((EditText) step1.findViewById(R.id.pop_line)).setText("Mei");
		step1.findViewById(R.id.pop_edit).performClick();
		// A name without an avatar stops at the "请选择头像" toast.
		assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
		step1.findViewById(R.id.pop_belong_icon).performClick();
		assertTrue(AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
		// Writes a 54 x 54 JPEG where the camera image is expected, so the photo result finds a
		// file.
		try (FileOutputStream out = new FileOutputStream(step1.headUri.getPath())) {
			Bitmap.createBitmap(54, 54, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		host.answer(step1, Activity.RESULT_OK, new Intent());
		// Two RESULT_OK answers are given in turn to the activity's pending requests.
		host.answer(step1, Activity.RESULT_OK, new Intent());
		step1.findViewById(R.id.pop_edit).performClick();

		RegisterActivity_2 step2 = host.await(RegisterActivity_2.class, 5000);
		// The nanosecond time makes the address unique across runs.
		String email = "mei" + System.nanoTime() + "@family.test";
		((EditText) step2.findViewById(R.id.et_email)).setText(email);
		((EditText) step2.findViewById(R.id.password_text)).setText("secret");
		((EditText) step2.findViewById(R.id.et_phone)).setText("13800000000");
		step2.findViewById(R.id.next_text).performClick();
		RegisterActivity_3 step3 = host.await(RegisterActivity_3.class, 15000);
		step3.findViewById(R.id.user_bround).performClick();
		assertTrue(AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
		host.answer(step3, Activity.RESULT_CANCELED, null); // left the album without a picture
		// The button still reads "下一步" after the cancelled album pick.
		assertEquals("下一步", ((TextView) step3.findViewById(R.id.register3_next)).getText().toString());
		step3.findViewById(R.id.register3_next).performClick();
		assertNotNull(host.await(MainPageActivity.class, 5000));
		String userId = "" + new AppPreferences(host.app()).getUserId();

		login = host.launch(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.login_user_edit)).setText(email);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("wrong");
		login.findViewById(R.id.login_login_btn).performClick();
		// A wrong password shows the server's 403 in the failure toast.
		assertTrue(host.until(() -> ShadowToast.showedToast("登录失败：403"), 15000));
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("secret");
		login.findViewById(R.id.login_login_btn).performClick();
		// The second condition stops the wait from ending on the screen three entries back in
		// host.shown, so only a MainPageActivity shown after this login counts.
		assertTrue(host.until(() -> host.current() instanceof MainPageActivity && host.current() != host.shown.get(host.shown.size() - 3), 15000));
		assertEquals(userId, "" + ((MyInfoApp) host.app()).getUserID());
		// The login stores the same user id and the e-mail that was typed in.
		assertEquals(email, new AppPreferences(host.app()).getEmail());
	}
}
