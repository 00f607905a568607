package image

import cn.brireno.librarycommon.utils.down.HttpDownloader
import java.io.File

/**
 * Saves an image from its url into a folder under the given name; the drawing cache's fallback
 * when Glide can't preload it.
 */
object ImageSaver {
    fun save(url: String, name: String, dir: String): Boolean {
        File(dir).mkdirs()
        return HttpDownloader.execute(url, File(dir, name).absolutePath)
    }
}
