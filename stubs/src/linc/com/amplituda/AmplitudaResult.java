// A small working replacement of Amplituda's AmplitudaResult (the Amplituda AAR is not served by any
// registry), with the member this project calls: the amplitude values of one processed audio input.
package linc.com.amplituda;

import java.util.List;

public final class AmplitudaResult<T> {
    private final T inputAudio;
    private final List<Integer> amplitudes;

    AmplitudaResult(T inputAudio, List<Integer> amplitudes) {
        this.inputAudio = inputAudio;
        this.amplitudes = amplitudes;
    }

    /**
     * One value per window of audio, in order; each is the window's mean absolute level of the
     * mono 16-bit signal (0 silent .. 32768 full scale). Empty when the input could not be decoded.
     */
    public List<Integer> amplitudesAsList() {
        return amplitudes;
    }
}
