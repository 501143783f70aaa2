/*
 * Starts the platform speech recognition activity and passes the recognized phrases to a listener.
 * speechRecognize must run before onResult, because it stores the listener that onResult calls.
 * The calling activity has to forward its onActivityResult arguments to onResult.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.ArrayList;
import java.util.List;

public final class SpeechRecognize {
    public static final int VOICE_RECOGNITION_REQUEST_CODE = 10098;

    /**
     * True when at least one installed activity handles the speech recognition intent.
     */
    public boolean exist() {
        Intent localIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        PackageManager packageManager = AppInfo.appContext.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(localIntent, 0);
        if (activities.size() != 0) {
            return true;
        }
        return false;
    }

    private IGetDataListener<List<String>> speechListener;

    /**
     * 语音识别
     */
    public void speechRecognize(Activity activity, String prompt, String lang, IGetDataListener<List<String>> listener) {
        AppUtil.d(lang);
        speechListener = listener;
        Intent 	intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // 需要执行的语音识别的语言
        intent.putExtra("android.speech.extra.LANGUAGE", lang);
        // 设置对话框上方的语音输入提示信息
        intent.putExtra("android.speech.extra.PROMPT", prompt);
        // Both silence lengths are 100,000,000 ms, about 27.8 hours, far longer than any normal
        // pause in speech.
        intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS",
                100000000);
        intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",
                100000000);
        activity.startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
    }

    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or a cancelled recognition, are ignored and the
        // listener is not called.
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> result = data
                    .getStringArrayListExtra("android.speech.extra.RESULTS");
            speechListener.onSuccess(result);
        }
    }
}
