/*
 * Reads the article, banner, tip and lecture screens as a user would and checks what each one
 * shows. The detail screens are opened either through their lists from the home fragment or
 * directly by id and type extras; their content is read back from the title, time and the
 * WebView's last load. toggle flips a collect or like box and waits until its count, reloaded from
 * the service, has moved by one, so each test leaves the counts as it found them whenever a box is
 * flipped twice.
 */
package com.cynerio.js.gezx;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.ui.information.InformationDetaileActivity;
import com.cynerio.js.gezx.ui.information.InformationListActivity;
import com.cynerio.js.gezx.ui.main.activity.MainActivity;
import com.cynerio.js.gezx.view.dialog.VideoPlayer;
import com.cynerio.js.gezx.ui.zjjz.ExpertJZListActivity;
import com.cynerio.js.gezx.ui.zjjz.ExpertJZDetailActivity;
import com.cynerio.js.gezx.ui.login.activity.LoginActivity;
import com.tzj.recyclerview.TzjRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Articles, banners and announcements; lectures. */
public class ReadingTest extends AppTestSupport {

    static String html(InformationDetaileActivity a) {
        // The body is loaded with loadDataWithBaseURL, so the shadow's last call holds the
        // article's HTML.
        return shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
    }

    static String text(InformationDetaileActivity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) a.findViewById(R.id.tv_time)).getText();
    }

    static GeBaseFragment listIn(android.support.v4.app.FragmentActivity a) {
        // Each list screen holds its list in its first fragment.
        return (GeBaseFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    /** Flips the box and waits for its reloaded count (the service is shared by all tests). */
    static void toggle(CheckBox box) {
        boolean on = !box.isChecked();
        // Works on the label text: with "收藏    12" and the box turning on, the digits are dropped
        // and 13 appended, giving "收藏    13".
        String want = box.getText().toString().replaceAll("\\d+", "") + (count(box) + (on ? 1 : -1));
        box.setChecked(on);
        // Both the new text and the checked state must match, so a reload that has not arrived yet
        // keeps the wait going.
        waitFor(want, () -> box.getText().toString().equals(want) && box.isChecked() == on);
    }

    static int count(CheckBox box) {
        // Keeps the digits only: "点赞    7" gives 7.
        return Integer.parseInt(box.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void articlesPageAndTheDetailCollectsAndLikes() {
        login("13800000003");
        MainActivity main = startToMain();
        HomeTest.home(main).getView().findViewById(R.id.tv_news_more).performClick();
        InformationListActivity list = next(main, InformationListActivity.class);
        GeBaseFragment fragment = listIn(list);
        TzjRecyclerView rv = HomeTest.list(fragment);
        // The first page holds 10 articles; waiting for children as well makes sure the rows are
        // laid out.
        waitFor("page 1", () -> HomeTest.rows(rv) == 10 && rv.getChildCount() > 0);
        fragment.getLoadLayout().autoLoadMore();
        // The second page adds 3 rows; no pending adapter updates means the shown rows match the
        // 13 items.
        waitFor("page 2", () -> HomeTest.rows(rv) == 13 && !rv.hasPendingAdapterUpdates());
        assertTrue(texts(rv).startsWith("冬季心脑血管疾病的预防|"));

        rv.getChildAt(0).performClick();
        InformationDetaileActivity detail = next(list, InformationDetaileActivity.class);
        CheckBox collect = detail.findViewById(R.id.cb_collect_count);
        CheckBox like = detail.findViewById(R.id.cb_like_count);
        waitFor("the article", () -> text(detail).equals("冬季心脑血管疾病的预防|2025-12-16"));
        assertTrue(html(detail).contains("气温骤降时血管收缩"));
        // The collect area shows exactly two labels, each a word followed by a count.
        assertTrue(texts(detail.findViewById(R.id.cl_collect)).matches("收藏    \\d+\\|点赞    \\d+\\|"));

        // Collect is flipped twice and so returns to its start; like is flipped once and must
        // differ from its start.
        boolean liked = like.isChecked();
        toggle(collect);
        toggle(like);
        toggle(collect);
        assertTrue(like.isChecked() != liked);
    }

    static InformationDetaileActivity open(String id, String type) {
        // Opened directly by id and type; for these types the collect and like area stays hidden.
        InformationDetaileActivity a = launch(InformationDetaileActivity.class, new Intent().putExtra("id", id).putExtra("type", type));
        assertEquals(View.GONE, a.findViewById(R.id.cl_collect).getVisibility());
        return a;
    }

    @Test
    public void bannersLoadTheirPageOrShowInlineAndTipsShowInline() {
        InformationDetaileActivity page = open("bn1", "banner");
        WebView web = page.findViewById(R.id.wv_content);
        // A banner with its own page loads that address, and the title is hidden.
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("banner1.html"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_title).getVisibility());

        // A banner without a page shows its title, time and HTML inline, as a tip does.
        InformationDetaileActivity inline = open("bn2", "banner");
        waitFor("the banner", () -> text(inline).equals("基层医生培训计划报名开始|2025-11-20"));
        assertTrue(html(inline).contains("全科能力提升培训"));

        InformationDetaileActivity tip = open("an2", "tip");
        waitFor("the tip", () -> text(tip).equals("医生认证审核时间调整为1个工作日|2025-12-05"));
        assertTrue(html(tip).contains("1个工作日内完成审核"));
    }

    @Test
    public void lecturesListThenLoginThenTheLectureWithPlayerCollectAndLike() {
        MainActivity main = startToMain();
        HomeTest.home(main).getView().findViewById(R.id.tv_expert_more).performClick();
        ExpertJZListActivity list = next(main, ExpertJZListActivity.class);
        TzjRecyclerView rv = HomeTest.list(listIn(list));
        // Four lectures are listed; the test starts without a login.
        waitFor("lectures", () -> rv.getChildCount() == 4 && !rv.hasPendingAdapterUpdates());
        assertTrue(texts(rv).contains("儿童发热的家庭护理"));

        // Opening a lecture without a session first starts the login screen; the login's result
        // sends the list on to the detail.
        rv.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        returnResult(login("13800000004"), list);
        ExpertJZDetailActivity detail = next(list, ExpertJZDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_content);
        waitFor("the lecture", () -> content.getText().toString().equals("偏头痛与其他头痛的区别，急性期用药和预防性治疗。"));
        assertTrue(texts(detail.findViewById(R.id.cl_img)).endsWith("偏头痛的识别与治疗|2025-11-24 19:00|"));
        VideoPlayer player = detail.findViewById(R.id.jz_player);
        // The player gets the lecture's video address from the loaded detail.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("lecture.mp4"));

        CheckBox collect = detail.findViewById(R.id.cb_collect_count);
        CheckBox like = detail.findViewById(R.id.cb_like_count);
        // Like is flipped twice and so returns to its start; collect is flipped once.
        boolean collected = collect.isChecked();
        toggle(collect);
        toggle(like);
        toggle(like);
        assertTrue(collect.isChecked() != collected);
    }
}
