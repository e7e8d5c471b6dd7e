package com.jalsatix.tianjishuma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.stub.ContentServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the Android launcher (the host's part only): starts the content server stand-in,
 * launches the manifest's MAIN/LAUNCHER activity under Robolectric, follows the activities it
 * starts until the news list shows rows, and prints the visible texts of that screen top to bottom.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = launch(launcher);

        // Bounded: 30 s of real time at most. Short idle steps, since the banner re-posts itself.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !listShowsRows(activity.getWindow().getDecorView())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
            Thread.sleep(10);
        }

        System.out.println("== " + activity.getClass().getSimpleName());
        for (TextView text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println(text.getText());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A shown list that holds rows besides its headers and footers and has laid out past its headers. */
    private static boolean listShowsRows(View view) {
        if (view instanceof ListView && view.isShown()) {
            ListView list = (ListView) view;
            int headers = list.getHeaderViewsCount();
            return list.getCount() > headers + list.getFooterViewsCount()
                    && list.getLastVisiblePosition() >= headers;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (listShowsRows(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown, non-empty TextViews that are on screen, sorted by on-screen y, then x. */
    private static List<TextView> visibleTexts(View root) {
        List<TextView> texts = new ArrayList<TextView>();
        collect(root, texts);
        Collections.sort(texts, new Comparator<TextView>() {
            @Override
            public int compare(TextView a, TextView b) {
                int[] pa = new int[2];
                int[] pb = new int[2];
                a.getLocationOnScreen(pa);
                b.getLocationOnScreen(pb);
                return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
            }
        });
        return texts;
    }

    private static void collect(View view, List<TextView> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
