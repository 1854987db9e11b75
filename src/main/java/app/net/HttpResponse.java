package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

/** One HTTP answer: its status code and body bytes. */
public final class HttpResponse {
    public final int code;
    @Nullable public final byte[] data;
    @Nullable public final String location;

    public HttpResponse(int code, @Nullable byte[] data, @Nullable String location) {
        this.code = code;
        this.data = data;
        this.location = location;
    }

    /** The body as UTF-8 text, or null when there was none. */
    @Nullable
    public String body() {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
