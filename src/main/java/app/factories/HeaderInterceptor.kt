package app.factories

import api.RequiresAuth
import app.reward.Env
import appprefs.UserStore
import eq.k_2
import op.c0_2
import op.h0_2
import op.x_2
import tp.g_2

/**
 * 各リクエストにヘッダを付加
 * @param userPreferences UserPreferences
 */
class HeaderInterceptor(private val env: Env, private val userPreferences: UserStore) : x_2 {
    override fun a(chain: g_2): h0_2 {
        val request = chain.f
        val builder = c0_2.a_2(request)
        builder.a("x-os-type", "android")
        builder.a("x-app-version", env.appVersion)

        // The invoked method is read from the request's tag map keyed by k_2; without that tag,
        // method is null and no API key is added.
        val method = k_2::class.java.cast(request.f[k_2::class.java])?.a
        val requiresAuth = method?.getAnnotation(RequiresAuth::class.java)
        // RequiresAuth が付いた API にだけ API キーを付加
        if (requiresAuth != null) {
            builder.a("x-api-key", userPreferences.apiKey)
        }
        return chain.c(builder.b())
    }
}
