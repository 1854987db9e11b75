/*
 * Declares one authenticated Retrofit POST that claims the login reward.
 */
package api

import retrofit2.http.POST

import jp.melnetor.data.entity.GainLoginRewardsResponse

interface AlvoTecApi {

    @RequiresAuth
    @POST("/user_api/v1/rewards/login")
    suspend fun gainLoginRewards(): GainLoginRewardsResponse
}
