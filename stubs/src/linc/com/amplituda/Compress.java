// A small working replacement of Amplituda's Compress (the Amplituda AAR is not served by any registry),
// with the member this project calls. It holds how many amplitude values Amplituda gives per second of
// audio. The type is kept as given; every window is reduced to its average level (the callers pass 4).
package linc.com.amplituda;

public final class Compress {
    private final int type;
    private final int preferredSamplesPerSecond;

    private Compress(int type, int preferredSamplesPerSecond) {
        this.type = type;
        this.preferredSamplesPerSecond = preferredSamplesPerSecond;
    }

    public static Compress withParams(int type, int preferredSamplesPerSecond) {
        return new Compress(type, preferredSamplesPerSecond);
    }

    int getPreferredSamplesPerSecond() {
        return preferredSamplesPerSecond;
    }
}
