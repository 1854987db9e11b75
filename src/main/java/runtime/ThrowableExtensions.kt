/*
 * Adds throwable helpers: recording a suppressed exception unless it is the receiver itself, and
 * rendering the stack trace as a string.
 */
package runtime

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.addSuppressedException(exception: Throwable) {
    if (this !== exception) {
        zk.b_2.a.a(this, exception)
    }
}

fun Throwable.stackTraceString(): String {
    return StringWriter().apply {
        val printWriter = PrintWriter(this)
        printStackTrace(printWriter)
        printWriter.flush()
    }.toString()
}
