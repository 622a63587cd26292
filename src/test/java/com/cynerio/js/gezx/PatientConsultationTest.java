/*
 * Drives the patient, consultation and referral screens end to end under Robolectric. mainAs logs
 * in and opens MainActivity, next takes the screen a click started, and waitFor polls until the
 * service's answers have reached the views. A finished screen is handed back to its caller with
 * returnResult before the caller is used again; drafts, chosen doctors and chosen patients travel
 * between screens this way. The private helpers at the end find form rows by adapter position,
 * press dialog buttons by their text and wait out the double-click filter. The last test checks
 * the insert and update requests' row mapping without any screen.
 */
package com.cynerio.js.gezx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geDiagnosis.GeDiagnosisAdd;
import com.cynerio.js.gezx.api.gePatient.GePatientInsert;
import com.cynerio.js.gezx.api.gePatient.GePatientUpdate;
import com.cynerio.js.gezx.entity.PatientDetailInfo;
import com.cynerio.js.gezx.entity.diagnosis.DiagnosisList;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.ui.AddImageFragment;
import com.cynerio.js.gezx.ui.consultation.activity.AddDocActivity;
import com.cynerio.js.gezx.ui.consultation.activity.BuildConsultationActivity;
import com.cynerio.js.gezx.ui.consultation.activity.ChosePatientActivity;
import com.cynerio.js.gezx.ui.main.activity.MainActivity;
import com.cynerio.js.gezx.ui.mine.activity.AddPatientActivity;
import com.cynerio.js.gezx.ui.mine.activity.ConsultationDetailActivity;
import com.cynerio.js.gezx.ui.mine.activity.MineConsultationActivity;
import com.cynerio.js.gezx.ui.mine.activity.MinePatientListActivity;
import com.cynerio.js.gezx.ui.mine.activity.PatientDetailActivity;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.adapter.TzjAdapter;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import okhttp3.Call;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patients, consultation and referral. */
public class PatientConsultationTest extends AppTestSupport {

    /** Patients: list, add (draft, sex, image), detail and edit, search, delete. */
    @Test
    public void patientsAddWithDraftThenEditSearchAndDelete() throws Exception {
        MainActivity main = mainAs("13800000001");
        // The my-patients entry opens the patient list; loaded returns its RecyclerView only after
        // the first page has rows, so the later row lookups have something to find.
        main.findViewById(R.id.ll_my_patient).performClick();
        MinePatientListActivity list = next(main, MinePatientListActivity.class);
        RecyclerView rv = loaded(list);

        // Leaving with text: 取消 drops it, 不取消 keeps a draft that the next open restores.
        AddPatientActivity add = openAdd(list);
        // Row 3 of the form is the hospital field; setIndexMapsTheFormRowsInOrder shows rows 0..5
        // are name, sex, phone, hospital, diagnosis and description.
        field(add, 3).setText("某医院");
        // Leaving a form that holds text raises a confirm dialog instead of closing at once; tap
        // presses its discard button.
        add.onBackPressed();
        tap("取消");
        // The form must be handed back to the list before openAdd clicks the list's add button
        // again.
        returnResult(add, list);
        add = openAdd(list);
        // After the discard, a fresh form starts with the hospital row empty.
        assertEquals("", field(add, 3).getText().toString());
        field(add, 0).setText("周小燕");
        // The title's left button leads to the same prompt as back; this time the keep-draft
        // button is pressed, so the name should come back on the next open.
        add.findViewById(R.id.tv_left_title).performClick();
        tap("不取消");
        returnResult(add, list);
        add = openAdd(list);
        assertEquals("周小燕", field(add, 0).getText().toString());
        // The sex row is not typed into: a click opens a chooser dialog, and the option is picked
        // by its label.
        field(add, 1).performClick();
        tap("女");
        String[] rest = {"13912345678", "东湖医院", "头痛", "反复头痛三月"};
        // Fills rows 2..5 in order: i = 0 writes the phone into row 2, and i = 3 writes the
        // description into row 5.
        for (int i = 0; i < 4; i++) {
            field(add, i + 2).setText(rest[i]);
        }
        AddImageFragment images = (AddImageFragment) add.getSupportFragmentManager().findFragmentById(R.id.add_imag_fragment);
        // The image slot needs camera and storage access, so the permissions are granted before
        // its row is tapped.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 0 of the image fragment's grid is the slot that starts picking a picture.
        row(images.getView(), 0).findViewById(R.id.iv).performClick();
        tap("相册");
        // The picked picture is a real file in the cache dir, written from the encoded bytes, so
        // the upload has data to send.
        File png = new File(add.getCacheDir(), "p.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        // Answers the picker request that the album choice started, with RESULT_OK and the file's
        // Uri, as a gallery would.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The image's url is filled only once the upload has answered, so saving before this point
        // would carry no image.
        waitFor("upload", () -> images.getImags().get(0).url != null);
        // The title's right button saves; the form finishes itself once the service has accepted
        // the patient.
        add.findViewById(R.id.tv_right_title).performClick();
        waitFor("added", add::isFinishing);
        returnResult(add, list);
        // A list row's texts joined with '|': name, sex, phone and a diagnosis line.
        waitFor("listed", () -> texts(rv).contains("周小燕|女|13912345678|诊断：头痛"));

        // The detail, with the image; edit; the list reloads.
        row(rv, 0).performClick();
        // The detail screen's full text, including the labels, is compared as one joined string.
        PatientDetailActivity detail = next(list, PatientDetailActivity.class);
        View dv = detail.getWindow().getDecorView();
        waitFor("detail", () -> texts(dv).contains("女|患者电话|13912345678|所在医院|东湖医院|诊断结果|头痛|症状描述|反复头痛三月"));
        // The image block is shown because the saved patient carries the uploaded image.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_images).getVisibility());
        TextView right = detail.findViewById(R.id.tv_right_title);
        // The first click of the right title button switches the detail into edit mode; settle
        // lets the editable rows appear.
        right.performClick();
        settle(200);
        // Row 4 of the detail's form is the diagnosis.
        field(detail, 4).setText("偏头痛");
        // The second click on the same button would be dropped inside the 500 ms double-click
        // window; guard waits past it.
        guard();
        right.performClick();
        // After saving, the button reads edit again and the detail shows the new diagnosis.
        waitFor("saved", () -> right.getText().equals("编辑") && texts(dv).contains("诊断结果|偏头痛"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        detail.finish();
        // Returning the detail's result is what makes the list reload and show the changed
        // diagnosis.
        returnResult(detail, list);
        waitFor("reloaded", () -> texts(rv).contains("诊断：偏头痛"));

        // Search (match highlighted), long-press delete.
        EditText search = list.findViewById(R.id.et_search);
        // The search runs on the keyboard's search action, so onEditorAction is called rather than
        // a button click.
        search.setText("小燕");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A Spanned name means the matched part was styled, which is how the highlight is checked.
        waitFor("search", () -> texts(rv).startsWith("周小燕|")
                && ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText() instanceof Spanned);
        assertEquals(1, rv.getAdapter().getItemCount());
        // A long press opens a dialog whose delete button removes the patient.
        row(rv, 0).performLongClick();
        tap("删除");
        // With the only match gone, the search list shows its empty-result message, which repeats
        // the query.
        waitFor("deleted", () -> texts(rv).contains("没有搜到与小燕相关的内容"));
    }

    /** A consultation from the home shortcut, answered by the invited doctor. */
    @Test
    public void consultationSentThenAcceptedAndReferralRefused() {
        MainActivity main = mainAs("13800000003");
        // The home shortcut opens the form for a new consultation.
        main.findViewById(R.id.tv_yyhz).performClick();
        BuildConsultationActivity build = next(main, BuildConsultationActivity.class);
        View bv = build.getWindow().getDecorView();

        // The doctor is chosen in a separate screen searched by name; the clicked row is returned
        // to the form through returnResult.
        build.findViewById(R.id.ll_doc).performClick();
        AddDocActivity docs = next(build, AddDocActivity.class);
        RecyclerView drv = loaded(docs);
        EditText q = docs.findViewById(R.id.et_search);
        q.setText("陈晓");
        q.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("found", () -> texts(drv).startsWith("陈晓|"));
        row(drv, 0).performClick();
        returnResult(docs, build);

        // The patient is added in the chooser, then chosen.
        build.findViewById(R.id.ll_chose_patient).performClick();
        ChosePatientActivity chose = next(build, ChosePatientActivity.class);
        RecyclerView prv = loaded(chose);
        // The chooser's own add button opens the patient form; only the name row is filled.
        chose.findViewById(R.id.cl_right_iv).performClick();
        AddPatientActivity add = next(chose, AddPatientActivity.class);
        settle(200);
        field(add, 0).setText("孙建国");
        add.findViewById(R.id.tv_right_title).performClick();
        waitFor("added", add::isFinishing);
        returnResult(add, chose);
        // showingEmpty must be false, so the first row is the new patient and not the adapter's
        // empty placeholder.
        waitFor("listed", () -> texts(prv).startsWith("孙建国|") && !((TzjAdapter) prv.getAdapter()).showingEmpty());
        // Clicking the patient row and returning the chooser's result puts the patient into the
        // consultation form.
        row(prv, 0).performClick();
        returnResult(chose, build);
        // Me (the current doctor), the chosen doctor and the patient.
        waitFor("shown", () -> texts(bv).matches(".*\\|王强\\|西山区人民医院\\|陈晓\\|东湖市妇幼保健院\\|.*\\|患者姓名\\|孙建国\\|.*"));
        build.findViewById(R.id.tv_right_title).performClick();
        // The form finishes only after the service accepted the consultation.
        waitFor("sent", build::isFinishing);

        main.findViewById(R.id.ll_my_hz).performClick();
        MineConsultationActivity mine = next(main, MineConsultationActivity.class);
        // Tab 0 of the consultations screen lists what this doctor started; a new one waits for
        // the other side to accept.
        RecyclerView sent = list(mine, 0);
        waitFor("listed", () -> texts(sent).startsWith("发起会诊|等待对方接受|陈晓|东湖市妇幼保健院|患者：孙建国|"));
        // A referral of the same patient too.
        GeDiagnosisAdd ref = new GeDiagnosisAdd();
        ref.ConsultDocId = "d4";
        ref.type = "2";
        // The referral reuses the patient id of the first row in the started list, so it concerns
        // the same patient.
        ref.patientId = ((DiagnosisList) ((TzjAdapter) sent.getAdapter()).getItem(0)).getPatientId();
        // A one-element array lets the anonymous callback set a flag the waiting lambda can read.
        boolean[] posted = {false};
        ref.post(new CallBack(mine) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                posted[0] = true;
            }
        });
        waitFor("referral", () -> posted[0]);

        // The invited doctor (我的 loads the approval state the gates read).
        UserEnv.logout();
        // Logging in as the invited doctor reuses the same main screen.
        login("13800000004");
        ((TabLayout) main.findViewById(R.id.tab_home)).getTabAt(1).select();
        waitFor("approved", UserEnv::isAuthed);
        // Waits past the double-click window before the next click on the main screen.
        guard();
        main.findViewById(R.id.ll_my_hz).performClick();
        MineConsultationActivity invited = next(main, MineConsultationActivity.class);
        // Tab 1 holds the invitations addressed to this doctor, with refuse and accept buttons on
        // each pending row.
        RecyclerView toMe = list(invited, 1);
        waitFor("invited", () -> texts(toMe).matches(
                "会诊邀请\\|待处理\\|王强\\|西山区人民医院\\|患者：孙建国\\|[^|]*\\|拒绝\\|接受\\|.*"));
        row(toMe, 0).performClick();
        ConsultationDetailActivity detail = next(invited, ConsultationDetailActivity.class);
        View dv = detail.getWindow().getDecorView();
        waitFor("detail", () -> texts(dv).matches(
                "会诊详情\\|邀请我的会诊：待处理.*\\|陈晓\\|东湖市妇幼保健院\\|王强\\|西山区人民医院\\|.*孙建国.*\\|拒绝\\|接受\\|"));
        // Accepting from the detail replaces the two buttons with a call-doctor button.
        detail.findViewById(R.id.tv_accept).performClick();
        waitFor("accepted", () -> texts(dv).contains("邀请我的会诊：已接受") && texts(dv).endsWith("|呼叫医生|"));
        // The invitation list in the screen below refreshes as well and shows the accepted state.
        waitFor("refreshed", () -> texts(toMe).startsWith("会诊邀请|已接受|"));
        assertTrue(texts(toMe).endsWith("|呼叫医生|"));

        // The referral is refused after the confirm dialog.
        main.findViewById(R.id.ll_my_zz).performClick();
        RecyclerView refToMe = list(next(main, MineConsultationActivity.class), 1);
        waitFor("listed", () -> texts(refToMe).startsWith("转诊邀请|待处理|王强|"));
        // The refuse button sits inside the row, so it is clicked directly and then confirmed in a
        // dialog.
        row(refToMe, 0).findViewById(R.id.tv_refused).performClick();
        tap("确定");
        waitFor("refused", () -> texts(refToMe).startsWith("转诊邀请|已拒绝|"));
    }

    /** A rotated list screen, and a closed form destroyed after the next one opened. */
    @Test
    public void patientListSurvivesRecreationAndALateDestroyLeavesTheOpenFormsRows() {
        mainAs("13800000001");
        waitFor("approved", UserEnv::isAuthed);
        // The patient list is rebuilt as on a rotation and must still load its first page.
        loaded(recreated(MinePatientListActivity.class));

        // The first form is finished but not yet destroyed when the second one opens.
        ActivityController<AddPatientActivity> closed = Robolectric.buildActivity(AddPatientActivity.class).setup();
        closed.get().finish();
        AddPatientActivity open = launch(AddPatientActivity.class, null);
        // Destroying the first form only now must not touch the rows of the open one, which keeps
        // its six form rows.
        closed.pause().stop().destroy();
        settle(200);
        assertEquals(6, ((RecyclerView) open.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /**
     * An account that is not yet approved reaches the gated screens, which finish at once and
     * explain why in a toast.
     */
    @Test
    public void pendingDoctorGetsToastAndGatedScreensClose() {
        MainActivity main = mainAs("13800000005");
        main.findViewById(R.id.ll_my_patient).performClick();
        assertTrue(next(main, MinePatientListActivity.class).isFinishing());
        assertEquals("认证后可添加患者", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tv_zz).performClick();
        assertTrue(next(main, BuildConsultationActivity.class).isFinishing());
        assertEquals("认证后可添加转诊", ShadowToast.getTextOfLatestToast());
    }

    /** Rows 0..5 of the form fill the request in order; other rows are ignored. */
    @Test
    public void setIndexMapsTheFormRowsInOrder() {
        // Seven values for six rows: index 6 has no field and must change nothing.
        String[] v = {"周", "1", "139", "院", "诊", "述", "x"};
        GePatientInsert in = new GePatientInsert();
        GePatientUpdate up = new GePatientUpdate("p1");
        for (int i = 0; i < 7; i++) {
            PatientDetailInfo row = new PatientDetailInfo();
            row.setValue(v[i]);
            in.setIndex(i, row);
            up.setIndex(i, row);
        }
        // The insert's toString lists the six fields in row order.
        assertEquals("GePatientInsert{name='周', sex='1', phone='139', hospital='院', diagnosis='诊', "
                + "patDescription='述'}", in.toString());
        // The update takes the same six values in the same order; the seventh is left out of the
        // comparison.
        assertEquals(Arrays.asList(v).subList(0, 6),
                Arrays.asList(up.name, up.sex, up.phone, up.hospital, up.diagnosis, up.patDescription));
    }

    /** Logs in and opens the app. */
    private MainActivity mainAs(String phone) {
        login(phone);
        MainActivity main = startToMain();
        settle(300);
        return main;
    }

    private static AddPatientActivity openAdd(MinePatientListActivity list) {
        // The list's add button may have been clicked less than 500 ms ago, so guard runs first.
        guard();
        list.findViewById(R.id.cl_right_iv).performClick();
        AddPatientActivity add = next(list, AddPatientActivity.class);
        settle(200);
        return add;
    }

    /** Waits out NoDoubleOnClickListener's 500 ms (real time). */
    private static void guard() {
        // 600 ms leaves a 100 ms margin over the 500 ms filter; the time is read from the real
        // clock, not the scheduler.
        long end = System.currentTimeMillis() + 600;
        waitFor("guard", () -> System.currentTimeMillis() > end);
    }

    /** The screen's list once its first page arrived. */
    private static RecyclerView loaded(Activity screen) {
        settle(100);
        // rv_list is the paged list of the screen; its item count becomes positive once the first
        // page arrived.
        RecyclerView rv = screen.findViewById(R.id.rv_list);
        waitFor("list", () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static EditText field(Activity a, int i) {
        // Forms keep their rows in R.id.rv, and each row's input is et_value.
        return row(a.findViewById(R.id.rv), i).findViewById(R.id.et_value);
    }

    /** Row i, once laid out. */
    private static View row(View rv, int i) {
        RecyclerView r = (RecyclerView) rv;
        // A view holder exists only after the row has been laid out, so it is looked up again once
        // the wait succeeds.
        waitFor("row", () -> r.findViewHolderForAdapterPosition(i) != null);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the button with this text in the dialog shown last. */
    private static void tap(String text) {
        // Searches the newest dialog's whole view tree, so the button's place in the layout does
        // not matter.
        View b = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no button " + text, b != null);
        b.performClick();
        settle(100);
    }

    private static View find(View v, String text) {
        // contentEquals compares the text's characters, so a styled (Spanned) label still matches
        // a plain string.
        View f = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        // Depth-first: the loop stops at the first match, and the result is null when no view
        // carries the text.
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            f = find(((ViewGroup) v).getChildAt(i), text);
        }
        return f;
    }

    /** A tab's list (0 我发起的, 1 预约我的), tapped: a tab loads when shown. */
    private static RecyclerView list(MineConsultationActivity screen, int tab) {
        // The settles let the tabs' fragments attach; the fragment list is assumed to be in tab
        // order, so index tab gives that tab's fragment.
        settle(300);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settle(300);
        return screen.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_list);
    }
}
