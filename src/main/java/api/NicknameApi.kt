package api

import jp.melnetor.data.entity.UpdateUserNicknameResponse

interface NicknameApi {

    /**
     * nickname cannot be null, and the updated value comes back in the response.
     */
    @RequiresAuth
    @gq.e_2
    @gq.p_2("/user_api/v1/nickname")
    suspend fun updateNickname(@gq.c_2("nickname") nickname: String): UpdateUserNicknameResponse
}
