/*
 * Orders items by projectSiteName, with null names first. Each item is cast to PlaceListBean.
 */
package cn.brireno.qc.ui.work.alone

import cn.brireno.qc.net.data.PlaceListBean

class PlaceSiteNameComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues(
            (p0 as PlaceListBean).projectSiteName,
            (p1 as PlaceListBean).projectSiteName
        )
    }
}
