package listener

/**
 * Told by WorkTitleActivity when the project stage's base data is ready (or will not be loaded).
 */
interface ProjectDataListener {
    fun onProjectDataOver()
}
