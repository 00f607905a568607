package offline

/**
 * Told by the work detail bases when a category's offline data needs no further download.
 */
interface OfflineDataCallback {
    fun onOfflineDataOver()
}
