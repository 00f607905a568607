/*
 * Builds per-city summaries and per-city project lists from projectList and hands them to
 * ProjectFactory, then calls the activity's refresh. prepareConvertSource runs on IO first.
 * Grouping by orgcode, sorting and pruning run on Default. setCities, setProjects and refresh run
 * only after that block returns. Cities whose projects include no level "2" entry are dropped from
 * the list given to setCityList but stay in the map given to setCities.
 */
package cn.brireno.qc.ui.work

import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.net.data.CityBean
import cn.brireno.qc.net.data.ProjectBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConvertDataCoroutine(private val activity: WorkDetailBaseActivity, private val projectList: List<ProjectBean>?) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            WorkUtils.instance.prepareConvertSource()
        }
        val savedCities = HashMap<String, CityBean>()
        val savedProjects = HashMap<String, MutableList<ProjectBean>>()
        withContext(Dispatchers.Default) {
            projectList?.forEach { bean ->
                if (savedCities.containsKey(bean.orgcode!!)) {
                    savedCities[bean.orgcode!!]?.let {
                        // Totals grow with every project of the city; a null yesterday value
                        // counts as zero.
                        it.signamount += bean.yesterdaysignamount ?: 0.0
                        it.projectCount++
                        it.signhouses += bean.yesterdaysignhouses ?: 0
                        // If either coordinate is still missing, both are replaced by this
                        // project's values, which may also be null.
                        if (it.lat == null || it.lng == null) {
                            it.lat = bean.lat
                            it.lng = bean.lng
                        }
                        (if (savedProjects.containsKey(it.orgcode)) savedProjects[it.orgcode]!! else ArrayList()).add(bean)
                    }
                } else {
                    // The first project seen for an orgcode creates the city with a count of 1 and
                    // starts its project list, which later projects are added to.
                    savedCities[bean.orgcode!!] = CityBean(bean.orgcode!!,
                            bean.orgname, bean.city ?: "", bean.data_date,
                            bean.lng, bean.lat, bean.yesterdaysignamount ?: 0.0,
                            bean.yesterdaysignhouses ?: 0, 1).also {
                        val list = ArrayList<ProjectBean>()
                        list.add(bean)
                        savedProjects[it.orgcode] = list
                    }
                }
            }
            val cities = ArrayList<CityBean>()
            cities.addAll(savedCities.values)
            if (cities.size > 1)
                cities.sortWith(CityNameComparator())
            savedProjects.values.forEach {
                // Orders by projcode, then level, so that a level "1" entry can be checked against
                // the entry that follows it.
                it.sortWith(compareBy<ProjectBean>({ project -> project.projcode }, { project -> project.level }))
                val removeIndexList = ArrayList<ProjectBean>()
                // A level "1" entry is kept only if the next entry's parentCode equals its
                // projcode. For [A(level 1), B(level 2, parent A)], A is kept. A level "1" entry
                // in last place is always removed.
                it.forEachIndexed { index, projectBean ->
                    if (projectBean.level == "1") {
                        if (index != it.size - 1) {
                            if (it[index + 1].parentCode != projectBean.projcode) {
                                removeIndexList.add(projectBean)
                            }
                        } else
                            removeIndexList.add(projectBean)
                    }
                }
                // Removal is deferred until the loop ends so that the list is not changed while it
                // is being iterated.
                it.removeAll(removeIndexList)
            }
            // An explicit iterator allows removing cities during the loop.
            val citIt = cities.iterator()
            while (citIt.hasNext()) {
                val bean = citIt.next()
                var isRemove = true
                //已无子项目可查看，所以将这个数据过滤掉
                savedProjects[bean.orgcode]?.forEach { projectBean ->
                    if (projectBean.level == "2")
                        isRemove = false
                }

                if (isRemove) citIt.remove()
            }

            ProjectFactory.setCityList(cities)
        }
        ProjectFactory.setCities(savedCities)
        ProjectFactory.setProjects(savedProjects)
        activity.refresh()
    }
}
