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
import op.d0_2
import op.v_2
import op.y_2
import op.z

class ZipLogArchive(
    appContext: Context,
    private val fileLogProcessor: FileLogProcessor,
    private val crashlyticsService: ErrorReporter
) : LogArchive {

    private val zipDir = File(appContext.filesDir, "app_log_zip")
    private val zipFile = File(zipDir, "app_log.zip")
    private val tmpZipFile = File(appContext.cacheDir, "tmp_app_log.zip")

    override fun getZipFile(): File {
        return zipFile
    }

    override fun zip() {
        if (!zipDir.exists()) {
            zipDir.mkdir()
        }
        val zos = ZipOutputStream(BufferedOutputStream(FileOutputStream(tmpZipFile)))
        try {
            fileLogProcessor.getLogFiles().forEach {
                if (it.exists()) {
                    BufferedInputStream(FileInputStream(it)).use { bis ->
                        val entry = ZipEntry(it.name)
                        zos.putNextEntry(entry)
                        bis.copyTo(zos)
                    }
                }
            }
        } catch (e: Throwable) {
            crashlyticsService.recordException(e)
            throw e
        } finally {
            // Errors on close are ignored
            try {
                zos.close()
            } catch (e: Throwable) {
            }
        }

        val input = BufferedInputStream(FileInputStream(tmpZipFile))
        val output = BufferedOutputStream(FileOutputStream(zipFile))

        val keyText = "YOUR_AES_KEY_16B".toByteArray()
        val iv = SyncController.iv
        val skeySpec = SecretKeySpec(keyText, "AES")

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(iv))

        // Encrypt the temporary zip into the final archive
        val cos = CipherOutputStream(output, cipher)
        try {
            input.copyTo(cos)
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

    override fun toMultipartPart(): z.c_2 {
        val fileName = zipFile.name
        val mediaType = try {
            y_2.a_2.a("application/octet-stream")
        } catch (e: IllegalArgumentException) {
            null
        }
        val requestFile = d0_2(zipFile, mediaType)
        val partName = "file"
        val disposition = StringBuilder().apply {
            append("form-data; name=")
            z.b_2.a(partName, this)
            if (fileName != null) {
                append("; filename=")
                z.b_2.a(fileName, this)
            }
        }.toString()
        val headersBuilder = v_2.a_2()
        v_2.b_2.a("Content-Disposition")
        headersBuilder.c("Content-Disposition", disposition)
        return z.c_2.a_2.a(headersBuilder.d(), requestFile)
    }

    override fun delete() {
        if (zipFile.exists()) {
            zipFile.delete()
        }
    }
}
