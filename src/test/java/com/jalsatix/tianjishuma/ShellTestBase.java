package com.jalsatix.tianjishuma;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import org.robolectric.shadows.ShadowToast;

/** The menu's login as the shell screens use it. */
public abstract class ShellTestBase extends AppTestBase {

    /** Types account and password on the login screen and taps login; a success goes back to MainActivity. */
    protected static void login(MainActivity main, LoginActivity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_account_login)).setText(account);
        ((EditText) login.findViewById(R.id.et_psd_login)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        if (login.isFinishing()) {
            shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), shadowOf(login).getResultCode(), null);
        }
    }

    /** Opens the login screen from the menu and logs in with a seeded account. */
    protected static void login(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_login_nickname).performClick();
        login(main, (LoginActivity) next(main), "13800138000", "123456");
    }
}
