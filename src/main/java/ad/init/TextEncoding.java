/*
 * Shared UTF-8 Charset, looked up once when the class loads.
 */
package ad.init;

import java.nio.charset.Charset;

public final class TextEncoding {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
