/*
 * Downloads a video into the local cache and reports back on the main thread. The cache file is
 * named by hashing the URL, so an existing file is reused without any network access. Otherwise
 * the body is streamed into a .tmp file, which is renamed to the cache name once flushed. Success
 * posts a ViewSetupTask with the path and failures post error codes 10 to 14 through
 * CacheHelper.postError, both via CacheHelper.mainHandler, while run itself does blocking network
 * and disk I/O.
 */
package ad.video;

import android.content.Context;

import common.HashUtil;
import logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

public final class VideoDownloadTask implements Runnable {
    public final ChildCallback callback;
    public final Context context;
    public final String url;
    public VideoDownloadTask(final Context context, final ChildListener childListener, final String url) {
        this.context = context;
        this.callback = childListener;
        this.url = url;
    }

    @Override
    public final void run() {
        // A null context returns without notifying the callback.
        if (context == null)
            return;

        // 1MB以下になったらキャッシュをクリア
        String filePath = "";
        // Free space is measured on the files directory; at or below 1,048,576 bytes every file in
        // the video cache directory is deleted and the check repeated, posting code 10 if space is
        // still low.
        if (context.getFilesDir().getFreeSpace() <= 1024*1024) {
            final File cacheDir = CacheHelper.getVideoCacheDir(context);
            final File[] list = cacheDir.listFiles();
            for (File file : list) {
                file.delete();
            }
            if (context.getFilesDir().getFreeSpace() <= 1024*1024){
                CacheHelper.postError(callback, 10);
                return;
            }
        }

        String cacheName = null;
        try {
            // The same URL always yields the same cacheName, which is what lets a later run find
            // the finished file; either hashing failure posts code 11.
            cacheName = HashUtil.hash(url);
        } catch (UnsupportedEncodingException e) {
            // エラー
            CacheHelper.postError(callback, 11);
            return;
        } catch (NoSuchAlgorithmException e) {
            // エラー
            // 内部エラー
            CacheHelper.postError(callback, 11);
            return;
        }

        // 一時的に使うtmpファイルの名前
        String tmpName = cacheName + ".tmp";

        final File cacheDir = CacheHelper.getVideoCacheDir(context);
        // 認めたcacheファイルにすでに存在?

        File tmp = new File(cacheDir, tmpName);
        // A leftover tmp from a run that stopped mid-download is removed before the cache lookup.
        if (tmp.exists()) {
            tmp.delete();
        }

        final File f = new File(cacheDir, cacheName);
        if (f.exists()) {
            // すでにキャッシュがあるのでそのまま使う
            filePath = f.toString();
            final ChildCallback childListener = callback;
            final String string = filePath;
            CacheHelper.mainHandler.post(
                    new ViewSetupTask(childListener, string));
            return;
        }

        final URL _url;
        try {
            // A malformed URL posts code 12 before anything is written.
            _url = new URL(this.url);
        } catch (Exception e) {
            Logger.logException(e);
            // エラー
            // URLが不正
            CacheHelper.postError(callback, 12);
            return;
        }

        InputStream in = null;
        BufferedInputStream buf = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        final File afterFile;
        try {
            // tmpに書き出して、最後にflushしてそのあとtmpから認めたcacheファイルにリネーム
            // 中途半端に書き込みが終わったcacheファイルがでこないように
            try {
                in = _url.openStream();
            } catch (IOException e) {
                // Code 13 means the connection could not be opened; tmp has not been created yet,
                // so nothing needs removing.
                Logger.logException(e);
                // エラー
                // 接続できなかった
                CacheHelper.postError(callback, 13);
                return;
            }
            buf = new BufferedInputStream(in);
            fos = new FileOutputStream(tmp);
            bos = new BufferedOutputStream(fos);

            byte[] b = new byte[256];
            int count = 0;
            // Copies in 256-byte chunks until read returns -1 at the end of the stream.
            while ((count = buf.read(b)) != -1) {
                bos.write(b, 0, count);
            }
            bos.flush();

            afterFile = new File(cacheDir, cacheName);
            tmp.renameTo(afterFile);
        } catch (Exception e) {
            // Any failure while copying or renaming removes the partial tmp and posts code 14; the
            // finally block still closes the streams.
            Logger.logException(e);
            // エラー
            // そのたのエラー
            try {
                if (tmp.exists()) {
                    tmp.delete();
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
            CacheHelper.postError(callback, 14);
            return;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (buf != null) {
                    buf.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // The success path reports the absolute path, while the cache-hit path above reports
        // f.toString().
        final File file = afterFile;
        filePath = file.getAbsolutePath();

        final ChildCallback childListener2 = callback;
        final String string2 = filePath;
        CacheHelper.mainHandler.post(
                new ViewSetupTask(childListener2, string2));
    }
}
