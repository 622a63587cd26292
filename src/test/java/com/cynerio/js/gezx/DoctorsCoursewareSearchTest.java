/*
 * Exercises the doctors list and doctor page, the courseware list and detail, and the search
 * screen against a freshly restarted GeServer with nobody logged in, and checks the search-history
 * store and the highlighter directly. Screen tests reach their screen from MainActivity through
 * shortcut() or launch it directly, then wait on texts() or adapter counts while the looper and
 * HTTP threads run. Highlighting is read back by marks() as "start-end " pairs of
 * ForegroundColorSpan ranges. One test adds lectures to the service's private "lectures" map by
 * reflection to force a second result page.
 */
package com.cynerio.js.gezx;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cynerio.js.gezx.db.HisSearchTable;
import com.cynerio.js.gezx.env.HisSearchEnv;
import com.cynerio.js.gezx.env.UserEnv;
import com.alibaba.fastjson.JSONObject;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.server.GeServer;
import com.cynerio.js.gezx.server.GeService;
import com.cynerio.js.gezx.ui.ShowBigImageActivity;
import com.cynerio.js.gezx.ui.consultation.activity.AddDocActivity;
import com.cynerio.js.gezx.ui.information.InformationListActivity;
import com.cynerio.js.gezx.ui.home.fragment.ExpertJZListFragment;
import com.cynerio.js.gezx.ui.kejian.activity.KeJianDetaileActivity;
import com.cynerio.js.gezx.ui.kejian.activity.KeJianListActivity;
import com.cynerio.js.gezx.ui.kejian.activity.X5ForFileActivity;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.cynerio.js.gezx.ui.main.activity.MainActivity;
import com.cynerio.js.gezx.ui.search.activity.SearchActivity;
import com.cynerio.js.gezx.ui.search.fragment.DocListFragment;
import com.cynerio.js.gezx.ui.zjjs.DocDetailActivity;
import com.cynerio.js.gezx.ui.zjjs.ExpertIntroduceActivity;
import com.cynerio.js.gezx.ui.zjjz.ExpertJZListActivity;
import com.cynerio.js.gezx.util.FileUtils;
import com.cynerio.js.gezx.util.TextSpannableStringUtile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctors, courseware, search; the search history and highlighting rules. */
public class DoctorsCoursewareSearchTest extends AppTestSupport {

    /**
     * Courseware title shown in lists, on the doctor page and in search results; the detail test
     * deletes this row.
     */
    private static final String KJ1 = "高血压的规范化管理";
    /**
     * A key-down BACK event handed to onKeyDown, so the screen's own back handling decides whether
     * it finishes.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Before
    public void seedStateLoggedOut() { // drops what earlier tests left on the service and in the database
        // JUnit runs the superclass @Before first, so a server is already listening; it is
        // replaced by a new one on the same port, which the app's http_url points at.
        int port = server.getPort();
        server.stop();
        server = GeServer.start(port);
        // logout is repeated until isLogin reports false, so every test here begins logged out.
        while (UserEnv.isLogin()) {
            UserEnv.logout();
        }
    }

    @After
    public void dropChanges() {
        // Each test's server is stopped; the next test's @Before methods start another on the same
        // port.
        server.stop();
    }

    /**
     * Starts the app to MainActivity, waits for the home shortcut with the given id to be
     * inflated, clicks it and launches the screen it started.
     */
    private <T extends Activity> T shortcut(int id, Class<T> type) {
        MainActivity main = startToMain();
        waitFor("the home screen", () -> main.findViewById(id) != null);
        main.findViewById(id).performClick();
        return next(main, type);
    }

    @Test
    public void doctorsListSearchClearAndDoctorPageWithCollect() {
        login("13800000003");
        ExpertIntroduceActivity list = shortcut(R.id.tv_experts, ExpertIntroduceActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        waitFor("the doctors", () -> texts(rv).contains("陈晓") && texts(rv).contains("张明华"));
        EditText box = list.findViewById(R.id.et_search);
        // A blank query is refused with a toast and no search runs.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您想要搜索的内容", ShadowToast.getTextOfLatestToast());
        box.setText("明");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the match only", () -> texts(rv).contains("张明华") && !texts(rv).contains("陈晓"));
        // "明" is the second character of "张明华", so its highlight covers 1-2.
        assertEquals("1-2 ", marks(rv));

        // After the search only one row is left, so child 0 is 张明华.
        rv.getChildAt(0).performClick();
        DocDetailActivity doc = next(list, DocDetailActivity.class);
        CheckBox collect = doc.findViewById(R.id.cb_collect);
        // The collect box is made visible only after the page has loaded its state, and the
        // doctor's courseware arrives separately, so both are awaited.
        waitFor("the doctor's courseware", () -> collect.getVisibility() == View.VISIBLE
                && texts(doc.getWindow().getDecorView()).contains("冠心病二级预防要点"));
        String shown = texts(doc.getWindow().getDecorView());
        // The page lists only this doctor's courseware, not 脑卒中.
        assertTrue(shown, shown.contains("张明华") && shown.contains(KJ1) && !shown.contains("脑卒中"));
        assertFalse(collect.isChecked());
        collect.setChecked(true);
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second page opened with the same Intent reloads from the service, which shows the
        // collect was stored there and not only in the checkbox.
        DocDetailActivity again = launch(DocDetailActivity.class, doc.getIntent());
        CheckBox collect2 = again.findViewById(R.id.cb_collect);
        waitFor("the collect state", () -> collect2.getVisibility() == View.VISIBLE);
        assertTrue(collect2.isChecked());
        collect2.setChecked(false);
        waitFor("uncollected", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));

        // iv_delete clears the search and brings the full doctor list back.
        list.findViewById(R.id.iv_delete).performClick();
        waitFor("the full list", () -> texts(rv).contains("陈晓") && texts(rv).contains("李静"));
    }

    private KeJianListActivity courseware() {
        // Logs in as the account whose ownership decides which courseware rows offer iv_more.
        login("13800000001");
        KeJianListActivity list = shortcut(R.id.tv_ztkj, KeJianListActivity.class);
        waitFor("the courseware", () -> texts(list.findViewById(R.id.rv_list)).contains("脑卒中的早期识别与处理"));
        return list;
    }

    @Test
    public void recreatedListScreensKeepOneListThatLoads() {
        for (Class<? extends Activity> type : Arrays.asList(KeJianListActivity.class, InformationListActivity.class,
                ExpertJZListActivity.class, ExpertIntroduceActivity.class, AddDocActivity.class)) {
            // Each screen is rebuilt from its saved state as after a rotation.
            Activity screen = recreated(type);
            settle(200);
            // fl_content must hold exactly one child; a restored fragment plus a newly added one
            // would make it two.
            assertEquals(type.getSimpleName(), 1, ((ViewGroup) screen.findViewById(R.id.fl_content)).getChildCount());
            RecyclerView rv = screen.findViewById(R.id.rv_list);
            // More than one item means the single list actually loaded after recreation.
            waitFor(type.getSimpleName() + " to load", () -> rv.getAdapter().getItemCount() > 1);
        }
    }

    /**
     * Only attached children are searched, so a row scrolled out of view yields null.
     */
    private static View row(Activity a, String title) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(title)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void coursewareRowFileIsDownloadedOnceAndReopenedFromTheCache() throws Exception {
        KeJianListActivity list = courseware();
        View kj3 = row(list, "冠心病二级预防要点");
        // Only the logged-in owner's row shows the iv_more button; other rows hide it entirely.
        assertEquals(View.VISIBLE, kj3.findViewById(R.id.iv_more).getVisibility());
        assertEquals(View.GONE, row(list, "脑卒中").findViewById(R.id.iv_more).getVisibility());
        View fileBox = kj3.findViewById(R.id.cl_root);
        // The file box downloads the file when no usable copy exists, then starts the viewer.
        fileBox.performClick();
        waitFor("the file to open", () -> shadowOf(list).peekNextStartedActivity() != null);
        // The cached copy is kept under cacheDir/kj/ with the file's own name.
        File file = new File(list.getCacheDir(), "kj/kj-chd.pdf");
        String size = ((TextView) kj3.findViewById(R.id.tv_kj_size)).getText().toString();
        assertEquals(size, FileUtils.getFileSize(file));
        X5ForFileActivity viewer = next(list, X5ForFileActivity.class);
        // The viewer receives the cached path under the extra key "filePtah", spelled as the app
        // uses it.
        assertEquals(file.getAbsolutePath(), viewer.getIntent().getStringExtra("filePtah"));

        // With a cached copy of the right size the viewer is started synchronously, so no wait is
        // needed.
        fileBox.performClick(); // the cached copy opens at once
        assertNotNull(shadowOf(list).getNextStartedActivity());
        // Overwriting the copy with one byte makes its size differ from the row's size text.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        fileBox.performClick(); // a copy of another size is downloaded again
        // A size mismatch means no synchronous start: the file is fetched again first.
        assertNull(shadowOf(list).peekNextStartedActivity());
        waitFor("the new copy", () -> shadowOf(list).peekNextStartedActivity() != null);
        // The new copy's size text matches the row again.
        assertEquals(size, FileUtils.getFileSize(file));
    }

    /**
     * NATIVE graphics is needed because showsPicture draws the image view into a bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coursewareDetailImagesCollectLikeFileAndOwnerDelete() {
        KeJianListActivity list = courseware();
        ((RecyclerView) list.findViewById(R.id.rv_list)).scrollToPosition(2);
        waitFor("the last row", () -> row(list, KJ1) != null);
        row(list, KJ1).performClick();
        KeJianDetaileActivity detail = next(list, KeJianDetaileActivity.class);
        CheckBox collect = detail.findViewById(R.id.cb_collect_count);
        CheckBox like = detail.findViewById(R.id.cb_like_count);
        RecyclerView images = detail.findViewById(R.id.rv);
        waitFor("the detail", () -> collect.getVisibility() == View.VISIBLE && images.getChildCount() == 2);
        // The first image must draw, at its centre, the same colour as the centre of the service's
        // kj1-1.png.
        waitFor("the seed picture", () -> showsPicture(images.getChildAt(0), server.service().file("kj1-1.png").data));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("基层高血压患者的诊断"));
        images.getChildAt(1).performClick();
        ShowBigImageActivity big = next(detail, ShowBigImageActivity.class);
        // Tapping the second picture opens the full-screen pager at index 1.
        assertEquals(1, ((ViewPager) big.findViewById(R.id.view_pager)).getCurrentItem());

        collect.setChecked(true);
        // The count label reads "收藏" plus four spaces and the number, so the count must go from 0
        // to 1.
        waitFor("the collect count", () -> collect.getText().toString().equals("收藏    1"));
        like.setChecked(true);
        waitFor("the like count", () -> like.getText().toString().equals("点赞    1"));
        assertTrue(collect.isChecked() && like.isChecked());

        detail.findViewById(R.id.cl_root).performClick();
        waitFor("the file to open", () -> shadowOf(detail).peekNextStartedActivity() != null);
        next(detail, X5ForFileActivity.class);

        detail.findViewById(R.id.cl_right_iv).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The owner's menu lists 编辑, 删除 and 取消 in that order.
        assertTrue(texts(dialog).contains("编辑|删除|取消"));
        // clickText clicks every matching view in the dialog, not only the first.
        clickText(dialog, "删除");
        waitFor("the detail to close", detail::isFinishing);
        // The list beneath must refresh without the deleted courseware.
        waitFor("the list without it", () -> !texts(list.findViewById(R.id.rv_list)).contains(KJ1));
    }

    private static void clickText(View v, String text) {
        // contentEquals compares with the CharSequence as shown, without building a String; all
        // matches are clicked.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void searchFillsTheTabsHighlightedKeepsHistoryAndBackReturnsToIdle() {
        // History is emptied first, so the history panel starts hidden.
        new HisSearchTable().deleteAll();
        SearchActivity s = shortcut(R.id.tv_search, SearchActivity.class);
        View history = s.findViewById(R.id.rl_history_search);
        assertEquals(View.GONE, history.getVisibility());
        ViewPager vp = s.findViewById(R.id.vp);
        EditText box = s.findViewById(R.id.et_search_content);
        box.setText("高血压");
        // A key-up ENTER on the box starts the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("no doctor", () -> texts(tab(s, DocListFragment.class)).contains("没有搜到与高血压相关的内容"));
        // The empty-result message also highlights the term: 高血压 sits at 5-8 in "没有搜到与高血压相关的内容".
        assertEquals("5-8 ", marks(tab(s, DocListFragment.class)));
        vp.setCurrentItem(1);
        waitFor("the courseware", () -> texts(tab(s, KeJianListFragment.class)).contains(KJ1));
        // Titles starting with 高血压 are highlighted 0-3.
        assertEquals("0-3 ", marks(tab(s, KeJianListFragment.class)));
        vp.setCurrentItem(2);
        waitFor("the lecture", () -> texts(tab(s, ExpertJZListFragment.class)).contains("高血压患者的家庭血压监测"));
        assertEquals("0-3 ", marks(tab(s, ExpertJZListFragment.class)));

        // The first back leaves the result view for the idle view instead of finishing, and the
        // term now appears in the history tags.
        s.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertFalse(s.isFinishing());
        assertEquals("高血压|", texts(s.findViewById(R.id.fl_history_search_tags)));
        box.setText("静");
        s.findViewById(R.id.tv_search_doc).performClick();
        // tv_search_doc searches on the doctors tab, index 0.
        assertEquals(0, vp.getCurrentItem());
        waitFor("the doctor", () -> texts(tab(s, DocListFragment.class)).contains("李静"));
        assertEquals("1-2 ", marks(tab(s, DocListFragment.class)));
        s.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Tags are newest first: 静 before 高血压.
        assertEquals("静|高血压|", texts(s.findViewById(R.id.fl_history_search_tags)));

        s.findViewById(R.id.iv_clear_history_search).performClick();
        // Clearing empties the history and hides its panel.
        assertEquals(View.GONE, history.getVisibility());
        s.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // Back from the idle view finishes the screen.
        assertTrue(s.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void typingGoesOnAfterASpaceAndLectureResultPagesAccumulate() throws Exception {
        SearchActivity s = launch(SearchActivity.class, null);
        EditText box = s.findViewById(R.id.et_search_content);
        box.setText("高血压 ");
        // Text inserted at the cursor after a trailing space lands after it, so typing carries on
        // past the space.
        box.getText().insert(box.getSelectionStart(), "家庭");
        assertEquals("高血压 家庭", box.getText().toString());

        // The service's private "lectures" map is reached by reflection so extra search hits can
        // be added.
        Field field = GeService.class.getDeclaredField("lectures");
        field.setAccessible(true);
        Map<String, JSONObject> lectures = (Map<String, JSONObject>) field.get(server.service());
        // Eleven copies of lec1 with ids lt1…lt11 and distinct titles, one more than a page of
        // ten.
        for (int i = 1; i <= 11; i++) {
            JSONObject lecture = lectures.get("lec1").clone();
            lecture.put("lectureId", "lt" + i);
            lecture.put("title", "心电图讲座" + i);
            lectures.put("lt" + i, lecture);
        }
        box.setText("心电图讲座");
        s.findViewById(R.id.tv_search_jz).performClick();
        // The first page shows exactly ten rows.
        waitFor("page 1", () -> lectureRows(s) == 10);
        // autoLoadMore is triggered on the lecture tab's load layout to request page 2.
        for (Fragment f : s.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpertJZListFragment) {
                ((GeBaseFragment) f).getLoadLayout().autoLoadMore();
            }
        }
        // Eleven rows means page 2's single result was appended after page 1, not put in its
        // place.
        waitFor("page 2 after page 1", () -> lectureRows(s) == 11);
    }

    private static int lectureRows(SearchActivity s) {
        View rv = tab(s, ExpertJZListFragment.class);
        // 0 while the lecture tab has no RecyclerView yet.
        return rv instanceof RecyclerView ? ((RecyclerView) rv).getAdapter().getItemCount() : 0;
    }

    private static View tab(SearchActivity s, Class<?> type) {
        for (Fragment f : s.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        // A blank View is returned when the tab's fragment has no view yet, so texts() and marks()
        // give "" and the waits keep polling.
        return new View(s);
    }

    @Test
    public void historyIsNewestFirstARepeatMovesUpAtMostTenShowAndClearEmpties() {
        HisSearchEnv.init();
        HisSearchEnv.clearHisSearchTable();
        for (int i = 1; i <= 12; i++) {
            // Twelve adds followed by a repeat of q3: the repeat moves to the front and only ten
            // entries are kept, so q1 and q2 drop out, giving q3 then q12 down to q4.
            HisSearchEnv.addSearchStr("q" + i);
        }
        HisSearchEnv.addSearchStr("q3");
        StringBuilder shown = new StringBuilder();
        for (HisSearchTable h : HisSearchEnv.getHisSearchList()) {
            shown.append(h.getSearchStr()).append(' ');
        }
        assertEquals("q3 q12 q11 q10 q9 q8 q7 q6 q5 q4 ", shown.toString());
        HisSearchEnv.clearHisSearchTable();
        assertTrue(HisSearchEnv.getHisSearchList().isEmpty());
    }

    @Test
    public void highlightMarksEveryMatchIgnoringCase() {
        // Case is ignored: "Abc", "abc" and "ABX" each match "ab", at 0-2, 4-6 and 8-10.
        assertEquals("0-2 4-6 8-10 ", marks(TextSpannableStringUtile.getColorString("Abc abc ABX", "ab", Color.RED)));
        // "İ" grows when lower-cased: the matches are then found as written
        assertEquals("0-1 9-10 ", marks(TextSpannableStringUtile.getColorString("İstanbul İ", "İ", Color.RED)));
        // An empty key marks nothing, and null text gives an empty result instead of failing.
        assertEquals("", marks(TextSpannableStringUtile.getColorString("abc", "", Color.RED)));
        assertEquals("", TextSpannableStringUtile.getColorString(null, "a", Color.RED).toString());
    }

    /** The coloured ranges of the first TextView under v that has any ("start-end "). */
    private static String marks(View v) {
        // A TextView's own spans are returned only when present; otherwise the search goes on into
        // children, and the first non-empty result wins.
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            String m = marks((Spanned) ((TextView) v).getText());
            if (!m.isEmpty()) {
                return m;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String m = marks(((ViewGroup) v).getChildAt(i));
            if (!m.isEmpty()) {
                return m;
            }
        }
        return "";
    }

    private static String marks(Spanned text) {
        StringBuilder out = new StringBuilder();
        // One "start-end " entry per ForegroundColorSpan, in the order getSpans returns them.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            out.append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span)).append(' ');
        }
        return out.toString();
    }
}
