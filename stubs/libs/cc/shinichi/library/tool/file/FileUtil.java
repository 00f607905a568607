// Stand-in for cc.shinichi.library.tool.file.FileUtil (BigImageViewPager, not served).
package cc.shinichi.library.tool.file;

import android.content.Context;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** The app's external cache folder when there is one, else its internal cache folder. */
    public static File getAvailableCacheDir(Context context) {
        File external = context.getExternalCacheDir();
        return external != null ? external : context.getCacheDir();
    }
}
