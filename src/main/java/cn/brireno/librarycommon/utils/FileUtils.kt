package cn.brireno.librarycommon.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream

object FileUtils {

    /**
     * Saves the bitmap as a JPEG in the app's picture folder and returns its path, or null when
     * it can't be written.
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): String? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "pictures")
        if (!dir.exists() && !dir.mkdirs()) return null
        val file = File(dir, "IMG_${System.currentTimeMillis()}_${bitmap.hashCode()}.jpg")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            L.w("FileUtils", "saveBitmap: $e")
            null
        }
    }

    /** Deletes the file (or folder with what it holds) at the path; true when nothing is left there. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }

    @JvmStatic
    fun deleteFiles(paths: List<String?>?) {
        paths?.forEach { deleteFile(it) }
    }

    /** The MIME type that the file's extension names; any type when it names none. */
    @JvmStatic
    fun getFileType(path: String?): String {
        val extension = path?.substringAfterLast('.', "")?.lowercase().orEmpty()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }

    /** The file's whole text (UTF-8), or null when it can't be read. */
    @JvmStatic
    fun getStringFromFile(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        return try {
            File(path).readText()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A local path for a file that the user picked: the path itself for a file: URI; for a
     * content: URI a copy in the cache folder under the name it shows.
     */
    @JvmStatic
    fun getChooseFileResultPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        var name: String? = null
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0)
        }
        val target = File(context.cacheDir, File(name ?: uri.lastPathSegment ?: "file_${System.currentTimeMillis()}").name)
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(target).use { input.copyTo(it) }
            } ?: return null
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
