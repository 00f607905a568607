// Stand-in for cc.shinichi.library.glide.ImageLoader (BigImageViewPager, not served): finds an image
// that Glide has already downloaded (downloadOnly) in its disk cache.
package cc.shinichi.library.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;
import java.security.MessageDigest;

public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * The cached source file of url in Glide's default disk cache, or null when it isn't there.
     * Glide files a downloaded source under the safe key of (url, no signature), entry 0.
     */
    @Nullable
    public static File getGlideCacheFile(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        final GlideUrl source = new GlideUrl(url);
        Key dataKey = new Key() {
            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                source.updateDiskCacheKey(messageDigest);
            }
        };
        String safeKey = new SafeKeyGenerator().getSafeKey(dataKey);
        File file = new File(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR),
                safeKey + ".0");
        return file.isFile() ? file : null;
    }
}
