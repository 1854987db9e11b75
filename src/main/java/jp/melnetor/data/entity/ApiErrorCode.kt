package jp.melnetor.data.entity

/** The sign-up screen's name for the API's error codes. */
typealias ApiErrorCode = ErrorCode
