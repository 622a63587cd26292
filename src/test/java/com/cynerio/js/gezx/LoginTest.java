/*
 * Runs the login screen against the test service: the phone and code checks, the agreement box,
 * the count-down, a new phone's profile step, the gate in front of a login-only screen, and an
 * ended session. A private click helper spaces taps more than 600 ms apart through the lastClick
 * field, and enter chains a full login on top of it. SMS codes are read back from the server, so
 * each test logs in with the code the service actually issued.
 */
package com.cynerio.js.gezx;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.ui.login.activity.LoginActivity;
import com.cynerio.js.gezx.ui.main.activity.MainActivity;
import com.cynerio.js.gezx.ui.mine.activity.MineCollectListActivity;
import com.cynerio.js.gezx.ui.setting.activity.CompleteUserMessageActivity;
import com.tzj.baselib.chain.activity.start.ActivityResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the login gate and session expiry, through the app's screens against the service. */
public class LoginTest extends AppTestSupport {

    /**
     * Time of the last click through click, in milliseconds; it starts at 0, so the first click of
     * a test passes at once.
     */
    private long lastClick;

    /** Clicks, first letting the 500 ms double-click guard of the app's listeners pass. */
    private void click(View view) {
        // 600 ms leaves 100 ms over the 500 ms guard named above.
        waitFor("the double-click guard", () -> System.currentTimeMillis() - lastClick > 600);
        lastClick = System.currentTimeMillis();
        view.performClick();
    }

    private void waitForToast(String text) {
        // Only the latest toast counts, so a wait for the text already shown last passes at once.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills in the phone, asks for the SMS code, enters it, ticks the agreement and logs in. */
    private void enter(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.tv_get_code));
        // The code exists on the server only after the app's request reaches it, so this waits
        // rather than reading at once.
        waitFor("SMS code", () -> server.codeFor(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor(phone));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        // Returns once UserEnv reports a login; the login screen may still be finishing.
        waitFor("login", UserEnv::isLogin);
    }

    @Test
    public void knownPhoneLogsInAfterChecksAndSessionIsKept() {
        LoginActivity cancelled = launch(LoginActivity.class, null);
        // The left title button cancels, which must finish the screen with LOGIN_CANCEL as its
        // result.
        click(cancelled.findViewById(R.id.tv_left_title));
        assertTrue(cancelled.isFinishing());
        assertEquals(LoginActivity.LOGIN_CANCEL, shadowOf(cancelled).getResultCode());

        LoginActivity login = launch(LoginActivity.class, null);
        EditText phone = login.findViewById(R.id.et_phone);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        phone.setText("");
        click(getCode);
        waitForToast("请输入手机号");
        phone.setText("1380000000");
        click(getCode);
        waitForToast("请输入正确手机号");
        // An empty phone and a ten-digit phone each give their own toast, and the short number
        // leaves no code on the server.
        assertNull(server.codeFor("1380000000"));

        phone.setText("13800000001");
        click(getCode);
        // The button turning disabled shows the request was accepted and the count-down began.
        waitFor("the count-down", () -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("s 后重新获取"));
        String code = server.codeFor("13800000001");

        // The agreement box unchecked: nothing is asked of the service.
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        click(login.findViewById(R.id.bt_login));
        waitForToast("请勾选同意用户协议");
        assertFalse(UserEnv.isLogin());

        // A wrong code is refused by the service and its message shown.
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("111111") ? "222222" : "111111");
        click(login.findViewById(R.id.bt_login));
        waitForToast("验证码错误");
        assertFalse(UserEnv.isLogin());
        assertFalse(login.isFinishing());

        // The count-down ends after a minute and the code can be asked for again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        // The real code still works after the wrong one was refused.
        click(login.findViewById(R.id.bt_login));
        waitFor("login", UserEnv::isLogin);
        assertTrue(login.isFinishing());
        assertEquals(ActivityResult.REFRESH, shadowOf(login).getResultCode());
        // A known phone finishes the login with REFRESH and starts nothing after it.
        assertNull("a known phone does not complete a profile", shadowOf(login).peekNextStartedActivity());

        // The session is kept in SQLite: it is read back from there.
        String session = UserEnv.CURRENT.getSessionId();
        // Dropping CURRENT and calling init makes UserEnv load the user again; an equal session id
        // shows it came from storage.
        UserEnv.CURRENT = null;
        UserEnv.init();
        assertEquals(session, UserEnv.CURRENT.getSessionId());
    }

    @Test
    public void newPhoneRegistersLogsInAndCompletesProfile() {
        LoginActivity login = launch(LoginActivity.class, null);
        // A phone the service does not know is registered by this login, after which the login
        // screen starts CompleteUserMessageActivity.
        enter(login, "13911112222");
        assertTrue(login.isFinishing());
        assertEquals(ActivityResult.REFRESH, shadowOf(login).getResultCode());
        next(login, CompleteUserMessageActivity.class);
    }

    /** Opens the 我的 tab of the main screen. */
    private static void mineTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tab_home);
        // Tab 1 of tab_home is the mine tab; settle gives its fragment half a second to show.
        tabs.getTabAt(1).select();
        settle(500);
    }

    @Test
    public void gatedScreenAsksForLoginFirstThenOpens() {
        MainActivity main = startToMain();
        mineTab(main);
        click(main.findViewById(R.id.ll_my_sc));
        LoginActivity login = next(main, LoginActivity.class);
        // Tapping the collections row with no login starts only the login screen; the collections
        // screen waits for that login's answer.
        assertNull("the gated screen waits for the login", shadowOf(main).peekNextStartedActivity());

        enter(login, "13800000002");
        // Handing the login's result back to main lets the gate go on and open the collections
        // list.
        returnResult(login, main);
        next(main, MineCollectListActivity.class);
    }

    @Test
    public void endedSessionLogsOutAndShowsLogin() {
        login("13800000003");
        MainActivity main = startToMain();
        // The session is ended on the server while the app still holds it; the wait below expects
        // showing the mine tab to end the local login as well.
        server.endSession(UserEnv.CURRENT.getSessionId());
        mineTab(main);
        waitFor("the logout", () -> !UserEnv.isLogin());
        LoginActivity login = next(main, LoginActivity.class);

        // Cancelling that login leaves the main screen open.
        click(login.findViewById(R.id.tv_left_title));
        // The cancelled login's result goes back to main, which must stay open.
        returnResult(login, main);
        assertFalse(main.isFinishing());
    }
}
