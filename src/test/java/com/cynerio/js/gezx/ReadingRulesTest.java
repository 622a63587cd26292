/*
 * Checks two rules without the service: how BaseRequest numbers, asks and accumulates pages, and
 * which refresh broadcast each CollectPointOpt call sends. Pages answers synchronously from post,
 * recording each page number asked, so a refresh and loadMore sequence shows the pages requested
 * and the items kept.
 */
package com.cynerio.js.gezx;

import android.content.Intent;
import android.widget.CheckBox;

import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.rquestdata.collectpoint.CollectPointOpt;
import com.cynerio.js.gezx.ui.news.activity.NewsListActivity;
import com.cynerio.js.gezx.util.UtilRefresh;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules the reading screens rest on: BaseRequest paging and CollectPointOpt's broadcast choice. */
public class ReadingRulesTest extends AppTestSupport {

    /** A list request whose service answers size items per page and notes the pages asked. */
    static class Pages extends BaseRequest<String> {
        /**
         * Every page number passed to post, in order, including repeats.
         */
        final List<Integer> asked = new ArrayList<>();
        int size;

        Pages(int size) { super(new BaseDataFragment<>()); this.size = size; }

        @Override
        protected void post() {
            // mPageNo is set by BaseRequest before post, so recording it shows which page each
            // call asked for.
            asked.add(mPageNo);
            List<String> page = new ArrayList<>();
            // Items are named page-index, so item 29 of three 10-item pages is 3-9.
            for (int i = 0; i < size; i++) page.add(mPageNo + "-" + i);
            showData(page);
        }

        @Override
        protected void showData(List<String> list) { mList.addAll(list); }

        List<String> shown() { return mList; }
    }

    @Test
    public void pagesAccumulateRefreshResetsAndAShortFirstPageReloadsPageOne() {
        // Three full pages: pages 1, 2, 3 give 30 items; a refresh asks page 1 again and keeps
        // only its 10 items.
        Pages full = new Pages(10);
        full.refresh();
        full.loadMore();
        full.loadMore();
        assertEquals("[1, 2, 3] 30 3-9", full.asked + " " + full.shown().size() + " " + full.shown().get(29));
        full.refresh();
        assertEquals("[1, 2, 3, 1] 10 1-0", full.asked + " " + full.shown().size() + " " + full.shown().get(0));

        // A first page of 7 is short of the page size, so loadMore asks page 1 again and the list
        // stays at 7 items.
        Pages shortPage = new Pages(7);
        shortPage.refresh();
        shortPage.loadMore();
        assertEquals("[1, 1] 7", shortPage.asked + " " + shortPage.shown().size());
    }

    @Test
    public void collectOfADoctorSendsRefreshOtherCollectsRefreshCollectAndLikesRefreshLike() {
        login("13800000001");
        NewsListActivity screen = launch(NewsListActivity.class, new Intent());
        List<String> sent = new ArrayList<>();
        // The listener collects the action of each refresh broadcast the screen receives.
        UtilRefresh.register(screen).setListener(sent::add);
        CheckBox box = new CheckBox(screen);
        CollectPointOpt opt = new CollectPointOpt();

        // The kind argument picks the broadcast: "1" gives refresh, "4" refresh_collect, and
        // likeDelet with "3" gives refresh_like.
        opt.collectAdd(screen, box, "d2", "1");
        waitFor("doctor", () -> sent.size() == 1);
        opt.collectAdd(screen, box, "art1", "4");
        waitFor("article", () -> sent.size() == 2);
        opt.likeDelet(screen, box, "lec1", "3");
        waitFor("lecture", () -> sent.size() == 3);
        assertEquals(Arrays.asList("refresh", "refresh_collect", "refresh_like"), sent);
    }
}
