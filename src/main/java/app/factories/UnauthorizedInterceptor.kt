package app.factories

import android.content.Context
import android.content.Intent
import app.reward.Env
import app.reward.Logger
import jp.melnetor.data.entity.ApiError
import op.h0_2
import op.x_2
import rf.y_2
import tp.g_2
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
) : x_2 {

    override fun a(chain: g_2): h0_2 {
        // The response is always returned as-is; a 401 only adds the relaunch as a side effect.
        var response = chain.c(chain.f)
        if (response.w == HttpURLConnection.HTTP_UNAUTHORIZED) {
            logger.warn("[UnAuthInterceptor] response code 401")
            // The error body is parsed with Date support; a missing body or a null message skips
            // the relaunch.
            val message = response.H?.f()?.let {
                val builder = y_2.a_2()
                builder.a.add(builder.b++, rf.x_2(Date::class.java, sf.b_2()))
                val moshi = y_2(builder)
                (moshi.a(ApiError::class.java).a(rf.r_2(it)) as ApiError?)?.message
            }
            if (message != null) {
                // NEW_TASK is required to start from an application Context, and CLEAR_TASK drops
                // the existing back stack.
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
