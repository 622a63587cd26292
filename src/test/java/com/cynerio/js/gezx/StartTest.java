package com.cynerio.js.gezx;

import android.support.design.widget.TabLayout;
import android.view.KeyEvent;

import com.cynerio.js.gezx.ui.main.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app starts, the splash passes to MainActivity with its two tabs, back twice leaves. */
public class StartTest extends AppTestSupport {

    @Test
    public void splashOpensMainWithTwoTabsAndBackTwiceLeaves() {
        MainActivity main = startToMain();
        TabLayout tabs = main.findViewById(R.id.tab_home);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("我的", tabs.getTabAt(1).getText());

        // other keys (volume) are not taken for back
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        assertFalse(main.isFinishing());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** A rotation rebuilds the main screen: both tabs load again, nothing doubled. */
    @Test
    public void recreatedMainScreenShowsBothTabsOnce() {
        MainActivity main = recreated(MainActivity.class);
        waitFor("首页 and 我的", () -> texts(main.getWindow().getDecorView()).contains("上传我的第一个课件"));
        settle(1000);
        String shown = texts(main.getWindow().getDecorView());
        assertEquals(shown, shown.indexOf("医学资讯"), shown.lastIndexOf("医学资讯"));
    }
}
