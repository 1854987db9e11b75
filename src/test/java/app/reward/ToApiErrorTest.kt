/*
 * Checks toApiError: a 400 HttpException whose JSON body has error_code, message and
 * system_error_message yields those three fields, while a body without error_code, a body that is
 * not JSON, or an exception that is not HTTP yields null.
 */
package app.reward

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ToApiErrorTest {
    /**
     * Every case uses status 400, so only the body decides the result.
     */
    private fun httpError(body: String) =
        HttpException(Response.error<Any>(400, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun anHttpErrorBodyBecomesTheApiErrorAndAnythingElseNull() {
        val error = httpError(
            """{"error_code":"E100","message":"ニックネームが不正です","system_error_message":"invalid nickname"}"""
        ).toApiError()!!

        assertEquals("E100", error.errorCode)
        assertEquals("ニックネームが不正です", error.message)
        assertEquals("invalid nickname", error.systemErrorMessage)
        assertNull(httpError("""{"message":"no code"}""").toApiError())
        assertNull(httpError("<html>Bad gateway</html>").toApiError())
        assertNull(IOException("offline").toApiError())
    }
}
