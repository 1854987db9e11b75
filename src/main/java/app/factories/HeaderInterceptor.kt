package app.factories

import api.RequiresAuth
import app.reward.Env
import appprefs.UserStore
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * 各リクエストにヘッダを付加
 * @param userPreferences UserPreferences
 */
class HeaderInterceptor(private val env: Env, private val userPreferences: UserStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("x-os-type", "android")
        builder.addHeader("x-app-version", env.appVersion)

        // The invoked method is read from the request's Invocation tag; without that tag, method
        // is null and no API key is added.
        val method = request.tag(Invocation::class.java)?.method()
        val requiresAuth = method?.getAnnotation(RequiresAuth::class.java)
        // RequiresAuth が付いた API にだけ API キーを付加
        if (requiresAuth != null) {
            builder.addHeader("x-api-key", userPreferences.apiKey)
        }
        return chain.proceed(builder.build())
    }
}
