package com.priratra.audio2txt;

import com.priratra.AnalyticsSDK;
import com.priratra.cnlibs.CNSDK;
import com.priratra.enlibs.GoogleLogin;
import com.priratra.enlibs.GooglePay;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseApplication;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.elnora.oaid.OAIDHelper;

/**
 * Application entry point that sets this app's shared library settings before those libraries
 * start up.
 */
public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        CustomerServiceActivity.needHelp = false;
        AppInfo.ISSUES_JSON_FILE = "audio2text.json";
        AppConfig.resetOldAccount = true;
        AppInfo.addAgreementLink("default", AppConfig.server("http://www.vendor.example/privacy/user-agreement.html"));
        AppInfo.addPrivacyLink("default", AppConfig.server("http://www.vendor.example/privacy/privacy-policy.html"));
        AppInfo.addServiceLink("default", AppConfig.server("http://www.vendor.example/privacy/vip-service.html"));
        // These fields and the links above are set before AppInfo.init and appInit below, so those
        // startup calls can read this app's values.
        AppUtil.appAnalytics = new AnalyticsSDK();
        AppUtil.appOAID = new OAIDHelper();
        AppUtil.CNSDK = new CNSDK();
        AppInfo.init(this);
        if (AppUtil.isGoogle()) {
            // Global build: GoogleLoginActivity signs in through GoogleMgr's login helper.
            GoogleMgr.getInstance().init(GoogleLogin.getInstance(), GooglePay.getInstance(), false, null, null);
        }
        MainMgr.getInstance().appInit();
    }
}
