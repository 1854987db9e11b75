/*
 * Checks each response for HTTP 401. When the body parses as an ApiError that has a message, it
 * starts the app's launch activity in a fresh task and passes that message along. The response is
 * always returned to the caller.
 */
package app.factories

import android.content.Context
import android.content.Intent
import app.reward.Env
import app.reward.Logger
import jp.melnetor.data.entity.ApiError
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import okhttp3.Interceptor
import okhttp3.Response
import java.net.HttpURLConnection
import java.util.Date

/**
 * 401（Unauthorized）をハンドルし起動用 Activity を起動
 * @param appContext Context
 */
class UnauthorizedInterceptor(
    private val appContext: Context,
    private val env: Env,
    private val logger: Logger
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            logger.warn("[UnAuthInterceptor] response code 401")
            // Peek reads a buffered copy, so callers can still read the body. A missing body, a
            // parse exception or a null message results in no restart.
            val message = response.body?.source()?.peek()?.let {
                try {
                    val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter()).build()
                    moshi.adapter(ApiError::class.java).fromJson(it)?.message
                } catch (e: Exception) {
                    null
                }
            }
            if (message != null) {
                // NEW_TASK is required when starting an activity from a non-activity context.
                // CLEAR_TASK removes the existing task's activities.
                val intent = appContext.packageManager.getLaunchIntentForPackage(env.applicationId)?.also { intent ->
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("intent_unauthorized_message", message)
                }
                appContext.startActivity(intent)
            }
        }
        return response
    }
}
