// Stand-in for the MSA OAID SDK's IIdentifierListener (vendor-only AAR, no registry serves it): receives
// the IdSupplier from MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
