package start

import app.reward.Env
import org.junit.rules.ExternalResource
import server.StandInApiServer

/** Starts the stand-in API server on loopback for each test and points the app's setting at it; stops it after. */
class ApiServerRule : ExternalResource() {
    val server = StandInApiServer()
    lateinit var baseUrl: String

    override fun before() {
        baseUrl = server.start()
        System.setProperty(Env.API_DOMAIN_PROPERTY, baseUrl)
    }

    override fun after() {
        System.clearProperty(Env.API_DOMAIN_PROPERTY)
        server.stop()
    }
}
