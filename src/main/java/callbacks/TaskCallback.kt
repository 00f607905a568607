/*
 * Declares callbacks for per-file success or failure, cancellation, and the final lists of hash
 * IDs.
 */
package callbacks

interface TaskCallback {
    fun onSuccess(fileId: String, hashId: String)
    fun onFailure(fileId: String, hashId: String)
    fun onCancel()
    fun onFinish(successHashIds: List<String>,failureHashIds: List<String>)
}
