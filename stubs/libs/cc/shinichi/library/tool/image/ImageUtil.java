// Stand-in for cc.shinichi.library.tool.image.ImageUtil (BigImageViewPager, not served): tells image
// files apart by their first bytes (or, failing that, by the url's extension).
package cc.shinichi.library.tool.image;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class ImageUtil {
    private ImageUtil() {
    }

    /** True for a BMP file. */
    public static boolean isBmpImageWithMime(String url, String path) {
        byte[] head = head(path);
        if (head.length >= 2) {
            return head[0] == 'B' && head[1] == 'M';
        }
        return url != null && url.toLowerCase(Locale.ROOT).endsWith(".bmp");
    }

    /** True for a readable image file that is not animated (a GIF or an animated WebP is). */
    public static boolean isStaticImage(String url, String path) {
        byte[] head = head(path);
        if (head.length < 4) {
            return false;
        }
        boolean gif = head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        boolean animatedWebp = head.length >= 21 && head[0] == 'R' && head[8] == 'W'
                && head[12] == 'V' && head[13] == 'P' && head[14] == '8' && head[15] == 'X'
                && (head[20] & 0x02) != 0;
        return !gif && !animatedWebp;
    }

    private static byte[] head(String path) {
        if (path == null) {
            return new byte[0];
        }
        byte[] buffer = new byte[32];
        try (InputStream in = new FileInputStream(path)) {
            int read = in.read(buffer);
            if (read <= 0) {
                return new byte[0];
            }
            byte[] head = new byte[read];
            System.arraycopy(buffer, 0, head, 0, read);
            return head;
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
