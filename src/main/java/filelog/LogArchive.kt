package filelog

import java.io.File
import op.z

interface LogArchive {
    fun getZipFile(): File
    fun zip()
    fun toMultipartPart(): z.c_2
    fun delete()
}
