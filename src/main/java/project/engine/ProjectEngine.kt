/*
 * Builds the in-memory project and city lists that ProjectFactory exposes, either from the
 * organisation tree fetched over the network or from rows already stored in the local database.
 * loadProjects picks the source. fetchProjectFromNet flattens the tree into level "1" and level
 * "2" ProjectBean rows and falls back to the database when the tree is missing or the request
 * fails. Both paths end in convertData, which first replaces the stored rows and then groups,
 * sorts and prunes them before assigning them to ProjectFactory's shared fields.
 * fetchProjectBasicData is separate: it compares a stage's remote version with the local one and,
 * when they differ, downloads the building file and the files it lists.
 */
package project.engine

import android.content.Context
import android.os.Environment
import app.data.DataManager
import app.dao3.AppDatabaseHolder
import analysis.AnalysisUtil
import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.HttpDownloader
import cn.brireno.qc.net.data.CityBean
import cn.brireno.qc.net.data.ProjectBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Has no fields of its own, so every result ends up in the database, in ProjectFactory, or as a
 * toast.
 */
class ProjectEngine {

    /**
     * 保存项目数据并按城市分组转换
     */
    private suspend fun convertData(
        context: Context,
        list: List<ProjectBean>?
    ) {
        // Deletes every stored project before inserting the new list, so the table holds only the
        // latest data; a null list leaves the table empty.
        withContext(Dispatchers.IO) {
            AppDatabaseHolder.getInstance(context).projectDao().deleteAll()
            if (list != null) {
                AppDatabaseHolder.getInstance(context).projectDao().insertAll(list)
            }
        }
        // Both maps are keyed by orgcode. cities holds the totals for each organisation, and
        // projects holds that organisation's beans; a bean with a null orgcode throws at the !!
        // below.
        val cities = hashMapOf<String, CityBean>()
        val projects = hashMapOf<String, MutableList<ProjectBean>>()
        withContext(Dispatchers.Default) {
            list.orEmpty().forEach { item ->
                if (cities.containsKey(item.orgcode!!)) {
                    val city = cities[item.orgcode!!]
                    if (city != null) {
                        // Adds this project's figures to the city's totals, with null counted as
                        // zero; for example, amounts 1.5, null and 2.0 give 3.5 with projectCount
                        // 3.
                        city.signamount = city.signamount + (item.yesterdaysignamount ?: 0.0)
                        city.projectCount = city.projectCount + 1
                        city.signhouses = city.signhouses + (item.yesterdaysignhouses ?: 0)
                        // Coordinates come from the first project, and are replaced by the current
                        // item's whenever either value is still null.
                        if (city.lat == null || city.lng == null) {
                            city.lat = item.lat
                            city.lng = item.lng
                        }
                        // The projects entry was created together with the city entry, so this
                        // fetches the stored list and the add below changes it directly.
                        val cityList = if (projects.containsKey(city.orgcode)) {
                            projects[city.orgcode]!!
                        } else { mutableListOf() }
                        cityList.add(item)
                    }
                } else {
                    // A city seen for the first time starts from this project's values, with a
                    // project count of 1.
                    val cityBean = CityBean(
                        item.orgcode!!, item.orgname, item.city ?: "", item.data_date,
                        item.lng, item.lat, item.yesterdaysignamount ?: 0.0, item.yesterdaysignhouses ?: 0, 1
                    )
                    val cityList = arrayListOf<ProjectBean>()
                    cityList.add(item)
                    cities[item.orgcode!!] = cityBean
                    projects[cityBean.orgcode] = cityList
                }
            }

            // Sorting and pruning work on this copy, so the cities map keeps every organisation,
            // including ones removed from cityList later.
            val cityList = ArrayList(cities.values)
            // Each sort key is the first two characters returned by PYUtil.getFirstChar2 when it
            // returns at least two, and the full org name otherwise; for example, a result of
            // "abc" gives the key "ab".
            if (cityList.size > 1) {
                cityList.sortWith(Comparator { o1: CityBean, o2: CityBean ->
                    val lastName1: String = PYUtil.getInstance().getFirstChar2(o1.orgname)
                    //首字母不足两位时默认按照汉字处理
                    var compare1 = o1.orgname
                    if (lastName1.isNotEmpty()) {
                        if (lastName1.length > 1) {
                            compare1 = lastName1.substring(0, 2)
                        }
                    }
                    // Any name containing 重庆 is always sorted under "cq", whatever the pinyin
                    // helper returns.
                    if (o1.orgname.contains("重庆")) {
                        compare1 = "cq"
                    }
                    val lastName2: String = PYUtil.getInstance().getFirstChar2(o2.orgname)
                    //首字母不足两位时默认按照汉字处理
                    var compare2 = o2.orgname
                    if (lastName2.isNotEmpty()) {
                        if (lastName2.length > 1) {
                            compare2 = lastName2.substring(0, 2)
                        }
                    }
                    if (o2.orgname.contains("重庆")) {
                        compare2 = "cq"
                    }
                    // compareValues compares the two string keys and treats null as the smallest
                    // value.
                    compareValues(compare1, compare2)
                })
            }

            // Sorting by projcode and then by level puts a level "1" bean directly before the
            // beans at higher levels that share its projcode; this adjacency is what the check
            // below depends on.
            projects.values.forEach { list ->
                list.sortWith(
                    compareBy(
                        { it.projcode },
                        { it.level }))
                // Beans are collected first and removed after the loop, because removing them
                // during forEachIndexed would shift the indices being read. For example, with A/1,
                // A/2, B/1, C/1, C/2, only B/1 has no matching child after it and is dropped.
                val deletes = mutableListOf<ProjectBean>()
                list.forEachIndexed { index, bean ->
                    if (bean.level == "1") {
                        if (index != list.size - 1) {
                            val children2 = list[index + 1]
                            if (children2.parentCode != bean.projcode) {
                                deletes.add(bean)
                            }
                        } else {
                            deletes.add(bean)
                        }
                    }
                }
                list.removeAll(deletes)
            }

            // Cities whose remaining projects include no level "2" bean are removed from the
            // displayed list. The iterator's remove is used so the list can change while it is
            // being walked.
            val iterator = cityList.iterator()
            while (iterator.hasNext()) {
                val city = iterator.next()
                val check = projects[city.orgcode]?.any { it.level == "2" } ?: false
                if (!check) {
                    iterator.remove()
                }
            }
            ProjectFactory.cityList = cityList
        }
        // These assignments and the currentProjectBean lookup run on the caller's dispatcher after
        // the Default block has finished, so the grouping is complete before they are set.
        ProjectFactory.cities = cities
        ProjectFactory.projects = HashMap<String, List<ProjectBean>>(projects)
        // The saved stage code is resolved again against the new data; a blank or missing code
        // leaves currentProjectBean as it was.
        val stageCode = SPHelper.getSP().getCurrentStageCode()
        if (!stageCode.isNullOrBlank()) {
            ProjectFactory.currentProjectBean = ProjectFactory.getTargetProject(stageCode)
        }
    }

    /**
     * 获取项目楼栋数据, 并下载基础数据
     * @param context Context 上下文
     * @param code String 项目code
     */
    suspend fun fetchProjectBasicData(
        context: Context,
        code: String
    ) {
        withContext(Dispatchers.IO) {
            // The network version request and the local basics query start together on IO, and
            // both are awaited before any comparison.
            val onlineTask =
                async { DataManager.getInstance(context).getStageVersion(code) }
            val offlineTask = async { DatabaseProvider.getInstance(context).basicsDao().queryBasics(code) }
            val baseDataDeferred = onlineTask.await()
            val currentVersionBean = offlineTask.await()
            val body = baseDataDeferred.body
            // With no remote body there is nothing to compare, so the method returns without a
            // message.
            if (body == null){
                return@withContext
            }
            // Downloads happen only when there is no local record or the two versions differ;
            // matching versions skip all network file work.
            if (currentVersionBean == null || currentVersionBean.version != body.version) {
                val buildingPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                // Both file names are derived from the stage code and placed in the app's external
                // Downloads directory.
                val cachePath = "$buildingPath${File.separator}${body.stageCode}_Building.tmp"
                val targetPath = "$buildingPath${File.separator}${body.stageCode}_Building.json"
                val execute = HttpDownloader.execute(
                    body.url,
                    cachePath,
                    targetPath
                )
                if (!execute) {
                    // Toasts are switched to Main because Android shows them from the main thread;
                    // after a failure, none of the follow-up files are fetched.
                    withContext(Dispatchers.Main){
                        context.toast("项目楼栋基础数据下载失败")
                    }
                    return@withContext
                }
                // The parsed result lists the entries to fetch, each with its url, target path and
                // fileName; a null or empty result ends the method.
                val downloads =
                    AnalysisUtil.analysisBuilding(body, code, targetPath, context)
                if (downloads.isNullOrEmpty()) {
                    return@withContext
                }
                // Only entries whose URL contains "http" are downloaded; the others are skipped.
                val lists = downloads.filter { it.url.contains("http") }
                for (data in lists) {
                    val file = File("${data.path}${File.separator}${data.fileName}")
                    // The target directory is created if it is missing, so the download has a
                    // folder to write into.
                    if (!File(data.path).exists()) {
                        File(data.path).mkdirs()
                    }
                    val loadDocument =
                        HttpDownloader.execute(data.url, file.absolutePath)
                    // On success the local file path is saved against its URL. A failed file shows
                    // a toast, and the loop carries on with the next entry.
                    if (loadDocument) {
                        val urlDao = DatabaseProvider.getInstance(context).urlDao()
                        urlDao.updateUrl(file.path, data.url)
                    } else {
                        withContext(Dispatchers.Main){
                            context.toast("项目户型图基础数据下载失败")
                        }
                    }
                }
            }
        }
    }


    /**
     * Used when offline or when the network path fails; the stored rows go through convertData
     * again, which also rewrites the table with the same rows.
     */
    suspend fun fetchProjectFromDatabase(context: Context) {
        val stages =
            withContext(Dispatchers.IO){
                AppDatabaseHolder.getInstance(context).projectDao().getAll()
            }
        convertData(context, stages)
    }

    /**
     * 获取工程机构信息
     * @param context Context 上下文
     */
    suspend fun fetchProjectFromNet(context: Context) {
        // Returns immediately without a network connection, leaving ProjectFactory as it was;
        // loadProjects sends that case to the database instead.
        if (!AppUtils.isNetworkConnected(context)) { return }
        try {
            withContext(Dispatchers.IO) {
                // Suppliers fetch the tree by their company id; a blank id gives a null tree,
                // which leads to the database fallback below.
                val treeModel = if (UserUtils.isSupplier()) {
                    var supCode = UserUtils.getCurrentSupplier()?.companyId ?: ""
                    if (supCode.isBlank()) {
                        null
                    } else {
                        DataManager.getInstance(context).getProviderOrgTree(supCode)
                    }
                } else {
                    DataManager.getInstance(context).getProjectOrgTree()
                }
                if (treeModel?.body == null) {
                    fetchProjectFromDatabase(context)
                    return@withContext
                }
                // Each child of a city becomes a level "1" bean. Each child of that project
                // becomes a level "2" bean carrying the parent project's code and name, so
                // convertData can pair the two.
                val projectList = arrayListOf<ProjectBean>()
                val listData = treeModel.body
                if (listData != null) {
                    for (city in listData) {
                        city.children?.let { children ->
                            for (project in children) {
                                val projectEntity = ProjectBean(
                                    project.name ?: "",
                                    project.name,
                                    project.code ?: "",
                                    city.code,
                                    city.name ?: "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    city.name ?: "",
                                    "",
                                    "",
                                    "1",
                                    0.0,
                                    0.0,
                                    "",
                                    "",
                                    0.0,
                                    0.0,
                                    0
                                )
                                projectList.add(projectEntity)

                                project.children?.let { houseTypes ->
                                    for (houseType in houseTypes) {
                                        val houseTypeEntity = ProjectBean(
                                            houseType.name ?: "",
                                            houseType.name,
                                            project.code
                                                ?: (houseType.code ?: ""),
                                            city.code,
                                            city.name ?: "",
                                            "",
                                            project.code ?: "",
                                            project.name,
                                            houseType.code ?: "",
                                            city.name ?: "",
                                            "",
                                            "",
                                            "2",
                                            0.0,
                                            0.0,
                                            "",
                                            "",
                                            0.0,
                                            0.0,
                                            0
                                        )
                                        projectList.add(houseTypeEntity)
                                    }
                                }
                            }
                        }
                    }
                }
                // Called inside the IO block; convertData switches dispatchers itself for the
                // grouping work.
                convertData(context, projectList)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the general catch below does not swallow it and
            // start the database fallback.
            throw e
        } catch (e: Exception) {
            // Any other failure is printed and the data is reloaded from the database, so
            // ProjectFactory is still filled from the last stored data.
            e.printStackTrace()
            fetchProjectFromDatabase(context)
        }
    }

    /**
     * 项目基础信息加载
     * @param context Context 上下文
     */
    suspend fun loadProjects(context: Context) {
        // 优先从网络更新, 网络不可用时从数据库读取
        if (AppUtils.isNetworkConnected(context)) {
            // fetchProjectFromNet checks the connection again and returns without loading if it
            // has dropped since this check.
            fetchProjectFromNet(context)
        } else {
            fetchProjectFromDatabase(context)
        }
    }

}
