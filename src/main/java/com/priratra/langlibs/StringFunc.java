/*
 * Loads localized string resources from the application context, turns escaped bold tags back into
 * literal tags and optionally fills format placeholders. Strings are looked up by resource name or
 * by id, and the id-based getString is the shared path that every named wrapper and the SKU
 * description helpers go through. Each argument becomes a String before formatting, and an Integer
 * argument is read as a string resource id, not as a number. getSkuTitle and getDurationDesc
 * choose a label by testing the SKU name for substrings.
 */
package com.priratra.langlibs;

import android.content.Context;

import com.priratra.globallibs.AppInfo;

import java.util.Map;

public class StringFunc {
    /**
     * Maps each escaped bold tag to its literal form. The keys do not overlap, so the unspecified
     * iteration order of Map.of cannot change the result. The keys contain no regex
     * metacharacters, so replaceAll matches them literally.
     */
    public static final Map<String, String> HTML_SYMBOL_MAP = Map.of(
            "&lt;b&gt;", "<b>",
            "&lt;/b&gt;", "</b>"
    );

    /**
     * Resolves the id by name at runtime. An unknown name makes getIdentifier return 0, and
     * getString(0) then throws instead of returning null. No format arguments are applied on this
     * path.
     */
    public static String getString(String name) {
        Context context = AppInfo.appContext;
        String result = context.getString(context.getResources().getIdentifier(
                name,
                "string",
                context.getPackageName()));

        for (Map.Entry<String, String> entry : HTML_SYMBOL_MAP.entrySet()) {
            String key = entry.getKey();
            if (result.contains(key)) {
                result = result.replaceAll(key, entry.getValue());
            }
        }

        return result;
    }

    /**
     * With no arguments the template is returned unformatted, so a literal %% stays doubled.
     * Otherwise every argument is turned into a String first, which means each placeholder must be
     * %s; %d would throw on a String.
     */
    public static String getString(int resid, Object... args) {
        String result = AppInfo.appContext.getString(resid);
        for (Map.Entry<String, String> entry : HTML_SYMBOL_MAP.entrySet()) {
            String key = entry.getKey();
            if (result.contains(key)) {
                result = result.replaceAll(key, entry.getValue());
            }
        }

        if (args.length == 0) {
            return result;
        }

        String[] strArgs = new String[args.length];

        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];

            // An Integer is replaced by the text of the string resource with that id, so passing
            // R.string.lb_ver yields its text, not its number. Plain numbers must therefore arrive
            // as strings, as getFilesizeNeedVIP does with size + "".
            if (arg instanceof Integer) {
                strArgs[i] = AppInfo.appContext.getString(
                        (int) args[i]
                );
            } else {
                strArgs[i] = arg.toString();
            }
        }

        return String.format(result, (Object[]) strArgs);
    }

    /**
     * Each wrapper from here on binds one string resource id to the shared formatter and forwards
     * its arguments unchanged.
     */
    public static String getConfirm(Object... args) {
        return getString(R.string.lb_are_you_sure,
                args
        );
    }

    public static String getHourPrice(Object... args) {
        return getString(R.string.lb_s_hours, args);
    }

    public static String getYearPrice(Object... args) {
        return getString(R.string.lb_per_year, args);
    }

    public static String getMonthPrice(Object... args) {
        return getString(R.string.lb_per_month, args);
    }

    public static String getQuarterPrice(Object... args) {
        return getString(R.string.lb_per_quarter, args);
    }

    public static String getMoveTo(Object... args) {
        return getString(R.string.btn_move_to, args);
    }

    public static String getNSelected(Object... args) {
        return getString(R.string.lb_selected, args);
    }

    public static String getNPage(Object... args) {
        return getString(R.string.lb_n_page, args);
    }

    public static String getFolderExists(Object... args) {
        return getString(R.string.lb_folder_already_exists, args);
    }

    public static String getVersion(Object... args) {
        return getString(R.string.lb_ver, args);
    }

    public static String getTransferCardForMinutes(Object... args) {
        return getString(R.string.lb_minutes_transfer, args);
    }

    public static String getDiscount(Object... args) {
        return getString(R.string.lb_s_off, args);
    }

    public static String getUploadLimit(Object... args) {
        return getString(R.string.lb_please_upload_under_N, args);
    }

    public static String getExpireDate(Object... args) {
        return getString(R.string.lb_expiration_date, args);
    }

    public static String getLeftMinutes(Object... args) {
        return getString(R.string.lb_left_s, args);
    }

    public static String getFileCount(Object... args) {
        return getString(R.string.lb_s_files, args);
    }

    public static String getSizeMM(Object... args) {
        return getString(R.string.lb_mm, args);
    }

    public static String getCouponDiscountMsg(Object... args) {
        return getString(R.string.msg_coupon_text, args);
    }

    public static String getVCodeTime(Object... args) {
        return getString(R.string.lb_verifycode_time, args);
    }

    public static String getDeleteAccountTip(Object... args) {
        return getString(R.string.msg_delete_account_tip, args);
    }

    public static String getMsgScanTip(Object... args) {
        return getString(R.string.msg_scan_tip, args);
    }

    /**
     * The label comes from the first marker found, tested in the order 年, 永久, 季, 月, so a SKU
     * containing several markers takes the earliest. Type 1 selects the duration label and any
     * other type selects the member label. With no marker, type 1 falls back to getDurationDesc
     * (the only use of minutes) and other types get the literal "member".
     */
    public static String getSkuTitle(String sku, int type, int minutes) {
        if (sku.indexOf("年") >= 0) {
            if (type == 1) {
                return AppInfo.appContext.getString(R.string.lb_year_member_duration);
            }
            return AppInfo.appContext.getString(R.string.lb_yearly_member);
        }
        if (sku.indexOf("永久") >= 0) {
            if (type == 1) {
                return AppInfo.appContext.getString(R.string.lb_permanent_member_duration);
            }
            return AppInfo.appContext.getString(R.string.lb_permanent_member);
        }
        if (sku.indexOf("季") >= 0) {
            if (type == 1) {
                return AppInfo.appContext.getString(R.string.lb_quarter_member_duration);
            }
            return AppInfo.appContext.getString(R.string.lb_quarterly_member);
        }
        if (sku.indexOf("月") >= 0) {
            if (type == 1) {
                return AppInfo.appContext.getString(R.string.lb_month_member_duration);
            }
            return AppInfo.appContext.getString(R.string.lb_monthly_member);
        }
        if (type == 1) {
            return getDurationDesc(sku, minutes);
        }
        return "member";
    }

    //小时包描述，按分钟数换算为小时
    public static String getDurationDesc(String sku, int minutes) {
        // The gift and refund markers are tested before any minute conversion, so SKUs carrying
        // them ignore minutes.
        if (sku.indexOf("新用户赠送") >= 0) {
            return AppInfo.appContext.getString(R.string.lb_gifts_for_new_users);
        }

        if (sku.indexOf("返还") >= 0) {
            return AppInfo.appContext.getString(R.string.lb_system_refund);
        }

        // Integer division truncates: 150 minutes gives 2, and 59 gives 0.
        int hour = minutes / 60;

        // The hour goes in as a String so the formatter does not treat it as a resource id. The
        // first formatted result is then nested into the package label.
        String sHour = hour + "";
        String timeStr = getString(R.string.lb_hour_singular, sHour);

        return getString(R.string.lb_xxx_sku_package, timeStr);
    }

    /**
     * size is concatenated into a String for the same reason, so 20 reaches the placeholder as
     * "20".
     */
    public static String getFilesizeNeedVIP(int size) {
        return getString(R.string.lb_filesize_need_vip, size + "");
    }

    public static String getMaxsizeLimit(int size) {
        return getString(R.string.lb_filesize_maxlimit, size + "");
    }
}
