/*
 * Holds fragment and error helpers. toApiError reads the error body of a Retrofit HttpException
 * and parses it as ApiError with Moshi, with Date fields in RFC 3339 format. Any other throwable,
 * a missing body or a parse failure yields null.
 */
package app.reward

import androidx.fragment.app.Fragment
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import jp.melnetor.data.entity.ApiError
import jp.melnetor.util.AutoClearedValue
import retrofit2.HttpException

fun <T : Any> Fragment.autoCleared(initializer: () -> T) = AutoClearedValue(this, initializer)

fun Throwable.toApiError(): ApiError? {
    return try {
        if (this is HttpException) {
            val json = response()?.errorBody()?.source() ?: return null
            // A new Moshi instance is built on every call.
            val moshi = Moshi.Builder()
                .add(Date::class.java, Rfc3339DateJsonAdapter())
                .build()
            val adapter = moshi.adapter(ApiError::class.java)
            adapter.fromJson(json)
        } else {
            null
        }
    } catch (e: Throwable) {
        null
    }
}
