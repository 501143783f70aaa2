// Stand-in for the MSA OAID SDK's IdSupplier (vendor-only AAR, no registry serves it), with the members
// com.elnora.oaid.OAIDHelper reads: the device identifiers MdidSdkHelper.InitSdk hands over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
