/*
 * Receives page totals, progress, completion and errors from paged loading.
 */
package pagination

interface PageLoadListener {
    fun onComplete()
    fun onProgress(percent: Int)
    fun onError()
    fun onPageChanged(totalPages: Int, totalItems: Int)
}
