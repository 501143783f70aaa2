// Stand-in for the Tencent ASR SDK's ClientException (vendor-only AAR): a failure on this side, such
// as no microphone or a failed recognizer run.
package com.tencent.aai.exception;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
