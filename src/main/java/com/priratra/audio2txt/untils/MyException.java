/*
 * Unchecked exception that carries an arbitrary reason object instead of a message, so its message
 * stays null.
 */
package com.priratra.audio2txt.untils;

public class MyException extends RuntimeException {
    private Object reasonObj;

    public MyException(Object reason) {
        this.reasonObj = reason;
    }

    public Object getReasonObj() {
        return reasonObj;
    }

    public void setReasonObj(Object reasonObj) {
        this.reasonObj = reasonObj;
    }
}
