package api

interface ResignApi {

    /**
     * Takes no arguments and returns nothing.
     */
    @RequiresAuth
    @gq.o_2("/user_api/v1/resign")
    suspend fun resign()
}
