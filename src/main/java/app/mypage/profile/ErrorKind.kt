package app.mypage.profile

/** The profile's name for the API's error codes. */
typealias ErrorKind = jp.melnetor.data.entity.ErrorCode
