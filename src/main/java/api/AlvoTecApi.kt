package api

import jp.melnetor.data.entity.GainLoginRewardsResponse

interface AlvoTecApi {

    /**
     * Takes no arguments; the rewards come back in the response.
     */
    @RequiresAuth
    @gq.o_2("/user_api/v1/rewards/login")
    suspend fun gainLoginRewards(): GainLoginRewardsResponse
}
