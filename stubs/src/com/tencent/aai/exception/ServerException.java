// Stand-in for the Tencent ASR SDK's ServerException (vendor-only AAR). The stand-in has no server, so
// it never makes one; the type is what AudioRecognizeResultListener.onFailure names.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
