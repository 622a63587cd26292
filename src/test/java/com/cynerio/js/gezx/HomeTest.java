/*
 * Drives the home tab of the main screen and the message list behind the bell through Robolectric
 * against the test service, checking what each section shows and what each tap opens. Small static
 * helpers find the HomeFragment, its lists and their item counts, and read the id and type extras
 * of a started screen. The tests reach MainActivity through the support class's login and
 * startToMain. The third test edits the service's announcement map by reflection, so it stops the
 * server in a finally block to keep that edit from reaching the next test.
 */
package com.cynerio.js.gezx;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cynerio.js.gezx.server.GeService;
import com.cynerio.js.gezx.ui.login.activity.LoginActivity;
import com.cynerio.js.gezx.ui.information.InformationDetaileActivity;
import com.cynerio.js.gezx.ui.main.activity.MainActivity;
import com.cynerio.js.gezx.ui.main.fragment.HomeFragment;
import com.cynerio.js.gezx.ui.news.activity.NewsListActivity;
import com.cynerio.js.gezx.ui.zjjz.ExpertJZDetailActivity;
import com.tzj.recyclerview.TzjRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and messages, from the app's start. */
public class HomeTest extends AppTestSupport {

    /**
     * Waits until the fragment manager holds at least one fragment, then takes the first as the
     * home tab; the cast relies on index 0 being the HomeFragment, so a change in fragment order
     * breaks every caller.
     */
    static HomeFragment home(MainActivity main) {
        waitFor("home tab", () -> !main.getSupportFragmentManager().getFragments().isEmpty());
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    static TzjRecyclerView list(Fragment f) {
        // The fragment's view must already be created, since getView is null before then.
        return f.getView().findViewById(R.id.rv_list);
    }

    static int rows(TzjRecyclerView rv) {
        // Counts adapter items, not laid-out children, so it measures loaded data even for rows
        // not on screen.
        return rv.getAdapter().getItemCount();
    }

    static String ids(Activity a) {
        // Joins the id and type extras with one space, so a screen started with id art2 and type
        // zx reads "art2 zx"; a missing extra shows as null in the text.
        return a.getIntent().getStringExtra("id") + " " + a.getIntent().getStringExtra("type");
    }

    @Test
    public void homeShowsBannersTickerLecturesArticlesAndRefreshes() {
        login("13800000001");
        MainActivity main = startToMain();
        HomeFragment home = home(main);
        ViewPager pager = home.getView().findViewById(R.id.vp_host);
        RadioGroup dots = home.getView().findViewById(R.id.rg);
        TextView tip = home.getView().findViewById(R.id.tv_tip_content);
        TzjRecyclerView lectures = list(home.expertListFragment);
        TzjRecyclerView articles = list(home.informationListFragment);
        // Three indicator buttons, two lecture rows and three article rows are the counts the
        // seeded service gives; the assertions below need all three sections loaded.
        waitFor("home", () -> dots.getChildCount() == 3 && lectures.getChildCount() == 2 && articles.getChildCount() == 3);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
        assertTrue(texts(lectures).contains("高血压患者的家庭血压监测"));
        assertEquals("冬季心脑血管疾病的预防|科学认识流感疫苗|糖尿病患者的饮食原则|", texts(articles));

        // banners rotate, the indicator follows (Robolectric plays an INFINITE repeat only once);
        // the ticker shows the titles in turn
        assertEquals("平台将于12月20日凌晨进行系统维护", tip.getText().toString());
        // The pager reaching index 1 shows the banner timer ran; the dot at index 1 being checked
        // then ties the indicator to the page.
        waitFor("banner 2", () -> pager.getCurrentItem() == 1);
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
        waitFor("tip 2", () -> tip.getText().toString().equals("医生认证审核时间调整为1个工作日"));
        waitFor("tip 3", () -> tip.getText().toString().equals("新增专家讲座栏目"));
        // Coming back to the first text shows the ticker wraps around after the last of its three
        // titles.
        waitFor("tip 1", () -> tip.getText().toString().equals("平台将于12月20日凌晨进行系统维护"));

        // each opens its detail
        articles.getChildAt(1).performClick();
        // Article row 1 must open the information detail with that article's id and the zx type.
        assertEquals("art2 zx", ids(next(main, InformationDetaileActivity.class)));
        lectures.getChildAt(0).performClick();
        assertEquals("lec1", next(main, ExpertJZDetailActivity.class).getIntent().getStringExtra("lectureId"));
        pager.getChildAt(0).performClick();
        // The first pager child is the first banner; it opens the same detail screen with type
        // banner.
        assertEquals("bn1 banner", ids(next(main, InformationDetaileActivity.class)));
        home.getView().findViewById(R.id.ll_tips).performClick();
        // Tapping the ticker container opens the announcement shown, here the first, with type
        // tip.
        assertEquals("an1 tip", ids(next(main, InformationDetaileActivity.class)));

        // pull to refresh loads everything again
        lectures.setList(new ArrayList());
        articles.setList(new ArrayList());
        dots.removeAllViews();
        home.getLoadLayout().autoRefresh();
        waitFor("reload", () -> dots.getChildCount() == 3 && rows(lectures) == 2 && rows(articles) == 3);
    }

    @Test
    public void bellShowsLoginFirstThenTheTenSampleMessages() {
        MainActivity main = startToMain();
        // Nobody is logged in here, so the bell first starts LoginActivity, and the message list
        // opens only after that login's result goes back to main.
        home(main).mClRightIv.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        returnResult(login("13800000002"), main);
        NewsListActivity news = next(main, NewsListActivity.class);
        TzjRecyclerView rv = news.findViewById(R.id.rv);
        waitFor("rows", () -> rv.getChildCount() > 0);
        // Counted from the adapter, so all ten sample messages count, not only the rows laid out.
        assertEquals(10, rows(rv));
        assertTrue(texts(rv), texts(rv).startsWith("“王明”邀您会诊|08-21 12:35|您已成功预约，08-23 上午07:35"));
    }

    /** The ticker stops with the screen and goes on after; fewer tips start over; banner pages that leave go. */
    @Test
    public void tickerStopsWithTheScreenFewerTipsStartOverAndBannerPagesAreReleased() throws Exception {
        // Built through a controller so the test can pause, stop and restart the screen itself; no
        // login is done first.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = home(screen.get());
        ViewPager pager = home.getView().findViewById(R.id.vp_host);
        TextView tip = home.getView().findViewById(R.id.tv_tip_content);
        waitFor("banners", () -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // After jumping to the last page and back to the first, only two pages stay attached, so
        // the third page's view has been removed.
        assertEquals(2, pager.getChildCount());

        waitFor("tip 2", () -> tip.getText().toString().equals("医生认证审核时间调整为1个工作日"));
        // While the screen is paused and stopped, three seconds pass and the second tip must still
        // show, so the ticker does not advance while stopped.
        screen.pause().stop();
        settle(3000);
        assertEquals("医生认证审核时间调整为1个工作日", tip.getText().toString());
        // After restart and resume the ticker goes on to the third tip rather than starting over.
        screen.restart().resume();
        waitFor("tip 3", () -> tip.getText().toString().equals("新增专家讲座栏目"));

        // two announcements are withdrawn while the third shows
        Field field = GeService.class.getDeclaredField("announcements");
        field.setAccessible(true);
        try {
            Map<?, ?> announcements = (Map<?, ?>) field.get(server.service());
            announcements.remove("an2");
            announcements.remove("an3");
            // With only the first announcement left while the third is showing, the refresh must
            // restart the ticker on the one remaining tip.
            home.getLoadLayout().autoRefresh();
            waitFor("the one tip", () -> tip.getText().toString().equals("平台将于12月20日凌晨进行系统维护"));
        } finally {
            server.stop(); // the next test reads the seed again
        }
    }
}
