package listener

/**
 * Told by WorkTitleActivity when the stage's check-item (test) data check has finished.
 */
interface PushAppInfo {
    fun onBuildDataOver()
}
