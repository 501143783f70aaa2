/*
 * Callbacks an engine uses to report live text, failure and the end of a session.
 */
package com.priratra.audio2txt.tmspeech;

import android.net.Uri;

public interface IAsrListener {
    void onAsrStart();

    void onAsrStop(Uri audioUri);

    void onAsrFailure(Object msg);

    void onAsrProcess(String msg);
}
