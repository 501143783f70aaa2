/*
 * Wraps the platform SpeechRecognizer behind IAsr. init must run first, because it creates the
 * recognizer and the one intent that every start reuses. The RecognitionListener callbacks then
 * build the text: partial results overwrite currentStr and are passed to onAsrProcess, while the
 * start of a new utterance or a final result moves currentStr into msglist. getResult joins
 * everything collected so far. Both a final result and an error end the session with
 * onAsrStop(null), so this engine never hands back an audio Uri.
 */
package com.priratra.audio2txt.tmspeech;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.permission.PermissionTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoogleAsr implements IAsr, RecognitionListener {
    private IAsrListener listener;
    final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Utterances that are already finished, in the order they were spoken; list2str joins them
     * with periods.
     */
    private List<String> msglist = new ArrayList<>();
    private SpeechRecognizer _speech;
    private Intent _speechIntent;
    /**
     * Latest hypothesis for the current utterance, not yet moved into msglist; null means nothing
     * is pending.
     */
    private String currentStr;

    @Override
    public boolean isSupport() {
        return SpeechRecognizer.isRecognitionAvailable(AppInfo.appContext);
    }

    @Override
    public void init(Activity context, IAsrListener listener) {
        this.listener = listener;
        // Built on the application context, not the Activity passed in, so the recognizer does not
        // depend on that Activity.
        _speech = SpeechRecognizer.createSpeechRecognizer(AppInfo.appContext);
        _speech.setRecognitionListener(this);
        _speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Without this extra, onPartialResults would not be called and onAsrProcess would get no
        // live text.
        _speechIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        _speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, AppInfo.pkgName);
        //客户端监听无声音输入的限定时长。
        _speechIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 100000000);
        //客户端监听无声音输入的最小时长
        _speechIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 100000000);
    }

    @Override
    public void checkPermission(AppCompatActivity context, PermissionTool.RequestListener listener) {
        PermissionTool.request(context, permissions, listener);
    }

    @Override
    public void start(String language, File audioFile, File audio16kFile) {
        // Each call overwrites the language extra on the shared intent, so only the latest
        // language is sent to the recognizer.
        _speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        _speech.startListening(_speechIntent);
        // Both msglist and currentStr are cleared here, so nothing from an earlier
        // session carries over.
        msglist.clear();
        currentStr = null;
    }

    @Override
    public void stop() {
        _speech.stopListening();
    }

    @Override
    public void cancel() {
        _speech.cancel();
    }

    @Override
    public void release() {
        _speech.destroy();
    }

    @Override
    public String getResult() {
        return list2str();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        AppUtil.d("onReadyForSpeech");
    }

    @Override
    public void onBeginningOfSpeech() {
        AppUtil.d("onBeginningOfSpeech");
        // A hypothesis still pending when a new utterance begins is stored here, so the first
        // partial of the new utterance does not overwrite it.
        if (currentStr != null && currentStr.length() > 0) {
            msglist.add(currentStr);
        }
        currentStr = null;
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        AppUtil.d("onBufferReceived:" + buffer.length);
    }

    @Override
    public void onEndOfSpeech() {
        AppUtil.d("onEndOfSpeech");
    }

    @Override
    public void onError(int error) {
        AppUtil.d("onError:" + error);
        // An error is reported with the same null-Uri stop as a success; getResult still returns
        // whatever text was stored before the error.
        listener.onAsrStop(null);
    }

    @Override
    public void onResults(Bundle results) {
        AppUtil.d("onResults");
        // Only the first entry, the recognizer's top hypothesis, is used. If the list is empty,
        // the last partial left in currentStr is stored instead.
        List<String> finalList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (finalList != null && finalList.size() > 0) {
            currentStr = finalList.get(0);
        }
        if (currentStr != null && currentStr.length() > 0) {
            msglist.add(currentStr);
        }
        currentStr = null;
        listener.onAsrStop(null);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        AppUtil.d("onPartialResults");
        List<String> lastRecList = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (lastRecList != null && lastRecList.size() > 0) {
            AppUtil.d(lastRecList.toString());
            // Each partial result replaces currentStr instead of being appended, since it stands
            // for the whole current utterance so far.
            currentStr = lastRecList.get(0);
            if (currentStr != null && currentStr.length() > 0) {
                listener.onAsrProcess(currentStr);
            }
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        AppUtil.d("onEvent:" + eventType);
    }

    /**
     * Example: msglist ["hi","ok"] with currentStr "so" gives "hi.ok.so"; with currentStr null it
     * gives "hi.ok."; an empty session gives "".
     */
    String list2str() {
        String mes = "";
        for (int i = 0; i < msglist.size(); i++) {
            mes += msglist.get(i) + ".";
        }
        if (currentStr != null) {
            mes += currentStr;
        }
        return mes;
    }

    /**
     * pause and resume do nothing here; stop and cancel are the only ways to end listening early.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
