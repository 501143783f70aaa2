/*
 * Fetches the device OAID through MdidSdkHelper and caches the last value the SDK reported in
 * theOAID. getOAID answers from that cache when it holds a valid value; otherwise it runs
 * __getOAID, which loads the certificate until that succeeds, sets a 5000 ms timeout and starts
 * InitSdk, whose callback stores the supplier's values before notifying. If the value is still not
 * valid, getOAID asks the SDK for OAID permission and fetches once more on grant. The certificate
 * text is read from an asset named after the package name plus ".cert.pem".
 */
package com.elnora.oaid;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IOAID;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.misc.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 通过 MSA SDK 获取 OAID
 */
public class OAIDHelper implements IOAID {
    /**
     * Set only when InitCert returns true, so a failed certificate load is attempted again on the
     * next __getOAID call.
     */
    private boolean isCertInit = false;
    private boolean isSupported = false;
    private boolean isLimited = false;
    private boolean isSupportRequestOAIDPermission = false;
    /**
     * Written only by the InitSdk callback and stays null until that callback runs; getOAID reads
     * it as its cache.
     */
    private String theOAID = null;

    @Override
    public String getVer() {
        return "2";
    }

    @Override
    public void loadLibs() {
        System.loadLibrary("msaoaidsec");
    }


    @Override
    public void getOAID(IExecListener<String> listener) {
        if (isValid(theOAID)) {
            listener.onSuccess(theOAID);
            return;
        }

        // __getOAID always hands its listener null, so the result is read from theOAID, which the
        // callback set just before notifying.
        __getOAID(result -> {
            if (isValid(theOAID)) {
                listener.onSuccess(theOAID);
                return;
            }

            // Reached only when the first fetch left no valid value.
            MdidSdkHelper.requestOAIDPermission(AppInfo.appContext, new IPermissionCallbackListener() {
                @Override
                public void onGranted(String[] permissions) {
                    AppUtil.d("requestOAIDPermission onGranted");
                    // Fetches once more after the grant, reporting null if the value is still not
                    // valid.
                    __getOAID(r -> listener.onSuccess(isValid(theOAID) ? theOAID : null));
                }

                @Override
                public void onDenied(List<String> list) {
                    AppUtil.d("requestOAIDPermission onDenied");
                    // Denial is reported through onSuccess with null rather than as a failure, so
                    // callers must treat null as "no OAID".
                    listener.onSuccess(null);
                }

                @Override
                public void onAskAgain(List<String> list) {
                    AppUtil.d("requestOAIDPermission onAskAgain");
                    listener.onSuccess(null);
                }
            });
        });
    }

    @Override
    public void getHWOAID(IExecListener<String> listener) {

    }

    @Override
    public void getHONOROAID(IExecListener<String> listener) {

    }

    /**
     * For example, null and "" give false, the all-zero string gives false, and any other string
     * gives true.
     */
    public static boolean isValid(String oaid) {
        if (StringUtil.isEmpty(oaid)) {
            return false;
        }
        return !StringUtil.isEqual(oaid, "00000000-0000-0000-0000-000000000000");
    }

    void __getOAID(IExecListener<String> listener) {
        if (!isCertInit) {
            try {
                // Each SDK call catches java.lang.Error and only logs it, so a failure in one step
                // does not stop the steps after it.
                isCertInit = MdidSdkHelper.InitCert(AppInfo.appContext, loadPemFromAssetFile());
            } catch (java.lang.Error e) {
                AppUtil.e(e.getMessage());
            }
            if (!isCertInit) {
                AppUtil.e("getDeviceIds: cert init failed");
            }
        }
        try {
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (java.lang.Error e2) {
            AppUtil.e(e2.getMessage());
        }

        try {
            // The callback copies the supplier's four values into the fields before notifying, so
            // getOAID sees them when its listener runs.
            MdidSdkHelper.InitSdk(AppInfo.appContext, AppUtil.isDebug(), true, false, false, _idSupplier -> {
                if (_idSupplier == null) {
                    AppUtil.e("onSupport: supplier is null");
                    return;
                }

                theOAID = _idSupplier.getOAID();
                isSupported = _idSupplier.isSupported();
                isLimited = _idSupplier.isLimited();
                isSupportRequestOAIDPermission = _idSupplier.isSupportRequestOAIDPermission();

                AppUtil.d("onSupport: ids: \n" + "oaid support: " +
                        (isSupported ? "true" : "false") + "\nlimit: " +
                        (isLimited ? "true" : "false") + "\nisSupportRequestOAIDPermission: " +
                        (isSupportRequestOAIDPermission ? "true" : "false") + "\nOAID: "
                        + theOAID + "\n");

                listener.onSuccess(null);
            });
        } catch (java.lang.Error e) {
            AppUtil.e(e.getMessage());
        }
    }

    String loadPemFromAssetFile() {
        // For a package name "a.b", this opens the asset "a.b.cert.pem".
        String certname = AppInfo.pkgName + ".cert.pem";
        try (InputStream in = AppInfo.appContext.getAssets().open(certname);
             BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine drops line terminators, so '\n' is added back after each line and the text
            // always ends with a newline.
            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();

        } catch (IOException e) {
            AppUtil.e("loadPemFromAssetFile failed");
            // On a read failure the empty string goes on to InitCert.
            return "";
        }
    }
}
