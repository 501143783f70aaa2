// Stand-in for the Tencent ASR SDK's result listener (vendor-only AAR), as AAIClient (the stand-in)
// calls it: onSliceSuccess with the partial text of an utterance, onSegmentSuccess with its final text
// (seq counts utterances from 0), onSuccess at the end with the whole text, onFailure on errors.
package com.tencent.aai.listener;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public interface AudioRecognizeResultListener {
    void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    void onSuccess(AudioRecognizeRequest request, String result);

    void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response);
}
