package api

import op.z

interface AppFailureLogApi {

    /**
     * Declared with no return value, so the caller gets nothing back.
     */
    @RequiresAuth
    @gq.l_2
    @gq.o_2("/user_api/v1/app_failure_logs")
    suspend fun postAppFailureLogs(@gq.q_2 logs: z.c_2)
}
