// A small working replacement of ZlwAudioRecorder's RecordStateListener (that AAR is not served by any
// registry). RecordManager calls it on the main thread.
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
