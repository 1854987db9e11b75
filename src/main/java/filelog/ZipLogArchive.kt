/*
 * Packs the rotating log files into a zip in the cache directory, then AES-encrypts that zip into
 * app_log.zip under the files directory and removes the temporary copy. zip must run before
 * getZipFile or toMultipartPart refer to a current archive; delete removes only the encrypted
 * archive and leaves the log files.
 */
package filelog

import android.content.Context
import crashreport.ErrorReporter
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ZipLogArchive(
    appContext: Context,
    private val fileLogProcessor: FileLogProcessor,
    private val crashlyticsService: ErrorReporter
) : LogArchive {

    private val zipDir = File(appContext.filesDir, "app_log_zip")
    private val zipFile = File(zipDir, "app_log.zip")
    /**
     * Unencrypted intermediate; deleted at the end of a successful zip.
     */
    private val tmpZipFile = File(appContext.cacheDir, "tmp_app_log.zip")

    override fun getZipFile(): File {
        return zipFile
    }

    override fun zip() {
        if (!zipDir.exists()) {
            zipDir.mkdir()
        }
        // Overwrites any previous temporary zip.
        val zos = ZipOutputStream(BufferedOutputStream(FileOutputStream(tmpZipFile)))
        try {
            fileLogProcessor.getLogFiles().forEach {
                // Missing files are skipped; each entry is named 1.txt, 2.txt or 3.txt, and
                // putNextEntry closes the previous entry.
                if (it.exists()) {
                    BufferedInputStream(FileInputStream(it)).use { bis ->
                        val entry = ZipEntry(it.name)
                        zos.putNextEntry(entry)
                        bis.copyTo(zos)
                    }
                }
            }
            zos.close()
        } catch (e: Throwable) {
            crashlyticsService.recordException(e)
            // Rethrowing stops zip here, so no encrypted archive is written and the temporary zip
            // stays.
            throw e
        } finally {
            // Errors on close are ignored
            try {
                zos.close()
            } catch (e: Throwable) {
            }
        }

        val input = BufferedInputStream(FileInputStream(tmpZipFile))
        // Truncates any previous archive.
        val output = BufferedOutputStream(FileOutputStream(zipFile))

        val keyText = "YOUR_AES_KEY_16B".toByteArray()
        val iv = SyncController.iv
        val skeySpec = SecretKeySpec(keyText, "AES")

        // PKCS5 padding rounds output up to the next 16-byte block: a 100-byte zip gives 112
        // bytes, and a 96-byte zip also gives 112.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(iv))

        // Encrypt the temporary zip into the final archive
        val cos = CipherOutputStream(output, cipher)
        try {
            input.copyTo(cos)
            // Closing flushes the final padded block; the close in finally covers the failure
            // path.
            cos.close()
        } catch (e: Throwable) {
            crashlyticsService.recordException(e)
            throw e
        } finally {
            try {
                cos.close()
            } catch (e: Throwable) {
            }
            try {
                input.close()
            } catch (e: Throwable) {
            }
        }
        if (tmpZipFile.exists()) {
            tmpZipFile.delete()
        }
    }

    override fun toMultipartPart(): MultipartBody.Part {
        val fileName = zipFile.name
        val mediaType = "application/octet-stream".toMediaTypeOrNull()
        // The file is read when the request body is written, so it must exist until the upload
        // completes.
        val requestFile = zipFile.asRequestBody(mediaType)
        val partName = "file"
        // Content-Disposition: form-data; name="file"; filename="app_log.zip"
        return MultipartBody.Part.createFormData(partName, fileName, requestFile)
    }

    override fun delete() {
        if (zipFile.exists()) {
            zipFile.delete()
        }
    }
}
