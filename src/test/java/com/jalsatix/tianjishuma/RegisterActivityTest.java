/*
 * Drives RegisterActivity's three step panels, reached from the menu's login screen, and checks
 * the toast each tap produces. shownStep reports which panel is visible, and enter types, taps and
 * then blocks until a new toast appears, so the next read of the latest toast gets the toast that
 * tap caused. The main test starts the code timer service by hand, takes the sent code from the
 * SMSSDK log, and finally logs in with the new number through ShellTestBase.login. The second test
 * covers refused numbers and the back arrow.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.jalsatix.tianjishuma.service.RegisterCodeTimerService;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** S6 register in three steps from the login screen; the refused numbers, the wrong code and the back arrow. */
public class RegisterActivityTest extends ShellTestBase {

    /**
     * Tapping the menu's nickname starts LoginActivity, and next returns the activity that was
     * started from main.
     */
    private static LoginActivity openLogin(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_login_nickname).performClick();
        return (LoginActivity) next(main);
    }

    private static RegisterActivity openRegister(MainActivity main) throws Exception {
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tv_register_login).performClick();
        return (RegisterActivity) next(login);
    }

    /**
     * Checks the panels in order and returns 1 to 3 for the first visible one, or 0 if none is
     * visible; if two were visible, the lower step wins.
     */
    private static int shownStep(RegisterActivity reg) {
        int[] steps = {R.id.step_1_register, R.id.step_2_register, R.id.step_3_register};
        for (int i = 0; i < 3; i++) {
            if (reg.findViewById(steps[i]).getVisibility() == View.VISIBLE) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Types into the field, taps the button and waits for the toast it leads to. */
    private static void enter(RegisterActivity reg, int field, String text, int button) throws Exception {
        ((EditText) reg.findViewById(field)).setText(text);
        // Counting toasts before the click lets the wait end on any new toast, even one whose text
        // matches the previous toast.
        int toasts = ShadowToast.shownToastCount();
        reg.findViewById(button).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void threeStepsRegisterANumberThatThenLogsIn() throws Exception {
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tv_register_login).performClick();
        RegisterActivity reg = (RegisterActivity) next(login);
        assertEquals(1, shownStep(reg));

        enter(reg, R.id.et_step_1, "13813813811", R.id.btn_step_1_register);
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shownStep(reg));
        // Robolectric does not run a started service on its own, so the test builds one from the
        // intent the activity started and calls onStartCommand, which drives the countdown text.
        Robolectric.buildService(RegisterCodeTimerService.class, shadowOf(reg).getNextStartedService()).create().startCommand(0, 1);
        idle();
        // The 11-digit number keeps its first 3 and last 4 digits and masks the 4 between them
        // (13813813811 becomes 138****3811), and the countdown starts at 60 s.
        assertEquals("验证码已发送到138****3811 ( 60s )", ((TextView) reg.findViewById(R.id.tv_cutdown_step_2_register)).getText().toString());

        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        // The code is the second space-separated word of the newest SMSSDK log message, which was
        // written when step 1 sent the code.
        String code = sms.get(sms.size() - 1).msg.split(" ")[1];
        ((EditText) reg.findViewById(R.id.et_step_2)).setText("0" + code);
        reg.findViewById(R.id.btn_step_2_register).performClick();
        idle();
        assertEquals(2, shownStep(reg)); // a wrong code keeps step 2
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // An empty field gets its own toast rather than the wrong-code one.
        enter(reg, R.id.et_step_2, "", R.id.btn_step_2_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        enter(reg, R.id.et_step_2, code, R.id.btn_step_2_register);
        assertEquals("提交验证码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shownStep(reg));

        enter(reg, R.id.et_step_3, "pass8811", R.id.btn_step_3_register);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        // The register screen finishes after success; the earlier login screen is still open and
        // is reused for the login that follows.
        assertTrue(reg.isFinishing());

        login(main, login, "13813813811", "pass8811");
        // After login, the menu's first line shows the number masked the same way as the countdown
        // text.
        assertTrue(texts(main.findViewById(R.id.layout_left_menu)).startsWith("138****3811\n"));
    }

    @Test
    public void aRegisteredOrShortNumberStaysOnStepOneAndTheArrowStepsBack() throws Exception {
        MainActivity main = startApp();
        RegisterActivity reg = openRegister(main);
        // One number is refused as already registered and a 7-digit number fails the format check;
        // neither moves past step 1.
        enter(reg, R.id.et_step_1, "13912345678", R.id.btn_step_1_register);
        assertEquals("该号码已注册，请返回登录!", ShadowToast.getTextOfLatestToast());
        enter(reg, R.id.et_step_1, "1370000", R.id.btn_step_1_register);
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shownStep(reg));

        enter(reg, R.id.et_step_1, "13700000000", R.id.btn_step_1_register);
        assertEquals(2, shownStep(reg));
        // On step 2 the arrow goes back to step 1 and stops the countdown service; on step 1 it
        // finishes the activity.
        reg.findViewById(R.id.iv_category_register).performClick();
        assertEquals(1, shownStep(reg));
        assertNotNull(shadowOf(reg).getNextStoppedService());
        reg.findViewById(R.id.iv_category_register).performClick();
        assertTrue(reg.isFinishing());
    }
}
