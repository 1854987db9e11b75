/*
 * Error contract exposing a numeric code and a readable message.
 */
package app.ads3;

public interface ApiError2 {
   int getIntCode();

   String getMessage();
}
