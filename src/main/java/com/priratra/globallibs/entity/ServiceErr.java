package com.priratra.globallibs.entity;

import com.priratra.globallibs.service.ServiceCode;

/**
 * Error passed to onFailure for a failed server call: the server's code (or a client-side one such
 * as ServiceCode.NETWORK_ERR) and the server's message, if it sent one.
 */
public final class ServiceErr {
    /**
     * Generic failure with no server code; shown as the ServiceCode.ERR message.
     */
    public static final ServiceErr COMMON = new ServiceErr(ServiceCode.ERR.getCode());

    public int code;
    public String msg;

    public ServiceErr(int code) {
        this(code, null);
    }

    public ServiceErr(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Maps an error object to its ServiceCode: a ServiceErr by its code, an Integer as a code, a
     * ServiceCode as itself. Anything else, null included, and unknown codes give null.
     */
    public static ServiceCode getErrCode(Object err) {
        if (err instanceof ServiceErr) {
            return ServiceCode.fromCode(((ServiceErr) err).code);
        }
        if (err instanceof Integer) {
            return ServiceCode.fromCode((Integer) err);
        }
        if (err instanceof ServiceCode) {
            return (ServiceCode) err;
        }
        return null;
    }

    @Override
    public String toString() {
        return "ServiceErr{code=" + code + ", msg='" + msg + "'}";
    }
}
