package sink

import cq.g_2
import cq.k_2
import cq.z
import java.io.IOException

class ErrorHandlingSink(
    delegate: z,
    private val onException: (IOException) -> Unit,
) : k_2(delegate) {

    // Set after the first IOException; later writes are discarded.
    private var failed = false

    override fun n(source: g_2, byteCount: Long) {
        if (failed) {
            // Report each failure only once; the flag set first turns every later write or flush
            // into a no-op, and the IOException is never rethrown.
            source.skip(byteCount)
            return
        }
        try {
            super.n(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }

    override fun flush() {
        if (failed) return
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }

    override fun close() {
        // After a failure the delegate is still closed, and a failure of that close is not reported again.
        try {
            super.close()
        } catch (e: IOException) {
            if (failed) return
            failed = true
            onException.invoke(e)
        }
    }
}
