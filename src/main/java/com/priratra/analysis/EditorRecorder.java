/*
 * Editor-specific wrappers over AppEventRecorder that map editor and upload moments onto UI, error
 * and loading events. Timed operations come in init/complete pairs. Each init sends a start record
 * and stamps the single shared lastime, and the matching complete reports whole seconds elapsed
 * since that stamp. Because all three pairs share lastime, overlapping operations measure from
 * whichever init ran last.
 */
package com.priratra.analysis;

//先收口，把所有的日志输出都统一整合到这里

public class EditorRecorder {
    /**
     * Millisecond timestamp of the latest *_init call; it is zero before any init runs.
     */
    static long lastime;

    /**
     * 刷新提示
     */
    public static void reloadTip(int result) {
        // Passes false so the tip result does not replace the last action used for payment
        // attribution.
        AppEventRecorder.uiEvent(AppAction.EDITOR_RELOAD_TIP, String.valueOf(result), false);
    }

    /**
     * 编辑器Activity恢复
     */
    public static void activityRestore() {
        // Sent with no label, so it differs from reload only by the missing error code.
        AppEventRecorder.uiEvent(AppAction.EDITOR_RELOAD);
    }

    /**
     * 刷新
     */
    public static void reload(int errcode) {
        AppEventRecorder.uiEvent(AppAction.EDITOR_RELOAD, String.valueOf(errcode));
    }

    /**
     * 编辑器崩溃
     */
    public static void crash(String detail) {
        // Goes through appErr with a non-network type, so crashes are never throttled.
        AppEventRecorder.appErr("编辑器崩溃", detail);
    }

    /**
     * 移除广告
     */
    public static void removeAD() {
        AppEventRecorder.uiEvent(AppAction.EDITOR_REMOVE_AD);
    }

    /**
     * 编辑器打开
     */
    public static void open_init() {
        AppEventRecorder.appLoading_start(AppAction.EDITOR_OPEN);

        lastime = System.currentTimeMillis();
    }

    /**
     * 编辑器打开完成
     */
    public static void open_complete() {
        long now = System.currentTimeMillis();
        // Integer division truncates, so 2999 ms reports "2" and anything under one second reports
        // "0".
        AppEventRecorder.appLoading_finish(AppAction.EDITOR_OPEN,
                String.valueOf((now - lastime) / 1000));
    }

    /**
     * 文件上传
     */
    public static void upload_init() {
        AppEventRecorder.appLoading_start(AppAction.FILE_UPLOAD);

        lastime = System.currentTimeMillis();
    }

    /**
     * 文件上传完成
     */
    public static void upload_complete() {
        long now = System.currentTimeMillis();
        AppEventRecorder.appLoading_finish(AppAction.FILE_UPLOAD,
                String.valueOf((now - lastime) / 1000));
    }

    /**
     * 限制了文件的上传
     */
    public static void upload_limit(String detail) {
        // detail ends up in msg as FILE_UPLOAD_LIMIT + "_" + detail, and is not throttled.
        AppEventRecorder.appErr(AppAction.FILE_UPLOAD_LIMIT, detail);
    }

    /**
     * 文件分片上传
     */
    public static void mulupload_init() {
        AppEventRecorder.appLoading_start(AppAction.FILE_MULTI_UPLOAD);

        lastime = System.currentTimeMillis();
    }

    /**
     * 文件分片上传完成
     */
    public static void mulupload_complete() {
        long now = System.currentTimeMillis();
        AppEventRecorder.appLoading_finish(AppAction.FILE_MULTI_UPLOAD,
                String.valueOf((now - lastime) / 1000));
    }
}
