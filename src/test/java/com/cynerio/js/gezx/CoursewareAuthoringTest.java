/*
 * Drives courseware authoring through the real screens against the GeServer replacement: a
 * logged-in account opens the 我的 tab, attaches a document and a picture, publishes, then edits and
 * deletes the courseware, checking both courseware lists after each change. A second test inserts
 * a courseware directly through the service and deletes it from its detail screen, and a third
 * checks that one account is turned back with a toast before it can write anything. The last test
 * checks FileUtils size text and DownLoadUtil outcomes under a comma-decimal locale. UI steps are
 * followed by waitFor, which keeps the main looper and the HTTP threads of AppTestSupport's server
 * moving until the expected state appears.
 */
package com.cynerio.js.gezx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.ui.AddImageFragment;
import com.cynerio.js.gezx.ui.kejian.activity.AddKJActivity;
import com.cynerio.js.gezx.ui.kejian.activity.KeJianDetaileActivity;
import com.cynerio.js.gezx.ui.kejian.activity.KeJianListActivity;
import com.cynerio.js.gezx.ui.kejian.activity.SelectKJActivity;
import com.cynerio.js.gezx.ui.main.activity.MainActivity;
import com.cynerio.js.gezx.util.DownLoadUtil;
import com.cynerio.js.gezx.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courseware authoring (new, edit, delete), and the file size and download rules it rests on. */
public class CoursewareAuthoringTest extends AppTestSupport {

    /**
     * The bytes decoded from this Base64 text are written to a .png file that the faked gallery
     * pick returns, so the image upload has real picture bytes to send.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @Test
    public void newCoursewareFromMineIsListedEditedAndDeleted() throws Exception {
        // A base-36 nanoTime suffix keeps this run's title and file name apart from rows left by
        // other runs, so exact-text lookups match only this courseware.
        String stamp = Long.toString(System.nanoTime(), 36);
        String title = "课件" + stamp;
        String fileName = "kj" + stamp + ".pdf";
        File doc = new File(Environment.getExternalStorageDirectory(), "Documents/" + fileName);
        doc.getParentFile().mkdirs();
        // 1536 zero bytes: 1536 / 1024 = 1.5, which formatFileSize renders as "1.50KB", the size
        // text checked in the confirm dialog and in 我的课件.
        Files.write(doc.toPath(), new byte[1536]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Logging in before startToMain means the 我的 tab loads this account's head and list.
        login("13800000004");
        MainActivity main = startToMain();
        ((TabLayout) main.findViewById(R.id.tab_home)).getTabAt(1).select();
        waitFor("我的 to load the head", () -> UserEnv.isAuthed() && main.findViewById(R.id.iv_add_kj) != null);
        main.findViewById(R.id.iv_add_kj).performClick();
        // next() asserts that the click started AddKJActivity and launches it with the very Intent
        // the app used.
        AddKJActivity add = next(main, AddKJActivity.class);
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_content)).setText("简介" + stamp);

        add.findViewById(R.id.tv_select_kj).performClick();
        SelectKJActivity select = next(add, SelectKJActivity.class);
        // The select screen fills its list asynchronously, so the row is awaited by the exact file
        // name.
        waitFor("the document in the list", () -> find(root(select), fileName) != null);
        // The click goes to the whole list row, reached by climbing from the TextView that shows
        // the name.
        row(find(root(select), fileName)).performClick();
        select.findViewById(R.id.tv_right_title).performClick();
        // texts() joins neighbouring TextViews with '|', so name and size appear as "name|1.50KB"
        // when they are shown one after the other.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(confirm), texts(confirm).contains(fileName + "|1.50KB"));
        confirm.findViewById(R.id.tv_dlg_confirm).performClick();
        assertTrue(select.isFinishing());
        // Without handing the select screen's result back to AddKJActivity by hand, ll_kj would
        // never show the chosen file.
        returnResult(select, add);
        assertTrue(texts(add.findViewById(R.id.ll_kj)).contains(fileName + "|1.50KB"));

        AddImageFragment images = (AddImageFragment) add.getSupportFragmentManager().findFragmentById(R.id.add_imag_fragment);
        RecyclerView grid = (RecyclerView) images.getView();
        // An empty picture grid holds exactly one child, the add tile.
        waitFor("the add tile", () -> grid.getChildCount() == 1);
        // a file that is no picture is refused, and its tile goes again
        grid.getChildAt(0).findViewById(R.id.iv).performClick();
        // Choosing "相册" starts an activity for result; the test answers that request itself on the
        // next lines instead of a gallery app.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        File note = new File(add.getCacheDir(), "n" + stamp + ".txt");
        Files.write(note.toPath(), "笔记".getBytes(StandardCharsets.UTF_8));
        // getNextStartedActivityForResult takes the pending request off the queue, and passing its
        // Intent back lets the screen match the result to its own request.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(note)));
        waitFor("the refusal", () -> "只能上传图片".equals(ShadowToast.getTextOfLatestToast()));
        // The refused file must not be kept among the fragment's pictures.
        assertTrue(images.getImags().isEmpty());

        // After the refusal the grid must be back to the single add tile before the second pick.
        waitFor("the add tile", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        File png = new File(add.getCacheDir(), "p" + stamp + ".png");
        Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // A picture counts as uploaded once the fragment has set its url from the service's reply.
        waitFor("the image upload", () -> images.getImags().size() == 1 && images.getImags().get(0).url != null);

        add.findViewById(R.id.tv_right_title).performClick();
        // Publishing is confirmed by the add screen finishing.
        waitFor("publishing", add::isFinishing);
        View mine = main.findViewById(R.id.fl_kj_list);
        // 我的课件 renders title, file name and size as adjacent texts in that order.
        waitFor("我的课件 to list it", () -> texts(mine).contains(title + "|" + fileName + "|1.50KB"));
        // KeJianListActivity is launched directly, with a null Intent, to check the second list
        // independently of the main screen.
        KeJianListActivity list = launch(KeJianListActivity.class, null);
        waitFor("专题课件 to list it", () -> texts(root(list)).contains(title));

        // edit from the list's dialog: everything is loaded back, a changed title is saved
        row(find(root(list), title)).findViewById(R.id.iv_more).performClick();
        // "编辑" in the row's dialog opens AddKJActivity in edit mode, checked by next().
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑").performClick();
        AddKJActivity edit = next(list, AddKJActivity.class);
        EditText editTitle = edit.findViewById(R.id.et_title);
        // The edit screen loads the courseware asynchronously, so its fields are read only after
        // the title has arrived.
        waitFor("the courseware loaded", () -> title.equals(editTitle.getText().toString()));
        assertEquals("简介" + stamp, ((TextView) edit.findViewById(R.id.et_content)).getText().toString());
        assertTrue(texts(edit.findViewById(R.id.ll_kj)).contains(fileName));
        AddImageFragment editImages = (AddImageFragment) edit.getSupportFragmentManager().findFragmentById(R.id.add_imag_fragment);
        // The one uploaded picture is restored into the image fragment.
        assertEquals(1, editImages.getImags().size());
        editTitle.setText(title + "改");
        edit.findViewById(R.id.tv_right_title).performClick();
        waitFor("saving", edit::isFinishing);
        // The list screen that stayed open must refresh itself after the save.
        waitFor("the list to show the change", () -> texts(root(list)).contains(title + "改"));
        // The service is queried directly with the original title; the test expects the edited row
        // back, with content and picture count intact even though only the title was retyped.
        JSONObject saved = (JSONObject) ((JSONObject) server.service().call("GeCoursewareList", JSONObject.parseObject(
                "{\"pageNo\":\"1\",\"title\":\"" + title + "\"}"), server.baseUrl())).getJSONArray("resultList").get(0);
        assertEquals("简介" + stamp, saved.getString("content"));
        assertEquals(1, saved.getJSONArray("imgs").size());

        // delete from 我的's dialog: gone from both lists
        row(find(mine, title + "改")).findViewById(R.id.iv_more).performClick();
        // "删除" removes the courseware straight from the dialog, with no confirm step in this flow.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        waitFor("我的课件 to drop it", () -> !texts(mine).contains(title));
        // The separately launched list must also drop it without being reopened.
        waitFor("专题课件 to drop it", () -> !texts(root(list)).contains(title));
    }

    @Test
    public void deleteFromDetailRefreshesTheList() {
        login("13800000003");
        startToMain();
        // An empty docId means the 我的 head has not loaded yet, so the insert below waits for the
        // session to be complete.
        waitFor("我的 to load the head", () -> !UserEnv.CURRENT.getDocId().isEmpty());
        String title = "待删课件" + System.nanoTime();
        // The courseware is created with the service's own GeCoursewareInsert call under this
        // session, bypassing the authoring screen.
        JSONObject p = new JSONObject();
        p.put("sessionId", UserEnv.CURRENT.getSessionId());
        p.put("title", title);
        p.put("fileUrl", "kj-chd.pdf");
        server.service().call("GeCoursewareInsert", p, server.baseUrl());

        KeJianListActivity list = launch(KeJianListActivity.class, null);
        waitFor("the list", () -> find(root(list), title) != null);
        // Clicking the row opens the detail screen for that courseware.
        row(find(root(list), title)).performClick();
        KeJianDetaileActivity detail = next(list, KeJianDetaileActivity.class);
        waitFor("the detail", () -> texts(root(detail)).contains(title));
        // cl_right_iv opens the owner's menu dialog.
        detail.findViewById(R.id.cl_right_iv).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        waitFor("the detail to close", detail::isFinishing);
        // The list screen left open underneath must refresh once the detail closes.
        waitFor("the list to drop it", () -> !texts(root(list)).contains(title));
    }

    @Test
    public void pendingDoctorIsTurnedAwayFromNewCourseware() {
        login("13800000005");
        MainActivity main = startToMain();
        waitFor("我的 to load the head", () -> !UserEnv.CURRENT.getDocId().isEmpty() && main.findViewById(R.id.iv_add_kj) != null);
        main.findViewById(R.id.iv_add_kj).performClick();
        AddKJActivity add = next(main, AddKJActivity.class);
        // The toast is checked at once after launch: the refusal happens while the screen is being
        // set up, before any waiting.
        assertEquals("认证后可发布课件", ShadowToast.getTextOfLatestToast());
        // The screen finishes itself instead of letting the account fill in a courseware.
        assertTrue(add.isFinishing());
    }

    @Test
    public void downloadsMatchTheServersSizeTextAndFailuresLeaveNoFile() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a ',' decimal locale must not change the size text
        try {
            // The Locale is restored in finally so a failed assertion cannot leave GERMANY for
            // later tests.
            sizesAndDownloads();
        } finally {
            Locale.setDefault(locale);
        }
    }

    private void sizesAndDownloads() {
        // A missing file yields "0B" rather than an error.
        assertEquals("0B", FileUtils.getFileSize(new File("/no/such/file")));
        // 1023 stays in bytes; from 1024 the next unit is used with two decimals: 1024 gives
        // "1.00KB", 2·1024² gives "2.00MB", 1024³ gives "1.00GB", always with '.' despite the
        // German locale.
        assertEquals("1023B", FileUtils.formatFileSize(1023));
        assertEquals("1.00KB", FileUtils.formatFileSize(1024));
        assertEquals("1.50KB", FileUtils.formatFileSize(1536));
        assertEquals("2.00MB", FileUtils.formatFileSize(2 * 1024 * 1024));
        assertEquals("1.00GB", FileUtils.formatFileSize(1024L * 1024 * 1024));

        // kj1 is read from the service itself so the expected URL, name and size text come from
        // the same record the app shows.
        JSONObject kj = (JSONObject) server.service().call("GetCourseware", JSONObject.parseObject("{\"coursewareId\":\"kj1\"}"), server.baseUrl());
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kj");
        String[] got = new String[1];
        download(kj.getString("fileUrl"), dir, kj.getString("fileName"), got);
        File file = new File(dir, kj.getString("fileName"));
        assertEquals(file.getAbsolutePath(), got[0]);
        // The size text stored by the service must equal the text formatted from the bytes
        // actually downloaded.
        assertEquals(kj.getString("fileSize"), FileUtils.getFileSize(file));

        // A URL the service does not serve must end in onDownloadFailed.
        download(server.baseUrl() + "/file/missing.pdf", dir, "missing.pdf", got);
        assertEquals("failed", got[0]);
        // A name containing ".." must also end in onDownloadFailed.
        download(kj.getString("fileUrl"), dir, "../escape.pdf", got);
        assertEquals("failed", got[0]);
        // Neither failure may leave the target file, a ".tmp" partial, or a file outside dir.
        assertFalse(new File(dir, "missing.pdf").exists() || new File(dir, "missing.pdf.tmp").exists()
                || new File(dir.getParentFile(), "escape.pdf").exists());
    }

    /**
     * got is a one-slot array so the anonymous listener can write to it; it is reset to null so
     * the wait below sees only this call's outcome, a path or "failed".
     */
    private static void download(String url, File dir, String name, String[] got) {
        got[0] = null;
        new DownLoadUtil().download(url, dir.getPath(), name, new DownLoadUtil.OnDownloadListener() {
            public void onDownloadSuccess(String path) { got[0] = path; }
            public void onDownloading(int progress) { }
            public void onDownloadFailed() { got[0] = "failed"; }
        });
        waitFor("the download", () -> got[0] != null);
    }

    private static View root(Activity activity) {
        // The activity's own decor view; dialogs live in other windows and are reached through
        // ShadowDialog instead.
        return activity.getWindow().getDecorView();
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    private static View find(View root, String text) {
        // Hidden subtrees are skipped, as in texts(), so only what is on screen can match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is exact, unlike the contains checks on texts(), so "课件x" does not match
        // "课件x改".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order; the first match wins.
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding view. */
    private static View row(View view) {
        // Precondition: view must sit inside a RecyclerView, otherwise the climb reaches a parent
        // that is not a View and the cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
