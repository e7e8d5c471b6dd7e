/*
 * Tests of login and logout through the sliding menu and the login screen, reading the outcome
 * from the SharedConfig preferences and from the menu's text. login is used in two forms: with
 * only the main activity, and with an open LoginActivity plus the account and password to try.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import com.jalsatix.tianjishuma.tool.SharedConfig;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** S4 login and S5 logout from the menu; the refusals and the shown nickname. */
public class LoginActivityTest extends ShellTestBase {

    /**
     * Joins every text of the left menu one per line, so the order of entries can be checked with
     * startsWith and endsWith.
     */
    private static String menu(MainActivity main) {
        return texts(main.findViewById(R.id.layout_left_menu));
    }

    @Test
    public void loginShowsTheNicknameAvatarAndLogoutThenLogoutClearsIt() throws Exception {
        MainActivity main = startApp();
        MainActivity.showMenu();
        login(main);
        // These are the preferences the login state is read from in both tests.
        SharedPreferences config = new SharedConfig(main).GetConfig();
        assertTrue(config.getBoolean("isLogin", false));
        assertEquals("http://www.digiportal.example/img/avatar/1.png", config.getString("img_url", ""));
        assertTrue(menu(main).startsWith("数码小灵通\n我的评论")); // not an 11-digit number: shown as it is
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_headview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_headview_default).getVisibility());
        assertTrue(menu(main).endsWith("退出登录\n"));

        // Logout must clear isLogin, blank nickName rather than remove it (a removed key would
        // return the null default here), and restore the default avatar.
        main.findViewById(R.id.ll_exit_login).performClick();
        assertEquals("退出登录成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(config.getBoolean("isLogin", true));
        assertEquals("", config.getString("nickName", null));
        assertTrue(menu(main).startsWith("点击登录\n"));
        assertFalse(menu(main).contains("退出登录"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_headview_default).getVisibility());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefused() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.iv_headview_default).performClick();
        LoginActivity login = (LoginActivity) next(main);
        // An empty password, then an empty account, give the same toast; the third attempt fills
        // both fields, so it reaches the password check.
        login(main, login, "13912345678", "");
        assertEquals("账号或密码不能为空!", ShadowToast.getTextOfLatestToast());
        login(main, login, "", "abc12345");
        assertEquals("账号或密码不能为空!", ShadowToast.getTextOfLatestToast());
        login(main, login, "13912345678", "abc1234");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the login screen open and stores no login state.
        assertFalse(login.isFinishing());
        assertFalse(new SharedConfig(main).GetConfig().getBoolean("isLogin", false));
        assertTrue(menu(main).startsWith("点击登录\n"));
    }
}
