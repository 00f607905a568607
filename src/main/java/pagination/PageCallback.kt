package pagination

import cn.brireno.librarycommon.net.ResponseModelPage

/**
 * Result of loading one page; page numbers start at 1.
 */
interface PageCallback<T> {

    /**
     * 成功回调
     *
     * @param page 页码
     * @param response 返回结果
     */
    fun onSuccess(page: Int, response: ResponseModelPage<T>?)

    /**
     * 失败回调
     *
     * @param page 页码
     */
    fun onFailure(page: Int)
}
