/*
 * Contract for packaging log files into one archive, uploading it as multipart, and deleting it.
 */
package filelog

import java.io.File
import okhttp3.MultipartBody

interface LogArchive {
    fun getZipFile(): File
    fun zip()
    fun toMultipartPart(): MultipartBody.Part
    fun delete()
}
