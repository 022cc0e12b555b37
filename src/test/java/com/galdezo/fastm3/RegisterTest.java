/*
 * Walks the registration, login-after-register and forgotten-password flows against the backend,
 * with the form rules each screen enforces and the verification codes it needs. The codes are read
 * from backend.codes under "phone|purpose", since the backend only logs them. Purpose 1 is for
 * registration and purpose 2 for a password reset. registerFormAt and fill bring each test to the
 * same point, the account form with a chosen school.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galdezo.fastm3.ui.ChooseSchoolActivity;
import com.galdezo.fastm3.ui.ForgetPwdActivity;
import com.galdezo.fastm3.ui.LoginActivity;
import com.galdezo.fastm3.ui.MainActivity;
import com.galdezo.fastm3.ui.RegisterActivity;

import org.junit.Test;

public class RegisterTest extends AppTestCase {

	/**
	 * Opens the register screen, picks the school at the given row and moves on to the account
	 * form. Robolectric does not run an activity that another one starts, so the chooser is
	 * started by hand from the register screen's intent and its result is fed back.
	 */
	private RegisterActivity registerFormAt(int schoolRow) {
		RegisterActivity register = start(RegisterActivity.class);
		click(register, R.id.register_school_line);
		Intent request = shadowOf(register).getNextStartedActivity();
		// is_back_freeze "0" makes the backend leave frozen schools out of SCHOOLLIST, which is
		// why only 3 schools are listed.
		assertEquals("0", request.getStringExtra("is_back_freeze"));
		ChooseSchoolActivity choose = start(ChooseSchoolActivity.class, request);
		ListView schools = (ListView) choose.findViewById(R.id.school_listview);
		assertEquals("frozen schools are left out", 3, schools.getAdapter().getCount());
		assertEquals("沙正街174号", text(schools.getAdapter().getView(1, null, schools).findViewById(R.id.item_school_address)));
		// Clicking a row is expected to set the chooser's result, which is then delivered to the
		// register screen as if the chooser had finished.
		schools.performItemClick(null, schoolRow, 0);
		shadowOf(register).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		click(register, R.id.register_school_btn);
		assertEquals(View.VISIBLE, register.findViewById(R.id.register_info_two_layout).getVisibility());
		return register;
	}

	/**
	 * Sets all four account fields at once, so each case starts from a complete form.
	 */
	private void fill(RegisterActivity register, String username, String password, String phone, String code) {
		type(register, R.id.register_username, username);
		type(register, R.id.register_password, password);
		type(register, R.id.register_phone, phone);
		type(register, R.id.register_auth_code, code);
	}

	@Test
	public void registerThenLogInOpensMain() {
		RegisterActivity register = registerFormAt(1);
		type(register, R.id.register_phone, "13912345678");
		click(register, R.id.register_get_auth_code);
		assertEquals("验证码已发送", toast());
		// After a successful send the code button must stay disabled.
		assertFalse(register.findViewById(R.id.register_get_auth_code).isEnabled());
		// The backend removes this purpose-1 code once REGISTER succeeds.
		String code = backend.codes.get("13912345678|1");
		fill(register, "newuser", "secret1", "13912345678", code);
		click(register, R.id.register_info_btn);
		assertEquals("注册成功", toast());
		assertEquals(View.VISIBLE, register.findViewById(R.id.register_success_three_layout).getVisibility());

		click(register, R.id.register_success_btn);
		// The success button logs the new account in. The school picked at row 1 is A区, and the
		// attribute "1" is what LOGIN returns as school_attr.
		next(register, MainActivity.class);
		assertEquals("newuser", app.userInfo.username);
		assertEquals("A区", app.userInfo.school_name);
		assertEquals("1", app.loginReceive.school_attr);
	}

	@Test
	public void formRulesAndAWrongCodeAreRefused() {
		RegisterActivity register = registerFormAt(0);
		// Each fill breaks exactly one rule while the other fields stay valid. Here the phone
		// "12345" is too short; then "9user" starts with a digit, "abc" has 3 characters, fewer
		// than 4, and "12345" as a password has 5, fewer than 6.
		fill(register, "newuser", "secret1", "12345", "123456");
		click(register, R.id.register_info_btn);
		assertEquals("请输入有效电话号码", toast());
		fill(register, "9user", "secret1", "13912345678", "123456");
		click(register, R.id.register_info_btn);
		assertEquals("用户名必须由英文字母开头", toast());
		fill(register, "abc", "secret1", "13912345678", "123456");
		click(register, R.id.register_info_btn);
		assertEquals("用户名长度范围为4-128", toast());
		fill(register, "newuser", "12345", "13912345678", "123456");
		click(register, R.id.register_info_btn);
		assertEquals("密码长度范围为6-32", toast());

		// A well-formed form with a code the backend never issued is refused by REGISTER. The
		// screen must stay on the form with the button enabled so it can be sent again.
		fill(register, "newuser", "secret1", "13912345678", "000000");
		click(register, R.id.register_info_btn);
		assertEquals("验证码错误", toast());
		assertEquals(View.GONE, register.findViewById(R.id.register_success_three_layout).getVisibility());
		assertTrue("a refused register can be sent again", register.findViewById(R.id.register_info_btn).isEnabled());

		// 13800000001 is zhangsan's phone, the one reset in the test below, so a registration code
		// for it is refused.
		type(register, R.id.register_phone, "13800000001");
		click(register, R.id.register_get_auth_code);
		assertEquals("该手机号已被注册", toast());
	}

	@Test
	public void forgottenPasswordIsReset() {
		ForgetPwdActivity forget = start(ForgetPwdActivity.class);
		type(forget, R.id.forget_pwd_phone, "13800000001");
		click(forget, R.id.get_auth_code);
		// A wrong purpose-2 code keeps the password fields hidden; the right one reveals them.
		type(forget, R.id.forget_pwd_auth_code, "000000");
		click(forget, R.id.forget_pwd_verify_btn);
		assertEquals("验证码错误", toast());
		assertEquals(View.GONE, forget.findViewById(R.id.forget_pwd_input_password_layout).getVisibility());

		type(forget, R.id.forget_pwd_auth_code, backend.codes.get("13800000001|2"));
		click(forget, R.id.forget_pwd_verify_btn);
		assertEquals(View.VISIBLE, forget.findViewById(R.id.forget_pwd_input_password_layout).getVisibility());
		// The mismatch is refused first, then a password of 5 characters as shorter than 6.
		type(forget, R.id.forget_pwd_password, "newpass1");
		type(forget, R.id.forget_pwd_repassword, "newpass2");
		click(forget, R.id.forget_pwd_btn);
		assertEquals("两次输入的密码不一致", toast());
		type(forget, R.id.forget_pwd_password, "short");
		click(forget, R.id.forget_pwd_btn);
		assertEquals("密码长度范围为6-32", toast());
		type(forget, R.id.forget_pwd_password, "newpass1");
		type(forget, R.id.forget_pwd_repassword, "newpass1");
		click(forget, R.id.forget_pwd_btn);
		assertEquals("恭喜，138****0001密码重置成功！", text(forget, R.id.forget_pwd_set_success));

		click(forget, R.id.anew_login_btn);
		assertStarted(forget, LoginActivity.class);
		// The old password must now fail, so the login screen starts no activity, while the new
		// one must succeed.
		assertNull(shadowOf(logIn("zhangsan", "123456")).getNextStartedActivity());
		assertTrue(shadowOf(logIn("zhangsan", "newpass1")).getNextStartedActivity() != null);
	}
}
