package sslsocket

import javax.net.ssl.SSLSocket

import op.b0

/**
 * Per-socket operations behind one interface, so DelegatingSocketAdapter can wrap any
 * implementation.
 */
interface SocketAdapter {
    /**
     * Returns true if this socket adapter is compatible with the socket.
     */
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /**
     * Returns true if this socket adapter is supported, false otherwise.
     */
    fun isSupported(): Boolean

    /**
     * Returns the negotiated protocol, or null if no protocol was negotiated.
     */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<b0>)
}
