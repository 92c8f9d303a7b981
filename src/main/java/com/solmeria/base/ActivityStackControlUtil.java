/*
 * Keeps one static list of activities shared by every caller. Activities are added and removed by
 * reference, and finishAll calls finish on each activity still listed.
 */
package com.solmeria.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackControlUtil extends Activity {
    private static List<Activity> activities = new ArrayList<Activity>();

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        // The list is not cleared here, so entries stay until removeActivity is called for each
        // one.
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
