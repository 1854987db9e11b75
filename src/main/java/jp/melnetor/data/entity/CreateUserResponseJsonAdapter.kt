/*
 * Reads and writes CreateUserResponse. Values are gathered into locals as keys arrive in any
 * order, and unknown keys are skipped. The six required keys are checked only after the closing
 * brace, so a single missing key fails the whole read. nickname goes through a separate nullable
 * adapter and may be null in the result.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Reads the create_user answer; only nickname may be absent.
 */
class CreateUserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateUserResponse>() {

    /**
     * The order here fixes the branch numbers below, from 0 for custom_token through 6 for
     * nickname.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("custom_token", "api_key", "coin_count", "user_code", "sp_ticket_count", "login_reward_recovers_at", "nickname")

    /**
     * Shared by custom_token, api_key and user_code; coin_count and sp_ticket_count share
     * intAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "customToken")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coinCount")
    /**
     * Requires a java.util.Date adapter on the Moshi passed in, since Moshi has none built in.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "alvoTecRecoversAt")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nickname")

    override fun toString(): String = "GeneratedJsonAdapter(CreateUserResponse)"

    override fun fromJson(reader: JsonReader): CreateUserResponse {
        var customToken: String? = null
        var apiKey: String? = null
        var coinCount: Int? = null
        var userCode: String? = null
        var spTicketCount: Int? = null
        var alvoTecRecoversAt: Date? = null
        var nickname: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required branch throws unexpectedNull the moment a JSON null arrives,
                // before any later key is read.
                0 -> customToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customToken", "custom_token", reader)
                1 -> apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiKey", "api_key", reader)
                2 -> coinCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinCount", "coin_count", reader)
                3 -> userCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCode", "user_code", reader)
                4 -> spTicketCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spTicketCount", "sp_ticket_count", reader)
                // The JSON key login_reward_recovers_at is stored under alvoTecRecoversAt, and
                // error messages name both.
                5 -> alvoTecRecoversAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alvoTecRecoversAt", "login_reward_recovers_at", reader)
                // There is no null check here, so a JSON null nickname and a missing one both end
                // as null.
                6 -> nickname = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a reply with all seven keys but "nickname": null builds a response whose
        // nickname is null; without api_key, missingProperty names apiKey and api_key.
        return CreateUserResponse(
            customToken = customToken ?: throw Util.missingProperty("customToken", "custom_token", reader),
            apiKey = apiKey ?: throw Util.missingProperty("apiKey", "api_key", reader),
            coinCount = coinCount ?: throw Util.missingProperty("coinCount", "coin_count", reader),
            userCode = userCode ?: throw Util.missingProperty("userCode", "user_code", reader),
            spTicketCount = spTicketCount ?: throw Util.missingProperty("spTicketCount", "sp_ticket_count", reader),
            alvoTecRecoversAt = alvoTecRecoversAt ?: throw Util.missingProperty("alvoTecRecoversAt", "login_reward_recovers_at", reader),
            nickname = nickname
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateUserResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in options order, so fromJson reads the output back into the same fields.
        writer.beginObject()
        writer.name("custom_token")
        stringAdapter.toJson(writer, value_.customToken)
        writer.name("api_key")
        stringAdapter.toJson(writer, value_.apiKey)
        writer.name("coin_count")
        intAdapter.toJson(writer, value_.coinCount)
        writer.name("user_code")
        stringAdapter.toJson(writer, value_.userCode)
        writer.name("sp_ticket_count")
        intAdapter.toJson(writer, value_.spTicketCount)
        // The recovery time is written back under login_reward_recovers_at, not under the property
        // name.
        writer.name("login_reward_recovers_at")
        dateAdapter.toJson(writer, value_.alvoTecRecoversAt)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.endObject()
    }
}
