// Stand-in for the MSA OAID SDK's IPermissionCallbackListener (vendor-only AAR, no registry serves it):
// the answer to MdidSdkHelper.requestOAIDPermission.
package com.bun.miitmdid.interfaces;

import java.util.List;

public interface IPermissionCallbackListener {
    void onGranted(String[] permissions);

    void onDenied(List<String> permissions);

    void onAskAgain(List<String> permissions);
}
