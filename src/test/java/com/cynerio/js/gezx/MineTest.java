/*
 * Exercises the mine tab and the screens it opens against the test service: head and counts,
 * settings, the profile and phone change, doctor authentication, collections, the head's auth
 * states, and UserEnv on its own. Tests reach the tab through mineTab, read it through head,
 * counts, text and list, and fill forms through row, fill, pick and submit. call sends a named
 * service method with the current session straight to the service object, so data can be made or
 * read outside the UI; me reads the profile that way and review writes a user's authenticateStatus
 * by reflection. answer returns a finished child's result to a given parent.
 */
package com.cynerio.js.gezx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.cynerio.js.gezx.db.UserTable;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.rquestdata.collectpoint.CollectPointOpt;
import com.cynerio.js.gezx.server.GeService;
import com.cynerio.js.gezx.ui.login.activity.LoginActivity;
import com.cynerio.js.gezx.ui.main.activity.MainActivity;
import com.cynerio.js.gezx.ui.mine.activity.*;
import com.cynerio.js.gezx.ui.setting.activity.*;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tzj.listener.NoDoubleOnClickListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab, settings, profile, doctor authentication and collections, and the UserEnv rules. */
public class MineTest extends AppTestSupport {

    /** A 1x1 purple PNG, the picture the tests pick. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPoU1kFAAKgAV1CUK4HAAAAAElFTkSuQmCC");

    /** The 我的 tab: logged-out head; a doctor's head, counts, own courseware; MineFragment's broadcasts. */
    @Test
    public void mineTabShowsHeadCountsAndOwnCourseware() {
        // No login yet, so the head shows the logged-out texts and the list its empty prompt.
        MainActivity main = mineTab();
        assertEquals("登录|好好学习，天天向上|医生认证，享受更多服务|", head(main));
        waitFor("empty list", () -> texts(list(main)).matches(".*爱分享的人最棒.*上传我的第一个课件.*"));
        // The login comes after the tab is shown, so the head and list must update without
        // reopening it.
        login("13800000001");
        waitFor("doctor's head", () -> head(main).equals("张明华|已认证|主任医师|"));
        waitFor("own courseware", () -> texts(list(main)).contains("冠心病二级预防要点|"));
        assertFalse(texts(list(main)).contains("上传我的第一个课件"));
        // This doctor starts with all four counts at zero.
        assertEquals("0000", counts(main));
        // Made elsewhere, then the broadcasts those screens send.
        call("GePatientInsert", "name", "王五");
        // The patient was added by a direct service call, so only this refresh_mine_head broadcast
        // tells the tab; the patient count then reads 1, giving 1000.
        UtilRefresh.sendRefreshBR(main, "refresh_mine_head");
        waitFor("patients", () -> counts(main).equals("1000"));
        // Collecting art1 with type 4 raises the last count, giving 1001.
        new CollectPointOpt().collectAdd(main, new CheckBox(main), "art1", "4");
        waitFor("collections", () -> counts(main).equals("1001"));
        // kj3 is deleted on the service, then refresh_all_kejian must drop its row from the own
        // courseware list.
        call("GeCoursewareDelete", "coursewareId", "kj3");
        UtilRefresh.sendRefreshBR(main, "refresh_all_kejian");
        waitFor("kj3 gone", () -> !texts(list(main)).contains("冠心病"));
    }

    /** Settings: version, push state, rate, call; log out clears the session and resets the tab. */
    @Test
    public void settingsRateCallAndLogOut() {
        login("13800000002");
        MainActivity main = mineTab();
        // Waiting for this user's own courseware makes sure the tab has loaded before settings
        // opens.
        waitFor("own courseware", () -> texts(list(main)).contains("脑卒中的早期识别与处理"));
        main.findViewById(R.id.cl_right_iv).performClick();
        SettingActivity set = next(main, SettingActivity.class);
        assertEquals("鼓E在线 1.0.0|已开启", text(set, R.id.tv_version) + "|" + text(set, R.id.tv_push_status));
        set.findViewById(R.id.tv_star).performClick();
        // The rate button opens the market page for the app's own package id.
        assertEquals("market://details?id=com.cynerio.js.gezx", shadowOf(set).getNextStartedActivity().getDataString());
        set.findViewById(R.id.cl_service).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
        set.findViewById(R.id.tv_logout).performClick();
        assertTrue(set.isFinishing());
        // Logout leaves a user with an empty session id rather than no user, so getLoginUser can
        // still be called.
        assertEquals("", UserEnv.getLoginUser().getSessionId());
        waitFor("logged-out head", () -> text(main, R.id.tv_user_name).equals("登录"));
        waitFor("empty list", () -> texts(list(main)).contains("上传我的第一个课件"));
    }

    /** The profile, with GeUpdateUserInfo.setIndex as both forms use it: complete, change the phone, edit the name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileCompletedPhoneChangedAndNameEdited() throws Exception {
        MainActivity main = mineTab();
        // The tab opens logged out; login on a new phone leads straight to
        // CompleteUserMessageActivity.
        CompleteUserMessageActivity complete = next(login("13900000012"), CompleteUserMessageActivity.class);
        // Values go to form rows 0 to 6 in order; the null leaves row 1 alone, the avatar row
        // picked next.
        fill(complete, "赵六", null, "硕士", "110101198001010016", "东湖医院", "内科", "主治医师");
        pick(complete, row(complete, 1));
        settle(500); // the rows are drawn again after the upload
        submit(complete);
        JSONObject me = me();
        assertEquals("赵六|硕士|110101198001010016|东湖医院|内科|主治医师", String.join("|", me.getString("name"),
                me.getString("education"), me.getString("docIdNo"), me.getString("hospital"),
                me.getString("department"), me.getString("docTitle")));
        // The service holding a file under the img value shows the picked picture was uploaded.
        assertNotNull(server.service().file(me.getString("img")));
        waitFor("completed head", () -> head(main).matches("赵六\\|.*\\|主治医师\\|.*"));
        waitFor("uploaded avatar", () -> showsPicture(main.findViewById(R.id.iv_head), PICTURE));
        main.findViewById(R.id.cl_user_message).performClick();
        UserMessageActivity user = next(main, UserMessageActivity.class);
        row(user, 0).performClick();
        ChangePhoneActivity phone = next(user, ChangePhoneActivity.class);
        // Triples of phone, code and the toast expected: an empty code, an empty phone, and the
        // unchanged phone each refused.
        String[] refused = {"13900000012", "", "请输入验证码", "", "1", "请输入手机号", "13900000012", "1", "新手机号不能和旧的一样"};
        // Steps by three, one triple per pass.
        for (int i = 0; i < refused.length; i += 3) {
            enter(phone, refused[i], refused[i + 1]);
            assertEquals(refused[i + 2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000112");
        phone.findViewById(R.id.tv_get_code).performClick();
        waitFor("SMS code", () -> server.codeFor("13900000112") != null);
        enter(phone, "13900000112", server.codeFor("13900000112"));
        assertTrue(phone.isFinishing());
        // ChangePhoneActivity's result is handed to UserMessageActivity so the new phone shows in
        // its list.
        answer(phone, user);
        waitFor("new phone shown", () -> texts(user.findViewById(R.id.rv)).contains("13900000112"));

        // Row 1 opens an edit dialog; confirming changes only the form, and submit then saves it
        // and finishes UserMessageActivity.
        row(user, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dlg_value)).setText("赵六一");
        dialog.findViewById(R.id.tv_dlg_confirm).performClick();
        submit(user);
        answer(user, main);
        waitFor("edited name in the head", () -> text(main, R.id.tv_user_name).equals("赵六一"));
        // The new phone and the hospital set when completing the profile both survive the name
        // edit.
        assertEquals("13900000112|东湖医院", me().getString("phone") + "|" + me().getString("hospital"));
    }

    /** Doctor authentication: 医生认证 asks to log in first; three photos, submit, the head shows the review. */
    @Test
    public void docAuthUploadsThreePhotosAndHeadShowsReview() throws Exception {
        MainActivity main = mineTab();
        // With no login the auth button starts the login screen first.
        main.findViewById(R.id.tv_auth).performClick();
        next(main, LoginActivity.class);
        LoginActivity login = login("13900000013"); // its result goes to the gate's request
        CompleteUserMessageActivity complete = next(login, CompleteUserMessageActivity.class);
        // Only the name and ID number rows, 0 and 3, are filled; rows 1 and 2 get null and later
        // rows nothing.
        fill(complete, "孙七", null, null, "110101198001010016");
        submit(complete);
        answer(login, main);
        DocAuthActivity auth = next(main, DocAuthActivity.class);
        // Each of the three add images gets the picked PNG in turn before submit.
        for (int id : new int[]{R.id.iv_add_1, R.id.iv_add_2, R.id.iv_add_3}) {
            pick(auth, auth.findViewById(id));
        }
        submit(auth);
        AuthSuccessActivity done = next(auth, AuthSuccessActivity.class);
        done.findViewById(R.id.btn_confirm).performClick();
        assertTrue(done.isFinishing());
        waitFor("review in the head", () -> text(main, R.id.tv_auth).equals("审核中，请耐心等待"));
        assertEquals("暂未认证", text(main, R.id.tv_auth_status));
        // Under review, the auth status reads not authenticated and the auth button is disabled.
        assertFalse(main.findViewById(R.id.tv_auth).isEnabled());
    }

    /** Collections: collected items show in their tabs; un-collected ones leave on refresh. */
    @Test
    public void collectionsShowInTheirTabsAndLeaveAfterRefresh() {
        login("13800000003");
        MainActivity main = mineTab();
        CollectPointOpt opt = new CollectPointOpt();
        CheckBox box = new CheckBox(main);
        // Triples of item id, collect type and the title its tab shows; the order follows
        // collection tabs 0 to 3.
        String[] items = {"kj2", "2", "脑卒中的早期识别与处理", "lec2", "3", "偏头痛的识别与治疗", "art2", "4", "科学认识流感疫苗",
                "d4", "1", "陈晓"};
        for (int i = 0; i < items.length; i += 3) {
            opt.collectAdd(main, box, items[i], items[i + 1]);
        }
        waitFor("four collections", () -> text(main, R.id.tv_sc_count).equals("4"));
        main.findViewById(R.id.ll_my_sc).performClick();
        ViewPager pages = next(main, MineCollectListActivity.class).findViewById(R.id.vp);
        // Tab i shows items[i * 3 + 2], so tab 1 shows the lecture title.
        for (int i = 0; i < 4; i++) {
            pages.setCurrentItem(i);
            String shown = items[i * 3 + 2];
            waitFor(shown, () -> texts(pages).contains(shown));
        }
        // A doctor's broadcast ("refresh") reloads the shown tab; other tabs reload when pulled.
        opt.collectDelet(main, box, "d4", "1");
        // The doctor tab, index 3, is showing, so removing d4 drops it without a pull.
        waitFor("doctor gone", () -> !texts(pages).contains("陈晓"));
        opt.collectDelet(main, box, "kj2", "2");
        pages.setCurrentItem(0);
        // After the two deletes the count reads 2, but the courseware tab keeps its row until it
        // is pulled.
        waitFor("two collections", () -> text(main, R.id.tv_sc_count).equals("2"));
        ((SmartRefreshLayout) pages.findViewById(R.id.refreshLayouts)).autoRefresh();
        waitFor("courseware gone", () -> !texts(pages).contains("脑卒中的早期识别与处理"));
    }

    /** MineHeadFragment.showData's four auth states (review is set as a reviewer would). */
    @Test
    public void headShowsTheFourAuthStates() throws Exception {
        MainActivity main = mineTab();
        login("13900000014");
        // A new phone with no profile gives the incomplete head, and tapping auth is refused with
        // a toast.
        waitFor("state 4", () -> head(main).equals("待完善|暂未认证|点击完善个人信息|医生认证，享受更多服务|"));
        main.findViewById(R.id.tv_auth).performClick();
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
        // Pairs of authenticateStatus and the head text it ends with: 2 the failure text, 0 the
        // review text, 1 the authenticated head.
        String[] states = {"2", "|认证失败，请重新认证|", "0", "|审核中，请耐心等待|", "1", "待完善|已认证|点击完善个人信息|"};
        for (int i = 0; i < states.length; i += 2) {
            String shown = states[i + 1];
            review(states[i]);
            // The service's status changed behind the app, so only the broadcast makes the head
            // read it again.
            UtilRefresh.sendRefreshBR(main, "refresh_mine_head");
            waitFor(shown, () -> head(main).endsWith(shown));
        }
    }

    /** UserEnv: login, the auth state kept in SQLite, logout, the next login. */
    @Test
    public void userEnvSessionsAndAuthState() {
        UserTable user = new UserTable();
        user.setSessionId("s1");
        UserEnv.login(user);
        // setAuthStatus takes the status and an id; status 1 is what makes isAuthed true.
        UserEnv.setAuthStatus("1", "d9");
        assertEquals("s1|1", UserEnv.getLoginUser().getSessionId() + "|" + UserEnv.getLoginUser().getAuthenticateStatus());
        assertTrue(UserEnv.isLogin() && UserEnv.isAuthed());
        UserEnv.logout();
        assertFalse(UserEnv.isLogin() || UserEnv.isAuthed());
        user.setSessionId("s2");
        UserEnv.login(user);
        // Logging the same UserTable in again shows an empty auth status, so the status from
        // before the logout is not kept.
        assertEquals("s2|", UserEnv.CURRENT.getSessionId() + "|" + UserEnv.CURRENT.getAuthenticateStatus());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity mineTab() {
        // Starts main and selects tab 1, giving it 300 ms; no login is done.
        MainActivity main = startToMain();
        ((TabLayout) main.findViewById(R.id.tab_home)).getTabAt(1).select();
        settle(300);
        return main;
    }

    private static String head(Activity a) {
        // All texts in the user message block, separated by |.
        return texts(a.findViewById(R.id.cl_user_message));
    }

    private static View list(Activity a) {
        return a.findViewById(R.id.fl_kj_list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String counts(Activity a) {
        // Reads tv_patient_count, tv_hz_count, tv_zj_count and tv_sc_count in that order, so
        // "1001" is one patient and one collection.
        return text(a, R.id.tv_patient_count) + text(a, R.id.tv_hz_count) + text(a, R.id.tv_zj_count)
                + text(a, R.id.tv_sc_count);
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // A holder exists only once the row is bound, so this waits for the list to load before
        // taking its item view.
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void fill(Activity a, String... values) {
        for (int i = 0; i < values.length; i++) {
            // A null value leaves that row unchanged.
            if (values[i] != null) {
                ((EditText) row(a, i).findViewById(R.id.et_value)).setText(values[i]);
            }
        }
    }

    private static void submit(Activity a) {
        a.findViewById(R.id.tv_right_title).performClick();
        // The right-title button saves; the activity finishing marks the save as done.
        waitFor("saved", a::isFinishing);
    }

    private static void enter(Activity phone, String number, String code) {
        ((EditText) phone.findViewById(R.id.et_phone)).setText(number);
        ((EditText) phone.findViewById(R.id.et_code)).setText(code);
        phone.findViewById(R.id.tv_right_title).performClick();
        long at = System.currentTimeMillis();
        // Waits out MIN_INTERVAL_MS after the tap, so the next enter is not dropped as a double
        // click.
        waitFor("guard", () -> System.currentTimeMillis() - at > NoDoubleOnClickListener.MIN_INTERVAL_MS);
    }

    /** 相册 in UtilFile.showChoisePic, answered with a PNG. */
    private static void pick(Activity a, View v) throws Exception {
        // The first button of the dialog's button row is taken as the album choice, and the PNG,
        // written to the cache, comes back as RESULT_OK for the latest start-for-result.
        v.performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dlg_buttons)).getChildAt(0).performClick();
        File png = new File(a.getCacheDir(), "pick.png");
        Files.write(png.toPath(), PICTURE);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The latest dialog stops showing once the upload ends.
        waitFor("upload", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** (returnResult takes the latest start.) */
    private static void answer(Activity child, Activity parent) {
        // Uses the child's own start intent rather than the latest start, so the result reaches a
        // parent that has started other screens since.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** What a reviewer decides. */
    @SuppressWarnings("unchecked")
    private void review(String status) throws Exception {
        // users is keyed by docId; putting authenticateStatus there changes what the service
        // reports next.
        Field users = GeService.class.getDeclaredField("users");
        users.setAccessible(true);
        ((Map<String, JSONObject>) users.get(server.service())).get(me().getString("docId"))
                .put("authenticateStatus", status);
    }

    private JSONObject me() {
        // GeMineInfo returns the logged-in user's profile under docEntity.
        return call("GeMineInfo").getJSONObject("docEntity");
    }

    private JSONObject call(String method, String... keyValues) {
        JSONObject p = new JSONObject();
        // Every call carries the current session id, so a login must exist first.
        p.put("sessionId", UserEnv.CURRENT.getSessionId());
        for (int i = 0; i < keyValues.length; i += 2) {
            p.put(keyValues[i], keyValues[i + 1]);
        }
        // Goes to the service object directly, not over the app, with the server's base URL passed
        // along.
        return (JSONObject) server.service().call(method, p, server.baseUrl());
    }
}
