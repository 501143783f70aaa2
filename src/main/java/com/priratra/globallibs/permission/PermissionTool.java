/*
 * Wraps Android runtime permission requests for camera, microphone, media, storage and all-files
 * access behind static calls that answer through a RequestListener. A request first answers true
 * at once when the platform is older than API 23 or the permission is already held. If a
 * permission was refused for good, as judged from flags kept in AppStorage, it shows a dialog
 * leading to the app's settings and answers false. Otherwise it shows a top tip, stores the
 * listener in the shared pListener and asks the system. The host activity must forward its
 * permission and activity results to onRequestPermissionsResult and
 * onActivityResult_ManageStorage, which answer the stored listener and clear it; a new request
 * replaces any listener still pending.
 */
package com.priratra.globallibs.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.misc.ArrayUtil;
import com.priratra.globallibs.ui.dialog.ScopeStorageDialog;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.TopTipDialog;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;
import com.priratra.langlibs.R;

/**
 * 权限请求
 */
public class PermissionTool {

    // Declare TopTipDialog object
    private static TopTipDialog topTipDialog;

    /**
     * The READ_MEDIA_* permissions exist only from API 33, so the media-specific arrays below are
     * passed on only by request methods that first check for TIRAMISU.
     */
    public static final String[] ReadAllStoragePermission = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    public static final String[] StoragePermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CameraPermission = new String[]{
            Manifest.permission.CAMERA
    };

    public static final String[] RecordAudioPermission = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] ImagesPermission = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
    };

    public static final String[] VideosPermission = new String[]{
            Manifest.permission.READ_MEDIA_VIDEO,
    };

    /**
     * Asks for video as well as audio, so a grant covers both kinds of media.
     */
    public static final String[] AudioStoragePermission = new String[]{
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
    };

    public static final String[] AudioOnlyPermission = new String[]{
            Manifest.permission.READ_MEDIA_AUDIO,
    };

    /**
     * Both codes are accepted by __onRequestPermissionsResult; 21289 is also the request code for
     * the all-files settings screen, checked in __onActivityResult_ManageStorage.
     */
    private static final int PermissionRequestCode = 21290;
    private static final int REQ_ManageStorage_PERMISSION = 21289;

    /**
     * The order matters: an existing grant answers true, a permanent refusal shows the settings
     * dialog and answers false, and only then are the tip and the system prompt shown, with the
     * answer arriving later through onRequestPermissionsResult.
     */
    public static void requestCamera(AppCompatActivity activity, RequestListener listener) {
        final String[] permission = CameraPermission;
        if (check(permission)) {
            listener.onResult(true);
            return;
        }
        // An empty string means no permission in the array has been refused for good.
        String first_rejection = checkPermanentRejection(activity, permission);
        if (!first_rejection.isEmpty()) {
            handlePermanentRejection(activity, first_rejection);
            listener.onResult(false);
            return;
        }
        // Only the first tip string of the camera item is shown.
        showTip(activity, PermissionTextItem.camera.getTitle(), PermissionTextItem.camera.getTip()[0]);
        _request(activity, permission, listener);
    }

    public static void requestRecordAudio(AppCompatActivity activity, RequestListener listener) {
        final String[] permission = RecordAudioPermission;
        if (check(permission)) {
            listener.onResult(true);
            return;
        }
        String first_rejection = checkPermanentRejection(activity, permission);
        if (!first_rejection.isEmpty()) {
            handlePermanentRejection(activity, first_rejection);
            listener.onResult(false);
            return;
        }
        showTip(activity, PermissionTextItem.recordaudio.getTitle(), PermissionTextItem.recordaudio.getTip()[0]);
        _request(activity, permission, listener);
    }

    /**
     * On API 33+ only READ_MEDIA_IMAGES is asked for; older versions fall back to
     * WRITE_EXTERNAL_STORAGE through the deprecated requestStorage.
     */
    public static void requestAlbum(AppCompatActivity activity, RequestListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            __requestStorage(activity, ImagesPermission, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    public static void requestVideo(AppCompatActivity activity, RequestListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            __requestStorage(activity, VideosPermission, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    public static void requestAudioOnly(AppCompatActivity activity, RequestListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            __requestStorage(activity, AudioOnlyPermission, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    public static void requestAudioStorage(AppCompatActivity activity, RequestListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            __requestStorage(activity, AudioStoragePermission, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    // media types: 5 = audio only, 6 = images, 7 = video
    public static void requestStorage(AppCompatActivity activity, int[] mediaTypes, RequestListener listener) {
        // The checks run in priority order, so audio wins over image and image over video; for
        // example {image, audio} asks only for audio. An array matching none of the three falls
        // back to WRITE_EXTERNAL_STORAGE.
        if (ArrayUtil.has(mediaTypes, FileMIME.FILE_TYPE_AUDIO)) {
            requestAudioOnly(activity, listener);
        } else if (ArrayUtil.has(mediaTypes, FileMIME.FILE_TYPE_IMAGE)) {
            requestAlbum(activity, listener);
        } else if (ArrayUtil.has(mediaTypes, FileMIME.FILE_TYPE_VIDEO)) {
            requestVideo(activity, listener);
        } else {
            requestStorage(activity, listener);
        }
    }

    @Deprecated
    public static void requestStorage(AppCompatActivity activity, RequestListener listener) {
        __requestStorage(activity, StoragePermission, listener);
    }

    /**
     * From API 30 this answers true without asking anything; below that it goes through the full
     * storage flow for WRITE_EXTERNAL_STORAGE.
     */
    public static void requestPublicWriteStorage(AppCompatActivity activity, RequestListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            listener.onResult(true);
        } else {
            __requestStorage(activity, StoragePermission, listener);
        }
    }

    /**
     * Unlike _request, this path counts all-files access as enough, checks for permanent refusal
     * and shows the storage tip before the system prompt.
     */
    private static void __requestStorage(AppCompatActivity activity, String[] permission, RequestListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onResult(true);
            return;
        }

        // On API 30+ all-files access alone is enough; on API 23 to 29 it means both READ_ and
        // WRITE_EXTERNAL_STORAGE are granted. Either way it makes any asked storage permission
        // count as granted.
        if (hasManageStorage(activity)) {
            listener.onResult(true);
            return;
        }

        if (check(permission)) {
            listener.onResult(true);
            return;
        }

        String first_rejection = checkPermanentRejection(activity, permission);
        if (!first_rejection.isEmpty()) {
            handlePermanentRejection(activity, first_rejection);
            listener.onResult(false);
            return;
        }
        // The listener must be stored before the prompt, because the answer arrives only in the
        // later result callback.
        pListener = listener;
        showTip(activity, PermissionTextItem.sdcard.getTitle(), PermissionTextItem.sdcard.getTip()[0]);
        activity.requestPermissions(permission, PermissionRequestCode);
    }

    /**
     * This public entry skips both the tip and the permanent-refusal check.
     */
    public static void request(AppCompatActivity activity, String[] permission, RequestListener listener) {
        _request(activity, permission, listener);
    }

    /**
     * Uses the application context, so no activity is needed. An empty list returns true because
     * the loop never runs, and one denied entry makes the whole result false.
     */
    public static boolean check(String... permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        for (int i = 0; i < permission.length; i++) {
            if (AppInfo.appContext.checkSelfPermission(permission[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the listener and asks the system, with no tip and no permanent-refusal check of its
     * own; requestCamera and requestRecordAudio perform those before calling it.
     */
    private static void _request(AppCompatActivity activity, String[] permission, RequestListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onResult(true);
            return;
        }
        if (check(permission)) {
            listener.onResult(true);
            return;
        }
        pListener = listener;
        activity.requestPermissions(permission, PermissionRequestCode);
    }

    /**
     * Does nothing when AppUtil.isGoogle() returns true. Otherwise any previous tip is closed
     * first, so at most one stays on screen, and the new one stays until a result callback closes
     * it.
     */
    private static void showTip(Activity activity, String title, String content) {
        if(AppUtil.isGoogle() == true) {
            return ;
        }

        if (topTipDialog != null) {
            topTipDialog.close();
        }
        topTipDialog = TopTipDialog.newInstance(title, content);
        topTipDialog.pop(activity);
    }

    /**
     * Answers true below API 23, where permissions are granted at install time.
     */
    public static boolean hasManageStorage(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        return false;
    }

    /**
     * pListener is set first because, after the user accepts the explanation dialog, the answer
     * arrives through onActivityResult_ManageStorage. Cancelling the dialog answers false
     * directly. On API 23 to 29 it falls back to the WRITE_EXTERNAL_STORAGE flow.
     */
    public static void requestManageStorage(AppCompatActivity activity, RequestListener listener) {
        // 在 Android 11 及更高版本的情况下，申请管理外部存储权限。
        pListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // 已经获取到管理所有文件的权限，可以执行相应操作。
                listener.onResult(true);
            } else {
                // 没有获取到权限，需要向用户申请权限。
                ScopeStorageDialog.show(activity, new IDialogListener() {
                    @Override
                    public void onCancel() {
                        ScopeStorageDialog.hide();
                        listener.onResult(false);
                    }

                    @Override
                    public void onOK() {
                        ScopeStorageDialog.hide();
                        __requestManageStorage(activity);
                    }
                });
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestStorage(activity, listener);
            } else {
                listener.onResult(true);
            }
        }
    }

    /**
     * 无对话框进行MANAGE权限申请。
     */
    public static void requestManageStorageNoDialog(AppCompatActivity activity, RequestListener listener) {
        // Same flow as requestManageStorage, but it hides any open explanation dialog and goes
        // straight to the settings screen.
        pListener = listener;
        // 在 Android 11 及更高版本的情况下，申请管理外部存储权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // 已经获取到管理所有文件的权限，可以执行相应操作。
                listener.onResult(true);
            } else {
                // 没有获取到权限，需要向用户申请权限。
                ScopeStorageDialog.hide();
                __requestManageStorage(activity);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestStorage(activity, listener);
            } else {
                listener.onResult(true);
            }
        }
    }

    /**
     * Opens the all-files access screen for this package; if starting it throws, the app details
     * settings screen opens instead. Both use the same request code, so the result path re-reads
     * the actual state either way.
     */
    private static void __requestManageStorage(AppCompatActivity activity) {
        // 向用户申请管理外部存储权限
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(String.format("package:%s", AppInfo.pkgName)));
            activity.startActivityForResult(intent, REQ_ManageStorage_PERMISSION);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse(String.format("package:%s", AppInfo.pkgName)));
            activity.startActivityForResult(intent, REQ_ManageStorage_PERMISSION);
        }
    }

    /**
     * Only shows the dialog; callers answer their listener themselves. Its action opens this app's
     * details page in settings, where the user can grant the permission manually.
     */
    static void handlePermanentRejection(AppCompatActivity activity, String permission) {
        TipDialog.show(getTip(permission), activity, () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
    }

    /**
     * The app name fills two placeholders in each message. A permission with no case here, such as
     * READ_EXTERNAL_STORAGE, yields an empty message.
     */
    private static String getTip(String permission) {
        // Declare app_name variable
        String app_name = AppUtil.getAppName();
        // Declare tip variable
        String tip = "";

        switch (permission) {
            case Manifest.permission.CAMERA:
                tip = AppInfo.appContext.getString(R.string.msg_open_camera_permission_tip, app_name, app_name);
                break;
            case Manifest.permission.RECORD_AUDIO:
                tip = AppInfo.appContext.getString(R.string.msg_open_record_audio_permission_tip, app_name, app_name);
                break;
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                tip = AppInfo.appContext.getString(R.string.msg_open_access_photos_videos_permission_tip, app_name, app_name);
                break;
            case Manifest.permission.READ_MEDIA_AUDIO:
                tip = AppInfo.appContext.getString(R.string.msg_open_access_audio_permission_tip, app_name, app_name);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                tip = AppInfo.appContext.getString(R.string.msg_open_storage_permission_tip, app_name, app_name);
                break;
        }

        return tip;
    }

    /**
     * 检查权限是否已经被拒绝
     */
    public static String checkPermanentRejection(Activity activity, String... permissions) {
        // Below API 23 nothing can be refused, so the empty "no rejection" answer is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return "";

        // When the system says a rationale should be shown, the permission has been refused once
        // and is flagged in AppStorage under its own name. A later false rationale with the flag
        // set counts as a permanent refusal. A never-asked permission has a false rationale but no
        // flag, so it is skipped. For example, CAMERA refused once is flagged and "" is returned;
        // refused for good, it returns the CAMERA permission string. The loop stops at the first
        // such permission.
        String first_rejection = "";
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                AppStorage.putBoolean(permission, true);
            } else if (AppStorage.getBoolean(permission)) {
                first_rejection = permission;
                break;
            }
        }
        return first_rejection;
    }

    /**
     * Holds the single pending listener shared by every request path; it is cleared after a
     * recognised result so the same listener is not answered twice.
     */
    private static RequestListener pListener = null;

    /**
     * Gets true when all asked permissions are held, false on refusal, cancellation or a permanent
     * refusal.
     */
    public interface RequestListener {
        void onResult(boolean succ);
    }

    /**
     * Handling is passed as a callback to AppUtil.execAfterOpenAdComplete rather than run inline.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppUtil.execAfterOpenAdComplete(() -> {
            __onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        });
    }

    /**
     * The tip is closed even when no listener is pending, so it never outlives the system prompt.
     */
    private static void __onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If topTipDialog is not null
        if (topTipDialog != null) {
            topTipDialog.close();
            topTipDialog = null;
        }

        // If pListener is null
        if (pListener == null)
            return;

        // If requestCode is equal to PermissionRequestCode or REQ_ManageStorage_PERMISSION
        if (requestCode == PermissionRequestCode || requestCode == REQ_ManageStorage_PERMISSION) {
            // Android returns empty arrays when the permission interaction is cancelled, which is
            // treated as a refusal.
            if (permissions.length == 0) {
                pListener.onResult(false);
            } else if (check(permissions)) {
                pListener.onResult(true);
            } else {
                pListener.onResult(false);
                // Any refusal here also shows the settings dialog for the first permission asked,
                // even on a first refusal.
                handlePermanentRejection((AppCompatActivity) activity, permissions[0]);
            }
            pListener = null;
        }
    }

    public static void onActivityResult_ManageStorage(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        AppUtil.execAfterOpenAdComplete(() -> {
            __onActivityResult_ManageStorage(activity, requestCode, resultCode, data);
        });
    }

    private static void __onActivityResult_ManageStorage(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // If topTipDialog is not null
        if (topTipDialog != null) {
            topTipDialog.close();
            topTipDialog = null;
        }

        // If pListener is null
        if (pListener == null)
            return;

        // If <requestCode, REQ_ManageStorage_PERMISSION> and Android version is >= R
        if (requestCode == REQ_ManageStorage_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If Environment.isExternalStorageManager()
            if (Environment.isExternalStorageManager()) {
                // The result code is ignored; the real state is read again from Environment, so
                // leaving settings with access turned on still counts as success.
                pListener.onResult(true);
            } else {
                pListener.onResult(false);
            }
            // Other request codes, and versions below API 30, leave pListener pending.
            pListener = null;
        }
    }
}
