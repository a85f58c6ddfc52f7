package com.bridanix.wxgl.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bridanix.wxgl.MyApp;

import java.util.List;

public class AppUtils {

    /**
     * A failed lookup gives null, which the two getters below turn into 0 or an empty name.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getLocalVersion(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getLocalVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * The package of an app store on the device that can show an app's page, or "" when there is none.
     */
    public static String getAppPackage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MyApp.getContext().getPackageName()));
        // Uses MyApp's context, not a caller's. When several stores answer, the first match in the
        // package manager's list wins.
        List<ResolveInfo> stores = MyApp.getContext().getPackageManager().queryIntentActivities(intent, 0);
        return stores.isEmpty() ? "" : stores.get(0).activityInfo.packageName;
    }

    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // setPackage pins the intent to marketPkg. If that package cannot handle it, startActivity
        // throws and the catch below logs it.
        intent.setPackage(marketPkg);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogCatUtil.e("AppUtils", e.getMessage());
        }
    }

    public static void toIntentByUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK for the same reason as above; the system picks the app that handles the
        // address's scheme.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogCatUtil.e("AppUtils", e.getMessage());
        }
    }
}
