/*
 * Writes one line through the rotating log processor, then has ZipLogArchive zip it. The test
 * decrypts the archive with AES/CBC/PKCS5Padding and SyncController's IV and checks that the first
 * zip entry is "1.txt", holding the line unchanged. It then checks that the multipart part is
 * named "file" with filename "app_log.zip", that the body length matches the file on disk, and
 * that delete removes the file.
 */
package filelog

import crashreport.FirebaseErrorReporter
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The log files as the help page uploads them: zipped, encrypted, as one multipart part. */
@RunWith(RobolectricTestRunner::class)
class LogArchiveTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun logFilesAreZippedEncryptedAndSentAsTheFilePart() {
        val reporter = FirebaseErrorReporter()
        val processor = RotatingFileLogProcessor(app, reporter)
        processor.write("2026-12-16 04:00:00.000 Logger.kt:1 reward alarm skipped\n")
        val archive = ZipLogArchive(app, processor, reporter)

        archive.zip()

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES"), IvParameterSpec(SyncController.iv))
        // The zip is read through a CipherInputStream, so the archive has to decrypt with this key
        // and IV before it can parse as a zip at all.
        ZipInputStream(CipherInputStream(archive.getZipFile().inputStream(), cipher)).use { zip ->
            assertEquals("1.txt", zip.nextEntry!!.name)
            assertEquals("2026-12-16 04:00:00.000 Logger.kt:1 reward alarm skipped\n", zip.readBytes().decodeToString())
        }
        val part = archive.toMultipartPart()
        assertEquals("form-data; name=\"file\"; filename=\"app_log.zip\"", part.headers!!["Content-Disposition"])
        // The part's body length must equal the size of the encrypted file, so the part carries
        // the file exactly as written.
        assertEquals(archive.getZipFile().length(), part.body.contentLength())

        archive.delete()
        assertFalse(archive.getZipFile().exists())
    }
}
