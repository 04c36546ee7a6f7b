package app.ringtone.core.listener;

import com.belveria.erugrulringtone.Activities.StartActivity;

/**
 * Posted 2000 ms after the first back press: a later press starts the double-press exit again.
 */
public class BackPressResetTask implements Runnable {
    public final StartActivity activity;

    public BackPressResetTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
