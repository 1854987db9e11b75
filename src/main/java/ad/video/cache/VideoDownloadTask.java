/*
 * Downloads a video URL into the app cache folder on a background thread and reports through
 * VideoCache.mainHandler. Success posts a DownloadSuccessTask with the file path, and failure
 * posts a DownloadErrorTask with a code. The cached name is the hash of the URL, so an existing
 * file skips the network entirely. Bytes are copied into a .tmp sibling and renamed to the final
 * name only after the whole stream has been read.
 */
package ad.video.cache;

import logging.Logger;
import common.HashUtil;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import com.jalreza.videoincentive.IncentivizedVideo;

public final class VideoDownloadTask implements Runnable {

	public final String url;
	public final Context context;
	public final DownloadCallback callback;

	/**
	 * The activity supplies the Context for finding the cache folder, and the IncentivizedVideo
	 * becomes the callback that the result tasks cast back.
	 */
	public VideoDownloadTask ( Activity activity,  IncentivizedVideo dispatcher, String url) {
		this.url = url;
		this.context = activity;
		this.callback = dispatcher;
	}

	@Override
	public final void run() {
		File downloadFile = null;
		InputStream in = null;
		FileOutputStream fileOut = null;
		BufferedInputStream bufIn = null;
		BufferedOutputStream bufOut = null;
		File file;
		try {
			String fileName =  HashUtil.hash(url);
			String tmpFileName = fileName + ".tmp";
			File cacheFolder =  VideoCache.getCacheFolder(context);
			URL targetUrl;
			try {
				downloadFile = new File(cacheFolder, tmpFileName);
				// A leftover partial .tmp file is removed before the cache check or download.
				if (downloadFile.exists()) {
					downloadFile.delete();
				}
				file = new File(cacheFolder, fileName);
				// A file already under the hashed name counts as a cached video, so success is
				// reported without opening a connection.
				if (file.exists()) {
					postExecute( file.toString() );
					return;
				}
				targetUrl = new URL(url);
			} catch (Exception e) {
				Logger.log(e);
				postError(3);
				return;
			}
			try {
				in = targetUrl.openStream();
			} catch (IOException e) {
				Logger.log(e);
				postError(2);
				return;
			}
			// download into a .tmp file first, then rename it into place
			bufIn = new BufferedInputStream(in);
			fileOut = new FileOutputStream(downloadFile);
			bufOut = new BufferedOutputStream(fileOut);
			// The copy runs 256 bytes at a time until read returns -1 at the end of the stream.
			byte[] buff = new byte[256];
			int length = 0;
			while ((length = bufIn.read(buff)) != -1) {
				bufOut.write(buff, 0, length);
			}
			bufOut.flush();
			file = new File(cacheFolder, fileName);
			downloadFile.renameTo(file);
		} catch (Exception e) {
			Logger.log(e);
			// downloadFile is still null when the failure came from hashing or getCacheFolder,
			// before the temp file was named.
			if (downloadFile != null) {
				try {
					if (downloadFile.exists()) {
						downloadFile.delete();
					}
				} catch (Exception e3) {
					Logger.log(e3);
				}
			}
			postError(3);
			return;
		} finally {
			// Runs on every path, including the early returns; a close failure is only logged and
			// does not change which task was posted.
			try {
				if (in != null) {
					in.close();
				}
				if (bufIn != null) {
					bufIn.close();
				}
				if (fileOut != null) {
					fileOut.close();
				}
				if (bufOut != null) {
					bufOut.close();
				}
			} catch (Exception e5) {
				Logger.log(e5);
			}
		}
		// Reached only after a full copy, because every failure path above returns.
		postExecute(file.getAbsolutePath());
	}


	private void postExecute(String newVideoUrl){
		VideoCache.mainHandler.post( new DownloadSuccessTask( this.callback, newVideoUrl ) );
	}

	private void postError(int error){
		VideoCache.mainHandler.post( new DownloadErrorTask( this.callback, error ) );
	}
}
