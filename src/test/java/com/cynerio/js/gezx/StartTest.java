package com.cynerio.js.gezx;

import android.support.design.widget.TabLayout;
import android.view.KeyEvent;

import com.cynerio.js.gezx.ui.main.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1: the app starts, the splash passes to MainActivity with its two tabs, back twice leaves. */
public class StartTest extends AppTestSupport {

    @Test
    public void splashOpensMainWithTwoTabsAndBackTwiceLeaves() {
        MainActivity main = startToMain();
        TabLayout tabs = main.findViewById(R.id.tab_home);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("我的", tabs.getTabAt(1).getText());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
