package cn.brireno.librarycommon.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/** Uris for the camera to write a photo to, and the file behind a photo's Uri. */
object GetCameraUtil {

    /** Must match the FileProvider's authority in the manifest. */
    const val AUTHORITY = "cn.brireno.qc.fileprovider"

    /** A content Uri for [file] that the camera app may write to. */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri = FileProvider.getUriForFile(context, AUTHORITY, file)

    /**
     * The local path of a photo: a file Uri's path; for this app's own FileProvider Uri the file
     * it names (see res/xml/file_paths.xml); for a gallery Uri the file that the media store names,
     * or else a copy in the cache folder.
     */
    @JvmStatic
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (AUTHORITY == uri.authority) {
            val segments = uri.pathSegments
            if (segments.isEmpty()) return null
            val root = when (segments[0]) {
                "external_files" -> context.getExternalFilesDir(null)
                "external" -> Environment.getExternalStorageDirectory()
                "files" -> context.filesDir
                "cache" -> context.cacheDir
                "external_cache" -> context.externalCacheDir
                else -> null
            } ?: return null
            return File(root, segments.drop(1).joinToString(File.separator)).absolutePath
        }
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val path = it.getString(0)
                    if (!path.isNullOrEmpty() && File(path).exists()) return path
                }
            }
        } catch (e: Exception) {
            L.w("GetCameraUtil", "getRealPathFromUri: $e")
        }
        return FileUtils.getChooseFileResultPath(context, uri)
    }
}
