package api

import jp.melnetor.data.entity.CreateUserResponse
import jp.melnetor.data.entity.LinkUserResponse

interface UserAuthApi {

    /**
     * No RequiresAuth here: both calls send only the hash field.
     */
    @gq.e_2
    @gq.n_2("/user_api/v1/auth/link_user")
    suspend fun linkUser(@gq.c_2("hash") hash: String): LinkUserResponse

    @gq.e_2
    @gq.o_2("/user_api/v1/auth/create_user")
    suspend fun createUser(@gq.c_2("hash") hash: String): CreateUserResponse
}
