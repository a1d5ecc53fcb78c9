/*
 * Static entry points that launch the library's screens: the rating activity or dialog, the
 * feedback form, the privacy policy page and the Play Store listing. The rating calls first write
 * the request code into the shared AboutSpec singleton. init replaces that singleton's image
 * engine, so both values persist across calls for the life of the process. The other calls pass
 * their inputs to the target activity as intent extras.
 */
package com.evmevia.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.evmevia.about.component.AboutImageEngine;
import com.evmevia.about.component.AboutSpec;
import com.evmevia.about.feedback.FeedBackClientActivity;
import com.evmevia.about.policy.PrivacyPolicyActivity;
import com.evmevia.about.star.RateStarActivity;
import com.evmevia.about.star.RateStarDialog;

public class AboutClient {

    public static final String REQUEST_CODE = "requestCode";
    public static final String ACTION_TO_PLAY_STORE = "action_to_play_store";

    private static final String TAG = "AboutClient";

    /**
     * Set image loading engine
     *
     * @param imageEngine AboutImageEngine
     */
    public static void init(AboutImageEngine imageEngine) {
        // The assignment is global: this engine stays in effect until init is called again or
        // AboutSpec.clear restores the default engine.
        AboutSpec.getInstance().imageEngine = imageEngine;
    }

    /**
     * startRateStar
     *
     * @param context
     * @param appName My app name
     * @param requestCode The request code, stored in AboutSpec
     */
    public static void startRateStar(Context context, String appName, int requestCode) {
        // The code travels through the AboutSpec singleton rather than the intent, which carries
        // only the app name; any later rating call overwrites it.
        AboutSpec.getInstance().requestCode = requestCode;
        Intent intent = new Intent(context, RateStarActivity.class);
        intent.putExtra("product_name", appName);
        context.startActivity(intent);
    }

    /**
     * Show rate star dialog
     *
     * @param context
     * @param appName My app name
     */
    public static void showRateStarDialog(Context context, String appName, int requestCode) {
        // Follows the same shared-state path as startRateStar; the dialog itself is built with
        // only the context and the app name.
        AboutSpec.getInstance().requestCode = requestCode;
        RateStarDialog rateStarDialog = new RateStarDialog(context, appName);
        rateStarDialog.show();
    }

    public static void startRateStar(Context context, String appName) {
        // Passes -1, the same value AboutSpec holds by default.
        startRateStar(context, appName, -1);
    }

    /**
     * startFeedBack
     *
     * @param context
     * @param appName My app name
     */
    public static void startFeedBack(Context context, String appName) {
        try {
            // Both values come from this package's own PackageInfo; versionCode is turned into a
            // string, e.g. 42 becomes "42", so all three extras are strings.
            String appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String appVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            Intent intent = new Intent("feedback.intent.openactivity");
            intent.setClass(context, FeedBackClientActivity.class);
            // NEW_TASK lets this be started from a non-Activity context, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("product_name", appName);
            intent.putExtra("product_version", appVersionName);
            intent.putExtra("product_version_code", appVersionCode);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * startPrivacyPolicy
     *
     * @param context
     * @param actionBarTitle page title
     * @param htmlData A url or html data
     */
    public static void startPrivacyPolicy(Context context, String actionBarTitle, String htmlData) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra("title", actionBarTitle);
        intent.putExtra("htmlData", htmlData);
        context.startActivity(intent);
    }

    /**
     * startPrivacyPolicy
     *
     * @param context
     * @param htmlData A url or html data
     */
    public static void startPrivacyPolicy(Context context, String htmlData) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra("htmlData", htmlData);
        context.startActivity(intent);
    }

    public static void startPrivacyPolicy(Context context) {
        // Delegates with null htmlData, so the activity receives the htmlData key with a null
        // value and no title extra.
        startPrivacyPolicy(context, null);
    }

    public static void goToGooglePlay(Context context) {
        String appPackageName = context.getPackageName();
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Limiting the intent to the Play Store package gives no browser fallback: without
            // that app, startActivity throws and the catch shows a toast.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.google_play_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    public static void goToGooglePlay(Context context, String appPackageName) {
        try {
            // Same flow, but for a caller-supplied package such as another app's listing; the name
            // is concatenated as given, so null yields "id=null".
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.google_play_not_found), Toast.LENGTH_SHORT).show();
        }
    }

}
