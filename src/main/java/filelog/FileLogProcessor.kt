/*
 * Contract for a log sink that appends lines and exposes its backing files.
 */
package filelog

import java.io.File

interface FileLogProcessor {
    fun getLogFiles(): ArrayList<File>
    fun write(message: String)
}
