/*
 * Fetches the bytes of a GlideUrl through an HTTP call factory and hands them to a callback as an
 * InputStream. e() copies the URL and its headers into a Request, stores the callback, creates a
 * Call and enqueues it with this object as its Callback. onResponse wraps a successful body in a
 * ContentLengthInputStream sized by the body's content length, and reports any other response as
 * an HttpException carrying the status code and message. onFailure passes the IOException to the
 * callback. b() closes the stream and the body and clears the callback, while cancel() cancels the
 * stored call if one exists.
 */
package app.net;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.d_2;

import http.Call;
import http.Callback;
import http.Request;
import http.Response;
import http.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import load.DataSource;

import model.GlideUrl;

import util.ContentLengthInputStream;
import util.Preconditions;

public final class OkHttpStreamFetcher implements d_2<InputStream>, Callback {

    /** Callback that receives the loaded stream or the failure. */
    public d_2.a_2<? super InputStream> dataCallback;

    public final Call.Factory callFactory;
    /** The data being read. */
    public ContentLengthInputStream contentStream;

    public final GlideUrl glideUrl;
    /** The request currently being executed. */
    public volatile Call call;
    /** The body of the response, if any. */
    public ResponseBody responseBody;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.callFactory = client;
        this.glideUrl = url;
    }

    @NonNull
    @Override
    public final Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public final void b() {
        // A close error is swallowed, so the body is still closed and the callback still cleared.
        try {
            InputStream stream = this.contentStream;
            if (stream != null) {
                stream.close();
            }
        } catch (IOException unused) {
            // ignored
        }
        if (this.responseBody != null) {
            this.responseBody.close();
        }
        this.dataCallback = null;
    }

    @Override
    public final void onResponse(@NonNull Response response) {
        // The body is kept even for an unsuccessful response, so b() can close it.
        this.responseBody = response.body;
        if (response.isSuccessful()) {
            ResponseBody body = this.responseBody;
            Preconditions.checkNotNull(body);
            long contentLength = body.contentLength();
            this.contentStream =
                    new ContentLengthInputStream(
                            this.responseBody.source().inputStream(), contentLength);
            this.dataCallback.f(this.contentStream);
            return;
        }
        this.dataCallback.c(new HttpException(response.code, response.message, null));
    }

    @Override
    public final void cancel() {
        Call localCall = this.call;
        if (localCall != null) {
            localCall.cancel();
        }
    }

    @NonNull
    @Override
    public final DataSource d() {
        return DataSource.REMOTE;
    }

    @Override
    public final void e(@NonNull h_2 priority, @NonNull d_2.a_2<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(this.glideUrl.toStringUrl());
        for (Map.Entry<String, String> headerEntry : this.glideUrl.headers.getHeaders().entrySet())
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        Request request = builder.build();
        this.dataCallback = callback;
        this.call = this.callFactory.newCall(request);
        this.call.enqueue(this);
    }

    @Override
    public final void onFailure(@NonNull IOException e) {
        // Logs only when the tag is loggable at level 3, which is Log.DEBUG.
        if (Log.isLoggable("OkHttpFetcher", 3))
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        this.dataCallback.c(e);
    }

}
