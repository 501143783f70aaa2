/*
 * Static helpers that steer the app's own activities: open this package's system settings page,
 * restart from the launcher activity on a cleared task, or end the activities and the process. The
 * launcher class comes from the package manager's launch intent for the app's own package.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

public class ApplicationUtil {
    /**
     * This only opens the system details page for this package. Any permission change there is
     * left to the user.
     */
    public static void revokeAllPermissions(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppInfo.appContext.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void clean2Startup(Activity activity) {
        AppUtil.d("clean2Startup");
        Class launcherActivityClass = ApplicationUtil.getLauncherActivityClass();
        Intent intent = new Intent(activity, launcherActivityClass);
        // CLEAR_TASK only acts together with NEW_TASK, so the old back stack is dropped and the
        // launcher starts fresh. The calling activity is then finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void exitApp(Activity activity) {
        // finishAffinity closes the task's activities before System.exit ends the process.
        activity.finishAffinity();
        System.exit(0);
    }

    public static Class<?> getLauncherActivityClass() {
        // Returns null when there is no launch intent, the intent has no component, or the named
        // class cannot be loaded.
        Intent launchIntent = AppInfo.appContext.getPackageManager().getLaunchIntentForPackage(AppInfo.appContext.getPackageName());
        if (launchIntent != null && launchIntent.getComponent() != null) {
            String launcherActivityClassName = launchIntent.getComponent().getClassName();
            try {
                return Class.forName(launcherActivityClassName);
            } catch (ClassNotFoundException e) {
                AppUtil.e(e);
                return null;
            }
        }
        return null;
    }
}
