/*
 * Routes each line that OkHttp's logging interceptor emits to the app Logger at info level.
 */
package app.di2

import app.reward.Logger
import okhttp3.logging.HttpLoggingInterceptor

class MessageLoggerAdapter(val logger: Logger) : HttpLoggingInterceptor.Logger {

  override fun log(message: String) {
    logger.info(message)
  }
}
