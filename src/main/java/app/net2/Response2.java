/*
 * Holds a status code and the response body bytes; the constructor takes the body first.
 */
package app.net2;

public final class Response2 {
	public final int statusCode;
	public final byte[] data;

	public Response2(byte[] data, int statusCode) {
		this.statusCode = statusCode;
		this.data = data;
	}
}
