// Stand-in for the Tencent ASR SDK's LocalCredentialProvider (vendor-only AAR): the key is accepted as
// given; the stand-in talks to no service, so nothing is signed with it.
package com.tencent.aai.auth;

public class LocalCredentialProvider extends AbsCredentialProvider {
    public LocalCredentialProvider(String secretKey) {
    }
}
