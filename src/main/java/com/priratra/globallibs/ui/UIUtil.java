/*
 * Static helpers for views, resources, the input method, dialogs and WebView coordinates. Resource
 * lookups go through AppInfo.appContext, which must be set before any of them run. Four
 * independent click throttles keep static last-accepted times, so each window is shared by every
 * caller in the process rather than kept per view. Other helpers build help, thumbnail and
 * resource addresses as strings and wire label clicks to H5Dialog.
 */
package com.priratra.globallibs.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.dialog.H5Dialog;

public class UIUtil {

    /**
     * getHelpLink picks the first file for a Chinese UI language and the second otherwise.
     */
    public static String HELP_FILE = "help2.html";
    public static String HELP_FILE_EN = "help_en.html";

    /**
     * Sent as the type query parameter of the help link; the field is static and mutable, so a
     * change affects every later link.
     */
    public static int HELP_FILE_TYPE = 0;

    /**
     * Dismisses only a non-null dialog; an exception from dismiss is logged through AppUtil.e and
     * not rethrown.
     */
    public static void closeDialog(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            AppUtil.e(ex);
        }
    }

    public static boolean isVisible(View view, boolean topOrbottom) {
        Rect rect = new Rect();
        // getLocalVisibleRect fills rect with the visible part in the view's own coordinates; its
        // boolean result is not used here.
        view.getLocalVisibleRect(rect);
        // With topOrbottom true, the visible part must start at the view's top edge; otherwise any
        // non-negative top passes.
        if (topOrbottom) {
            return rect.top == 0;
        }
        return rect.top >= 0;
    }

    public static String getString(int id) {
        return AppInfo.appContext.getResources().getString(id);
    }

    public static int getColor(int id) {
        return AppInfo.appContext.getResources().getColor(id);
    }

    /**
     * getDimensionPixelSize rounds and keeps non-zero sizes at least one pixel, while getPixel
     * below truncates through getDimensionPixelOffset.
     */
    public static int getDimensParams(int id) {
        return AppInfo.appContext.getResources().getDimensionPixelSize(id);
    }

    public static int getPixel(int id) {
        return AppInfo.appContext.getResources().getDimensionPixelOffset(id);
    }

    public static Drawable getDrawable(int id) {
        return AppCompatResources.getDrawable(AppInfo.appContext, id);
    }

    /**
     * Detaches the view from its parent if it has one; the parent is cast to ViewGroup.
     */
    public static void removeSelf(View view) {
        if (view == null) {
            return;
        }
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null)
            vg.removeView(view);

    }

    public static void focusEditText(EditText edit) {
        // Focus and the soft keyboard are requested after a 200 ms delay through AppUtil.runDelay,
        // not immediately.
        AppUtil.runDelay(200, () -> {
            edit.requestFocus();
            InputMethodManager imm = (InputMethodManager) AppInfo.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public static void hideInputmethod(Activity act) {

        // The activity must have a focused view, because its window token is read directly.
        InputMethodManager manager = ((InputMethodManager) AppInfo.appContext.getSystemService(Activity.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(act.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Appends a fixed image-processing style query. The url must not already contain a query
     * string, because '?' is always added.
     */
    public static String makeThumb3(String url) {
        return url + "?x-oss-process=style/img_0.33";
    }

    public static String makeThumb2(String url) {
        return url + "?x-oss-process=style/img_0.5";
    }


    public static Uri drawable2Uri(int resId) {
        Resources r = AppInfo.appContext.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(resId)
                + '/' + r.getResourceTypeName(resId)
                + '/' + r.getResourceEntryName(resId));
    }

    /**
     * Last accepted time for isFastClick; the _1, _2 and _3 fields below serve the 1, 2 and 3
     * second variants.
     */
    static long lastClickTime = 0;

    static long MIN_CLICK_DELAY = 500;

    static long MIN_CLICK_DELAY_1 = 1000;

    static long MIN_CLICK_DELAY_2 = 2000;

    static long MIN_CLICK_DELAY_3 = 3000;

    static long lastClickTime_1 = 0;

    static long lastClickTime_2 = 0;

    static long lastClickTime_3 = 0;

    /**
     * Returns false and records the time only when at least 3000 ms have passed since the last
     * accepted call. Rejected calls leave the stored time unchanged, so the window counts from the
     * last accepted click.
     */
    public static boolean isFastClick_3() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime_3 >= MIN_CLICK_DELAY_3) {
            flag = false;
            lastClickTime_3 = currentClickTime;
        }
        return flag;
    }

    public static boolean isFastClick_2() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime_2 >= MIN_CLICK_DELAY_2) {
            flag = false;
            lastClickTime_2 = currentClickTime;
        }
        return flag;
    }

    public static boolean isFastClick_1() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime_1 >= MIN_CLICK_DELAY_1) {
            flag = false;
            lastClickTime_1 = currentClickTime;
        }
        return flag;
    }

    /**
     * Example with 500 ms: after a call accepted at time t, a call at t + 400 returns true, and
     * one at t + 500 returns false and becomes the new reference.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * A null, destroyed or finishing activity counts as gone, so callers can skip UI work on it.
     */
    public static boolean isDestoryed(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isDestroyed()) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * A fragment that is null or not added to an activity counts as gone.
     */
    public static boolean isDestoryed(Fragment fragment) {
        if (fragment == null) {
            return true;
        }
        return !fragment.isAdded();
    }

    /**
     * 备案
     */
    public static void initBeian(Activity activity, TextView beianLabel) {
        // Tapping the label opens the page from H5Dialog.openBeian; the number from AppInfo.beian
        // is shown underlined after a fixed prefix.
        beianLabel.setOnClickListener(v -> {
            H5Dialog.openBeian(activity);
        });
        String textBeian = "ICP备案号：";
        beianLabel.setText(Html.fromHtml(textBeian + "<u>" + AppInfo.beian + "</u>"));
    }

    public static String getHelpLink(String title, int type) {
        // The app name and title are URL-encoded. Then appid, appname, desc, tab (the type
        // argument) and type (HELP_FILE_TYPE) are appended to a base address that first passes
        // through AppConfig.server.
        String appname = AppClient.encodeURIComponent(AppInfo.appName);
        String desc = AppClient.encodeURIComponent(title);
        return AppConfig.server("http://help.example/http_res/editor_help/") + (AppUtil.isZhLanguage() ? HELP_FILE : HELP_FILE_EN)
                + "?appid=" + AppInfo.appID +
                "&appname=" + appname +
                "&desc=" + desc +
                "&tab=" + type +
                "&type=" + HELP_FILE_TYPE;
    }

    public static void disableAutoPopInputmethod(Activity activity) {
        // Making the content root focusable in touch mode lets it hold focus, so a text field need
        // not take focus when the screen opens.
        View focusView = activity.findViewById(android.R.id.content);
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
    }

    public static void addUnderline(TextView view) {
        // Paint.setFlags replaces all existing flags, which clears a strike-through or any other
        // flag; anti-aliasing is then set again.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    public static void addDeleteLine(TextView view) {
        // Likewise replaces all flags, removing an underline set by addUnderline.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    public static void setCustomServiceLabel(Activity activity, TextView textView, String color1, String color2) {
        // Builds two font spans in the given colors, the second holding the underlined agreement
        // title; tapping anywhere on the label opens the service dialog.
        String html1 = "<font color=\"" + color1 + "\">开通会员即代表同意</font>";
        String html2 = "<font color=\"" + color2 + "\">《<u>会员服务协议</u>》</font>";
        textView.setText(Html.fromHtml(html1 + html2));
        textView.setOnClickListener(v -> H5Dialog.getInstance().showService(activity));
    }

    public static void loadImgFromURL(String url, IExecListener<Drawable> onExec) {
        // A null file name from the download ends silently with neither callback. An exception
        // while building the drawable is logged and reported as onFailure(null).
        FileUtil.downloadUniqueFile(url, imgFileName -> {
            if (imgFileName == null) return;
            try {
                onExec.onSuccess(Drawable.createFromPath(imgFileName));
            } catch (Exception ex) {
                AppUtil.e(ex);
                onExec.onFailure(null);
            }
        });
    }

    public static Point positionHtmlToNative(WebView webView, int x, int y) {
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        float scaleH = webView.getScaleY();
        float scaleW = webView.getScaleX();
        Point point = new Point();
        // Screen position is the page coordinate times the view scale plus the view's screen
        // offset, e.g. (10, 20) with scale 1 and offset (0, 200) gives (10, 220).
        point.x = (int) (x * scaleW + left);
        point.y = (int) (y * scaleH + top);
        return point;
    }

    public static Point positionNativeToHtml(WebView webView, int x, int y) {
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        float scaleH = webView.getScaleY();
        float scaleW = webView.getScaleX();
        Point point = new Point();
        // Inverse of positionHtmlToNative: (10, 220) with the same offset and scale gives back
        // (10, 20), and results are truncated toward zero.
        point.x = (int) ((x - left) / scaleW);
        point.y = (int) ((y - top) / scaleH);
        return point;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the framework dimension by name; a missing resource yields id 0 and a height of
        // 0. The value is the configured size, read whether or not the bar is showing.
        int resourceId = AppInfo.appContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = AppInfo.appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight() {
        int naviHeight = 0;
        // The same lookup for the navigation bar, giving 0 when the dimension is not defined.
        int resourceId = AppInfo.appContext.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            naviHeight = AppInfo.appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return naviHeight;
    }

}
