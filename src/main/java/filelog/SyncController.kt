package filelog

/**
 * The initialisation vector that ZipLogArchive encrypts the uploaded log archive with, beside its key.
 */
object SyncController {
    val iv: ByteArray = "YOUR_AES_IV_16B_".toByteArray()
}
