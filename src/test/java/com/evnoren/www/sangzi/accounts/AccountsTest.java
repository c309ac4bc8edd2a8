/*
 * Runs the account screens through their views against TestHost's server, starting from
 * LunchActivity every time. open clicks a view, waits for an intent to be started and builds its
 * target. smsCode reads the code the server recorded rather than a text message. Results are
 * checked in toasts, field contents, the stored token and the server's user records.
 */
package com.evnoren.www.sangzi.accounts;

import static com.evnoren.www.sangzi.TestHost.server;
import static com.evnoren.www.sangzi.TestHost.settle;
import static com.evnoren.www.sangzi.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoren.www.sangzi.ForgetPassWordActivity;
import com.evnoren.www.sangzi.LoginAcityity;
import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.PassWordActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.RegistActivity;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;
import com.evnoren.www.sangzi.util.sp.SPHelp;
import com.qiyukf.unicorn.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, login, forgot password and customer service, from the landing screen on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String PHONE = "13800138000";

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Waits until the latest toast has exactly this text. A toast with the same text shown
        // earlier in the test would satisfy it at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks a view and returns the screen it opens (waiting for the app's HTTP threads). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // peek leaves the intent in place, so TestHost.next can still take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return TestHost.next(screen);
    }

    /** Types the phone, asks for the SMS code and returns the code the stand-in sent. */
    private static String smsCode(Activity screen, int phoneId, String phone) {
        type(screen, phoneId, phone);
        screen.findViewById(R.id.getAuth).performClick();
        // The code appears once the server has handled the request. settle then lets the app's own
        // handling of the reply run before the caller types on.
        waitFor(() -> server.data.smsCodes.containsKey(phone));
        settle();
        return server.data.smsCodes.get(phone);
    }

    private static LoginAcityity setPassword(PassWordActivity screen, String pwd) {
        type(screen, R.id.password, pwd);
        type(screen, R.id.rePassword, pwd);
        return open(screen, R.id.sure);
    }

    private static void logInToMain(LoginAcityity login) {
        assertTrue(open(login, R.id.loginButton) instanceof MainActivity);
        // The stored token must be one that the server issued.
        assertTrue(server.data.tokens.containsKey(SPHelp.getInstance().getString("token")));
        waitFor(() -> UserInfoManager.getInstance().getUserInfo() != null);
        // The name the server gives this phone's new account.
        assertEquals("用户8000", UserInfoManager.getInstance().getUserInfo().getName());
    }

    private static LunchActivity landing() {
        return Robolectric.buildActivity(LunchActivity.class).setup().get();
    }

    @Test
    public void registerThenLogInToMain() {
        RegistActivity regist = open(landing(), R.id.regist);
        type(regist, R.id.centAuthCode, smsCode(regist, R.id.centPhoneNum, PHONE));
        PassWordActivity password = open(regist, R.id.next);
        // A slash, space, plus, hash or question mark in the password reaches the server as typed.
        LoginAcityity login = setPassword(password, "ab/cd 1+2#?");
        // Setting the password finishes both the password screen and the register screen behind
        // it.
        assertTrue(password.isFinishing());
        assertTrue(regist.isFinishing());
        // The login screen opens with the phone and the new password already filled in.
        assertEquals(PHONE, text(login, R.id.phone_number));
        assertEquals("ab/cd 1+2#?", text(login, R.id.password));
        assertEquals("ab/cd 1+2#?", server.data.users.get(PHONE).get("password").getAsString());
        logInToMain(login);
    }

    @Test
    public void logInShowsPasswordAndRefusesAWrongOne() {
        TestHost.server.data.addUser(PHONE, "abcd1234");
        LoginAcityity login = open(landing(), R.id.login);
        EditText password = login.findViewById(R.id.password);
        // Each click on the eye view switches the field's input type; two clicks must bring back
        // the first type.
        login.findViewById(R.id.canSee).performClick();
        assertEquals(144, password.getInputType());
        login.findViewById(R.id.canSee).performClick();
        assertEquals(129, password.getInputType());
        type(login, R.id.phone_number, PHONE);
        type(login, R.id.password, "abcd12345");
        login.findViewById(R.id.loginButton).performClick();
        // A wrong password shows this toast and starts no screen.
        toast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.password, "abcd1234");
        logInToMain(login);
    }

    @Test
    public void forgotPasswordSetsOneThatLogsIn() {
        TestHost.server.data.addUser(PHONE, "abcd1234");
        ForgetPassWordActivity forget = open(open(landing(), R.id.login), R.id.forgetPassword);
        type(forget, R.id.authCode, smsCode(forget, R.id.phoneNum, PHONE));
        // The forgot-password screen's sure button opens the same password screen that
        // registration uses.
        LoginAcityity login = setPassword(open(forget, R.id.sure), "new-pass-1");
        assertEquals("new-pass-1", text(login, R.id.password));
        logInToMain(login);
    }

    @Test
    public void chatOpensFromRegisterAndTakesAnEvaluation() {
        // The register screen's turn view opens the customer-service chat.
        ChatActivity chat = open(open(landing(), R.id.regist), R.id.turn);
        TextView tip = chat.findViewById(com.qiyukf.unicorn.R.id.message_item_notification_label);
        assertEquals(View.GONE, tip.getVisibility());
        chat.findViewById(com.qiyukf.unicorn.R.id.ysf_btn_message_item_evaluation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The grade buttons are children of the first view in the dialog's content; the second one
        // is clicked.
        ViewGroup grades = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        grades.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(tip.getText().toString().contains("满意"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        RegistActivity regist = open(landing(), R.id.regist);
        String code = smsCode(regist, R.id.centPhoneNum, PHONE);
        // Appending a digit makes the code wrong whatever it was.
        type(regist, R.id.centAuthCode, code + "1");
        regist.findViewById(R.id.next).performClick();
        toast("验证码错误");
        assertNull(shadowOf(regist).getNextStartedActivity());
    }

    @Test
    public void emptyOrUnregisteredPhoneGetsNoCode() {
        RegistActivity regist = open(landing(), R.id.regist);
        regist.findViewById(R.id.getAuth).performClick();
        toast("手机号码不能为空");
        ForgetPassWordActivity forget = open(open(landing(), R.id.login), R.id.forgetPassword);
        type(forget, R.id.phoneNum, PHONE);
        forget.findViewById(R.id.getAuth).performClick();
        toast("该手机号码未注册");
        // Neither refusal reached the point where the server records a code.
        assertTrue(server.data.smsCodes.isEmpty());
    }

    @Test
    public void passwordShorterThanEightOrNotRepeatedIsRefused() {
        RegistActivity regist = open(landing(), R.id.regist);
        type(regist, R.id.centAuthCode, smsCode(regist, R.id.centPhoneNum, PHONE));
        PassWordActivity password = open(regist, R.id.next);
        // Seven characters, one short of the minimum the toast asks for.
        type(password, R.id.password, "abc1234");
        type(password, R.id.rePassword, "abc1234");
        password.findViewById(R.id.sure).performClick();
        toast("请输入8位以上的密码");
        // Both entries pass the length check (9 and 8 characters), so only the mismatch can refuse
        // them.
        type(password, R.id.rePassword, "abcd12345");
        type(password, R.id.password, "abcd1234");
        password.findViewById(R.id.sure).performClick();
        toast("两次密码不一样");
        // settle gives any late request or screen start time to appear before the negative
        // assertions.
        settle();
        assertNull(shadowOf(password).getNextStartedActivity());
        assertFalse(server.data.users.containsKey(PHONE));
    }
}
