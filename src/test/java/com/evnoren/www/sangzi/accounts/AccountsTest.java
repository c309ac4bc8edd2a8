package com.evnoren.www.sangzi.accounts;

import static com.evnoren.www.sangzi.TestHost.next;
import static com.evnoren.www.sangzi.TestHost.server;
import static com.evnoren.www.sangzi.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoren.www.sangzi.ForgetPassWordActivity;
import com.evnoren.www.sangzi.LoginAcityity;
import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.PassWordActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.RegistActivity;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;
import com.evnoren.www.sangzi.lunch.OneStartActivity;
import com.evnoren.www.sangzi.util.sp.SPHelp;
import com.qiyukf.unicorn.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, login, forgot password and the customer-service chat, from the landing screen on. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String PHONE = "13800138000";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another one, then builds it. */
    private static <T extends Activity> T nextOf(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    private static LunchActivity landing() {
        return Robolectric.buildActivity(LunchActivity.class).setup().get();
    }

    /** Gets an SMS code on a register / forgot-password screen and returns it as the server sent it. */
    private static String smsCode(Activity screen, int phoneId) {
        type(screen, phoneId, PHONE);
        server.data.smsCodes.clear();
        click(screen, R.id.getAuth);
        waitFor(() -> server.data.smsCodes.containsKey(PHONE));
        TestHostSettle.settle();
        return server.data.smsCodes.get(PHONE);
    }

    private static LoginAcityity setPassword(PassWordActivity screen, String pwd) {
        type(screen, R.id.password, pwd);
        type(screen, R.id.rePassword, pwd);
        click(screen, R.id.sure);
        return nextOf(screen);
    }

    private static void loginToMain(LoginAcityity login) {
        click(login, R.id.loginButton);
        MainActivity main = nextOf(login);
        assertTrue(server.data.tokens.containsKey(SPHelp.getInstance().getString("token")));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerThenLogIn() {
        RegistActivity regist = nextOf(click(landing(), R.id.regist));
        String code = smsCode(regist, R.id.centPhoneNum);
        type(regist, R.id.centAuthCode, code);
        click(regist, R.id.next);
        LoginAcityity login = setPassword(nextOf(regist), "abcd1234");
        assertEquals(PHONE, text(login, R.id.phone_number));
        assertEquals("abcd1234", text(login, R.id.password));
        assertEquals("abcd1234", server.data.users.get(PHONE).get("password").getAsString());
        loginToMain(login);
    }
}
