/*
 * Maps the numeric codes seen in a reply's code field, together with the client-side codes
 * AppClient creates, to enum constants and to string resource ids from R.string for display.
 */
package com.priratra.globallibs.service;

import com.priratra.langlibs.R;

public enum ServiceCode {
    AUTH_ERR(403),
    REQ_TOO_MUCH_ERR(408),
    REQ_PATH_ERR(409),

    VCODE_ERR(503),

    PHONE_NOT_EXIST(505),
    PHONE_BIND_ERR(506),
    WEXIN_NOT_BIND(602),
    CONSUME_LACKING(50001),

    /**
     * AppClient creates these three itself when a request fails before a usable reply is parsed.
     */
    NETWORK_ERR(10008),
    JSON_ERR(10009),
    IO_ERR(10010),
    ERR(404),

    /**
     * onJsonResult compares against this value to decide between success and failure.
     */
    OK(0);

    private int code;

    public int getCode() {
        return code;
    }

    ServiceCode(int code) {
        this.code = code;
    }

    /**
     * Uses a linear scan and returns null for an unknown code, so callers must check the result
     * before calling getMsg.
     */
    public static ServiceCode fromCode(int value) {
        for (ServiceCode code : values()) {
            if (code.getCode() == value) {
                return code;
            }
        }
        return null;
    }

    /**
     * Codes without a branch of their own, namely ERR and OK, fall back to errcode_404.
     */
    public int getMsg() {
        if (this == AUTH_ERR) {
            return R.string.errcode_403;
        } else if (this == REQ_TOO_MUCH_ERR) {
            return R.string.errcode_404;
        } else if (this == REQ_PATH_ERR) {
            return R.string.errcode_409;
        } else if (this == VCODE_ERR) {
            return R.string.errcode_503;
        } else if (this == PHONE_NOT_EXIST) {
            return R.string.errcode_505;
        } else if (this == PHONE_BIND_ERR) {
            return R.string.errcode_506;
        } else if (this == WEXIN_NOT_BIND) {
            return R.string.errcode_602;
        } else if (this == CONSUME_LACKING) {
            return R.string.errcode_50001;
        } else if (this == NETWORK_ERR) {
            return R.string.errcode_10008;
        } else if (this == JSON_ERR) {
            return R.string.errcode_10009;
        } else if (this == IO_ERR) {
            return R.string.errcode_10010;
        } else {
            return R.string.errcode_404;
        }
    }
}
