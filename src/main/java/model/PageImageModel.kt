package model

/**
 * One encrypted page image: where it is, and the key that decrypts it.
 */
data class PageImageModel(val url: String?, val secretKey: String)
