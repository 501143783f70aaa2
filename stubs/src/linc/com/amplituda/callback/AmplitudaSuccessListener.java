// A small working replacement of Amplituda's AmplitudaSuccessListener (the Amplituda AAR is not served by
// any registry): receives the result of Amplituda.processAudio.
package linc.com.amplituda.callback;

import linc.com.amplituda.AmplitudaResult;

public interface AmplitudaSuccessListener<T> {
    void onSuccess(AmplitudaResult<T> result);
}
