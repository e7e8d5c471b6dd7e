/*
 * Opens the about screen through the main screen's menu entry, then checks the version line and
 * that the screen's texts begin with its title.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

/** S10 about from the menu. */
public class AbousUsActivityTest extends AppTestBase {

    @Test
    public void theMenuEntryShowsTheAppAndItsVersion() throws Exception {
        // startApp passes through the splash screen to reach MainActivity.
        MainActivity main = startApp();
        main.findViewById(R.id.rl_my_about).performClick();
        // next fails unless the click started an activity.
        AbousUsActivity about = (AbousUsActivity) next(main);
        assertEquals("版本 2.8.6", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        // texts lists the visible non-empty TextViews in layout order, so the title must come
        // first.
        assertTrue(texts(about.getWindow().getDecorView()).startsWith("关于我们\n"));
    }
}
