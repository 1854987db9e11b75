package jp.melnetor.data.entity

/**
 * The error_code values of the API's error body (ApiError.errorCode). Callers compare errorCode
 * with both name and code, so each code is its constant's name; some callers pick a constant by
 * its position, so new constants go at the end.
 */
enum class ErrorCode(val code: String) {
    UNAUTHORIZED("UNAUTHORIZED"),
    ERROR_NOT_FOUND("ERROR_NOT_FOUND"),
    INTERNAL_SERVER_ERROR("INTERNAL_SERVER_ERROR"),
    DAILY_TICKET_USAGE_EXCEEDED("DAILY_TICKET_USAGE_EXCEEDED"),
    NOT_ENOUGH_COINS("NOT_ENOUGH_COINS"),
    NOT_ENOUGH_TICKETS("NOT_ENOUGH_TICKETS"),
    INVALID_PARAMETER("INVALID_PARAMETER"),
    INVALID_NICKNAME("INVALID_NICKNAME"),
}
