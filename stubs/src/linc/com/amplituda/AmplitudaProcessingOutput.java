// A small working replacement of Amplituda's AmplitudaProcessingOutput (the Amplituda AAR is not served by
// any registry), with the member this project calls: hands the finished result of processAudio to a
// listener, on the calling thread.
package linc.com.amplituda;

import linc.com.amplituda.callback.AmplitudaSuccessListener;

public final class AmplitudaProcessingOutput<T> {
    private final AmplitudaResult<T> result;

    AmplitudaProcessingOutput(AmplitudaResult<T> result) {
        this.result = result;
    }

    public void get(AmplitudaSuccessListener<T> successListener) {
        successListener.onSuccess(result);
    }
}
