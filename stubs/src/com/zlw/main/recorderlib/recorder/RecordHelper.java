// A small working replacement of ZlwAudioRecorder's RecordHelper (that AAR is not served by any registry),
// reduced to what this project uses: the recorder states RecordManager reports.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        /** nothing recorded yet, or the last take failed */
        IDLE,
        RECORDING,
        PAUSE,
        /** capture ended; the file is being written */
        STOP,
        /** the file is written and was handed to the RecordResultListener */
        FINISH
    }
}
