/*
 * Stores byte arrays as files, one per key, in a fixed subdirectory of a given directory, and
 * reads, checks and removes them. Each operation resolves the key to a file under that
 * subdirectory. Outcomes come back as HostState values, and I/O and security exceptions are turned
 * into AdError codes instead of being thrown. save goes through a temporary file and a rename, and
 * delete calls exists first.
 */
package storage.file;

import android.util.Log;

import androidx.annotation.NonNull;

import ad.init.AdError;
import ad.init.AdErrorCode;
import app.state.HostState;
import logging.AdLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ディレクトリに含まれるファイルを管理する。
 */
public final class FileCache {

    @NonNull
    public final File directory; // このディレクトリを元にファイルの管理がされる
    @NonNull
    public final AdLogger logger;

    public FileCache(@NonNull File directory, @NonNull AdLogger logger) {
        // The constructor does not create this subdirectory, and File.createTempFile throws
        // IOException when its directory is missing, so save returns the I/O error code until the
        // directory exists.
        this.directory = new File(directory, "com.example_vendor");
        this.logger = logger;
    }

    @NonNull
    public File resolveFile(@NonNull String fileName) {
        return new File(directory, fileName);
    }

    /**
     * 指定したkeyに対応するファイルにtargetに対応する内容を保存する
     */
    @NonNull
    public HostState<Void> save(@NonNull String key, @NonNull byte[] target) {
        final File targetFile = resolveFile(key);
        FileOutputStream outputStream = null;
        try {
            // The temporary file is created in the same directory and renamed only after the data
            // is flushed and synced. This way the target name appears only once the full content
            // is on storage.
            final File tempFile = File.createTempFile("tmp", null, this.directory);
            outputStream = new FileOutputStream(tempFile);
            outputStream.write(target);
            outputStream.flush();
            outputStream.getFD().sync(); // 書き込んだ内容をストレージに同期する

            // 一時ファイルを保存先のファイル名にリネームする
            if (!tempFile.renameTo(targetFile)) {
                return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_SAVE_DATA_RENAME_FAILED, "File path: " + targetFile.getAbsolutePath(), null, null));
            }

            // ファイルを保存成功後にreadableに設定失敗
            if (!targetFile.setReadable(true, false)) {
                // Passing false as ownerOnly asks for read access for all users. If that fails,
                // the renamed file stays in place but an error is still returned.
                return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_SAVE_DATA_SET_READABLE_FAILED, "File path: " + targetFile.getAbsolutePath(), null, null));
            }
        } catch (final SecurityException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_SAVE_DATA_SECURITY_EXCEPTION, "File path: " + targetFile.getAbsolutePath(), e, null));
        } catch (final IOException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_SAVE_DATA_IO_EXCEPTION, "File path: " + targetFile.getAbsolutePath(), e, null));
        } finally {
            // This runs on every path, including the early error returns, and a failure to close
            // does not change the result.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.getStackTraceString(e);
            }
        }
        return HostState.success(null);
    }

    /**
     * 指定したkeyがファイルとして存在するかどうかを返す
     */
    @NonNull
    public HostState<Boolean> exists(String key) {
        final File targetFile = resolveFile(key);
        try {
            // A missing file is a success holding false; only a SecurityException becomes an
            // error.
            return HostState.success(targetFile.exists());
        } catch (SecurityException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_FILE_EXISTS_EXCEPTION, "File path: " + targetFile.getAbsolutePath(), e, null));
        }
    }

    /**
     * キャッシュ内のファイルからデータを読み出す
     */
    @NonNull
    public HostState<FileContent> load(@NonNull String key) {
        final File targetFile = resolveFile(key);
        int length = 0;
        try {
            // File.length returns 0 for a missing file, so a missing key passes this step and then
            // fails when the stream is opened, giving the I/O exception code.
            length = (int) targetFile.length();
        } catch (SecurityException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION, "File path: " + targetFile.getAbsolutePath(), e, null));
        }

        final File file = resolveFile(key);
        BufferedInputStream reader = null;
        try {
            // The buffer is sized from the length taken above. For a file of length 0 the loop is
            // skipped and an empty content is returned.
            byte[] buffer = new byte[length];
            reader = new BufferedInputStream(new FileInputStream(file));
            int readBytes = 0;
            int invocationCount = 0;
            while (readBytes < length) {
                // At most 16 read calls are made, and a file that needs more gets an error below
                // rather than a partial buffer. For example, if each call returned 4096 bytes, a
                // 100000 byte file would need 25 calls and fail.
                if (invocationCount >= 16) {
                    break;
                }
                final int remainingSize = length - readBytes;
                final int ret = reader.read(buffer, readBytes, remainingSize);
                // -1 means the stream ended before length bytes were read, which is reported as an
                // unexpected end of file.
                if (ret < 0) {
                    return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_LOAD_DATA_UNEXPECTED_EOF, null, null, null));
                }
                readBytes += ret;
                invocationCount++;
            }
            if (readBytes < length) {
                return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_LOAD_DATA_INPUT_STREAM_READ_EXCEED_THRESHOLD, null, null, null));
            }

            return HostState.success(new FileContent(buffer, length));
        } catch (OutOfMemoryError e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_LOAD_DATA_OUT_OF_MEMORY, "File path: " + targetFile.getAbsolutePath(), e, null));
        } catch (SecurityException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_LOAD_DATA_SECURITY_EXCEPTION, "File path: " + targetFile.getAbsolutePath(), e, null));
        } catch (IOException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION, "File path: " + targetFile.getAbsolutePath(), e, null));
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.getStackTraceString(e);
            }
        }
    }

    /**
     * キャッシュからデータを削除する
     */
    @NonNull
    public HostState<Void> delete(@NonNull String key) {
        // An error from the existence check is passed on unchanged; value is read only after the
        // check succeeds.
        final HostState<Boolean> existsResult = exists(key);
        if (!existsResult.isSuccess) {
            return HostState.error(existsResult.error);
        }

        if (!existsResult.value) {
            // 既に存在しない場合削除成功とする
            return HostState.success(null);
        }

        final File file = resolveFile(key);
        try {
            // File.delete reports failure by returning false, which gives the delete-failed code;
            // a SecurityException gets its own code.
            if (!file.delete()) {
                return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_FILE_DELETE_FAILED, "File path: " + file.getAbsolutePath(), null, null));
            }
        } catch (SecurityException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_FILE_DELETE_EXCEPTION, "File path: " + file.getAbsolutePath(), e, null));
        }
        return HostState.success(null);
    }
}
