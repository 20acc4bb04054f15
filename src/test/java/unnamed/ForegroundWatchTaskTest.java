package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundWatchTaskTest {
    Application app = RuntimeEnvironment.getApplication();

    void device(String front, String keyboard) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.android.settings", "Settings");
        ActivityManager am = app.getSystemService(ActivityManager.class);
        shadowOf(am).setTasks(List.of(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = front;
        shadowOf(am).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null), process));
        shadowOf(app.getSystemService(InputMethodManager.class))
                .setEnabledInputMethodInfoList(List.of(new InputMethodInfo(keyboard, "Ime", "Ime", null)));
    }

    @Test
    public void launcherStartReopensMainActivityFromSettings() throws Exception {
        device("com.android.settings", app.getPackageName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Intent started = null;
        for (int i = 0; i < 50 && (started = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(launch.getComponent(), started.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void startsNothingUnlessSettingsInFrontAndOwnKeyboardEnabled() {
        device("com.example.browser", app.getPackageName());
        new ForegroundWatchTask(app, true).run();
        assertNull(shadowOf(app).getNextStartedActivity());
        device("com.android.settings", "com.example.keyboard");
        new ForegroundWatchTask(app, true).run();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
