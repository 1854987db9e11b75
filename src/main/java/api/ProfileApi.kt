package api

import jp.melnetor.data.entity.Profile

interface ProfileApi {

    /**
     * Sends the whole Profile as the request body and gets a Profile back.
     */
    @RequiresAuth
    @gq.o_2("/user_api/v1/profile")
    suspend fun updateProfile(@gq.a_2 profile: Profile): Profile

    @RequiresAuth
    @gq.f_2("/user_api/v1/profile")
    suspend fun findProfile(): Profile
}
