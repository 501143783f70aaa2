// Stand-in for the Alibaba NUI SDK's AsrResult (vendor-only AAR): the recognition result handed to
// INativeNuiCallback.onNuiEventCallback.
package com.alibaba.idst.nui;

public class AsrResult {
    /**
     * JSON text, e.g. {"payload":{"index":0,"result":"hello world"}}.
     */
    public String asrResult;

    public AsrResult(String asrResult) {
        this.asrResult = asrResult;
    }
}
