package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.coldyngt.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

/**
 * Timer task that polls the foreground app and reopens MainActivity once the user is in Settings
 * and this app's keyboard is enabled.
 */
public class ForegroundWatchTask extends TimerTask {
    ActivityManager activityManager;
    Context context;
    @SuppressLint("Instantiatable")
    public ForegroundWatchTask(Context context, boolean flag) {

        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }


    @Override
    public void run() {
        // Falls back to the settings package when the foreground app cannot be determined
        String topPackageName = "com.android.settings";
        try {
            List<ActivityManager.RunningTaskInfo> running = activityManager.getRunningTasks(1);
            if (!running.isEmpty()) {
                running.get(0).topActivity.getPackageName().equals(context.getPackageName());
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        topPackageName = process.processName;
                    }
                }
            } else {
                topPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            try {
                topPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            } catch (Exception e2) {
            }
        }

        String settingsPackageName = "com.android.settings";
        // A failed lookup leaves the default, so it is also treated as Settings being in front.
        if (topPackageName.equals(settingsPackageName) && isKeyboardEnabled(context)) {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is required because the context may not be an Activity; CLEAR_TASK replaces
            // any task MainActivity already has.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // Stops further runs, so the activity is launched at most once per task.
            cancel();
        }
    }

    private boolean isKeyboardEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> activeInputMethods = imm.getEnabledInputMethodList();
        // Substring match on the list's text, so any enabled entry mentioning this package counts.
        if (activeInputMethods.toString().contains(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
