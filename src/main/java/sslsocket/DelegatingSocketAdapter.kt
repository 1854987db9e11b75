/*
 * Builds the real socket adapter lazily, from the first socket the factory accepts, and then
 * reuses that one adapter for all later sockets. The delegate is created and read under the
 * object's lock, but calls on it run outside the lock. Until some socket matches,
 * getSelectedProtocol returns null and configureSocket does nothing.
 */
package sslsocket

import javax.net.ssl.SSLSocket

import op.b0

class DelegatingSocketAdapter(
    val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {
    /**
     * Only access this instance with synchronization.
     */
    private var delegate: SocketAdapter? = null

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return synchronized(this) {
            if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
                delegate = socketAdapterFactory.createSocketAdapter(sslSocket)
            }
            delegate
        }?.getSelectedProtocol(sslSocket)
    }

    override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<b0>) {
        val adapter = synchronized(this) {
            if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
                delegate = socketAdapterFactory.createSocketAdapter(sslSocket)
            }
            delegate
        }
        adapter?.configureSocket(sslSocket, hostname, protocols)
    }

    /**
     * Reports support in every case; matchesSocket decides per socket whether it is handled.
     */
    override fun isSupported() = true
}
