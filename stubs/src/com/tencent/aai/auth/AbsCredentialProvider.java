// Stand-in for the Tencent ASR SDK's AbsCredentialProvider (vendor-only AAR speech_release.aar): the type
// AAIClient takes for credentials. The stand-in talks to no service, so nothing is signed.
package com.tencent.aai.auth;

public abstract class AbsCredentialProvider {
}
