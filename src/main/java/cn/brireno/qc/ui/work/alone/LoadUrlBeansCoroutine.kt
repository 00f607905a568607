/*
 * Adds one UrlBean to urlList per key, in key order. When no stored bean matches a key, it adds a
 * bean whose url is the key itself.
 */
package cn.brireno.qc.ui.work.alone

import com.brireno.librarydb.bean.building.UrlBean

import analysis.DatabaseProvider


/**
 * 查询 UrlBean 列表
 */
internal suspend fun AloneRoomDetailActivity.loadUrlBeans(
    urlKeys: List<String>?,
    urlList: MutableList<UrlBean>
): Unit? {

    // Returns null and leaves urlList unchanged when urlKeys is null.
    return urlKeys?.forEach {
        val urlBean = DatabaseProvider.getInstance(this)
            .urlDao()
            .queryUrl(it)

        if (urlBean != null) {
            urlList.add(urlBean)
        } else {
            urlList.add(
                UrlBean(
                    code = "",
                    url = it,
                    fileName = null
                )
            )
        }
    }
}
