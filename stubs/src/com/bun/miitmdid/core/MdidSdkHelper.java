// Stand-in for the MSA OAID SDK's MdidSdkHelper (vendor-only AAR with a native library, no registry serves
// it), with the members com.elnora.oaid.OAIDHelper calls. This device-identifier service has no identifier
// provider behind it, so it answers as the SDK does on a device without OAID support: InitSdk hands over an
// IdSupplier that is not supported and has no OAID, and a permission request is denied.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Collections;

public class MdidSdkHelper {
    /** InitSdk's answer: the device offers no identifier service. */
    private static final int DEVICE_NOT_SUPPORTED = -1;

    private static long globalTimeout;

    /**
     * @return whether cert is a PEM certificate (the SDK is set up with it)
     */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && cert.contains("-----BEGIN CERTIFICATE-----");
    }

    public static void setGlobalTimeout(long timeoutMillis) {
        globalTimeout = timeoutMillis;
    }

    /**
     * Answers at once on the calling thread.
     *
     * @return DEVICE_NOT_SUPPORTED
     */
    public static int InitSdk(Context context, boolean logOn, boolean getOAID, boolean getVAID,
                              boolean getAAID, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public boolean isSupportRequestOAIDPermission() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
        return DEVICE_NOT_SUPPORTED;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onDenied(Collections.emptyList());
    }
}
