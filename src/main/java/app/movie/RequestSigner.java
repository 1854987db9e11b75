package app.movie;

/** A read of the movie that waits for its bytes: where it starts and how long it is. */
public final class RequestSigner {
    public final int offset;
    public final int length;

    public RequestSigner(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
