/*
 * Records an exception on a cause as suppressed when the SDK level is 19 or higher or cannot be
 * read. On lower levels it hands the pair to the base handler instead.
 */
package app.throwable

open class SuppressedAddingHandler : zk.a_2() {
    final override fun a(cause: Throwable, exception: Throwable) {
        val version = SdkVersion.SDK_INT
        // A null level counts as supporting addSuppressed. This covers a JVM without the
        // android.os.Build class, where the reflection fails.
        if (version == null || version >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }

    object SdkVersion {
        // Build.VERSION.SDK_INT read by reflection; null when it is missing or not positive
        val SDK_INT = runCatching {
            val sdkVersionFieldValue = Class
                .forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as Int?
            sdkVersionFieldValue?.takeIf { it > 0 }
        }.getOrNull()
    }
}
