/*
 * Converts between String and byte arrays with Charsets.DEFAULT_CHARSET in both directions,
 * passing null through so that a null input returns null instead of throwing.
 */
package codec;

import java.nio.charset.Charset;

import encoding.Charsets;

public class StringCodec {
    private static byte[] toBytes(String s, Charset charset) {
        return s == null ? null : s.getBytes(charset);
    }

    public static byte[] encode(String data) {
        return toBytes(data, Charsets.DEFAULT_CHARSET);
    }

    private static String toText(byte[] bytes, Charset charset) {
        return bytes == null ? null : new String(bytes, charset);
    }

    public static String decode(byte[] bytes) {
        return toText(bytes, Charsets.DEFAULT_CHARSET);
    }
}
