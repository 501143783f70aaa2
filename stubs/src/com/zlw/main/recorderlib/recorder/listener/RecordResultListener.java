// A small working replacement of ZlwAudioRecorder's RecordResultListener (that AAR is not served by any
// registry). RecordManager calls it on the main thread with the finished recording.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
