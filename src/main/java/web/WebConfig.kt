package web

import app.reward.Env
import app.reward.Logger
import app.reward.WebUrl

/**
 * The web pages' settings: their addresses, the app's settings and the logger.
 */
class WebConfig(val webUrl: WebUrl, val env: Env, val logger: Logger)
