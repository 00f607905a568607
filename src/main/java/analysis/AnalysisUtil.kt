/*
 * Turns downloaded JSON files into Room rows for one stage: building data with its house-type
 * image URLs, or one inspection batch with its checklist, providers, people and rooms.
 * analysisBuilding reads the building file, compares the image URLs in it with those already
 * stored, rewrites the stage's tables through insertBuildJson and returns download tasks only for
 * images not yet stored. analysisTest builds every row in memory first, then swaps old rows for
 * new ones in one transaction. Both delete the source file after a successful import.
 */
package analysis

import android.content.Context
import android.os.Environment
import androidx.room.withTransaction

import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.utils.L

import com.brireno.librarydb.bean.batches.BatchesAndRoomBean
import com.brireno.librarydb.bean.batches.BatchesBean
import com.brireno.librarydb.bean.batches.BatchesFormBean
import com.brireno.librarydb.bean.batches.ProviderBean
import com.brireno.librarydb.bean.batches.TestItems
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.building.BasicsBean
import com.brireno.librarydb.bean.building.BuildingJsonBean
import com.brireno.librarydb.bean.building.UrlBean

import java.io.File

object AnalysisUtil {

    /*** 解析楼栋信息*/
    suspend fun analysisBuilding(
        basics: BasicsBean,
        key: String,
        path: String,
        context: Context
    ): ArrayList<MultipleData>? {

        // Download tasks handed back to the caller; this stays empty when the parser returns null,
        // which is not the same result as the null returned for a missing file or an error.
        val urlBeans = ArrayList<MultipleData>()
        val file = File(path)

        try {
            L.i("--- analysisBuilding $path")
            if (!file.exists()) {
                return null
            }
            //解析楼栋
            val buildingJson = BuildingFileParser.readBuildingJson(file, basics.stageCode)
            // A null parse skips all database work, but the file is still deleted below and an
            // empty list is returned.
            if(buildingJson != null) {
                val urls = ArrayList<UrlBean>()
                buildingJson.houseTypes?.forEach {
                    val imageUrl = it.imageUrl
                    if (!imageUrl.isNullOrEmpty()) {
                        // Pieces are not trimmed, so "a.png, b.png" stores " b.png" with a leading
                        // space as its own URL.
                        val split = imageUrl.split(",")
                        split.forEach { url ->
                            urls.add(UrlBean(it.stageCode, url, null))
                        }
                    }
                }
                //在保存新的数据之前需要删除掉旧的背景图
                val libraryDatabase = DatabaseProvider.getInstance(context)
                val urlApi = libraryDatabase.urlDao()
                // Diff example: stored {a, b}, file gives "b,c,c". b is taken out of urls (every
                // copy of it) and kept, a goes to needDeleteUrlBeans, and urls ends as [c, c].
                val queryUrls = urlApi.queryUrlsByUnit(basics.stageCode)
                val needDeleteUrlBeans = ArrayList<UrlBean>()
                for (urlBean in queryUrls) {
                    if (urls.any { it.url == urlBean.url }) {
                        //如果包含则删除新的urls中对应item；删除需要按照实体删除，删除参数构造的UrlBean
                        urls.removeAll { it.url == urlBean.url }
                    } else {
                        needDeleteUrlBeans.add(urlBean)
                    }
                }
                urlApi.saveUrls(needDeleteUrlBeans)
                // fileName is used as a local path; the downloaded images of URLs that are no
                // longer referenced are removed from disk.
                for (item in needDeleteUrlBeans) {
                    val fileName = item.fileName
                    if (!fileName.isNullOrEmpty()){
                        val file = File(fileName)
                        if (file.isFile && file.exists()) {
                            file.delete()
                        }
                    }
                }
                //去除重复的url
                val urlBeanSet = HashSet<String>()
                // Keeps the first occurrence of each URL in file order, so the example above ends
                // with copy = [c].
                val copy = ArrayList<UrlBean>()
                for (url in urls) {
                    if (urlBeanSet.add(url.url)) {
                        copy.add(url)
                    }
                }
                //插入楼栋文件
                insertBuildJson(context, path, buildingJson, basics, copy)
                // Must run after insertBuildJson, which deletes every URL row of the stage; this
                // puts back the stored rows still referenced (b in the example), together with
                // their saved fileName.
                urlApi.replaceUrls(queryUrls.filterNot { it in needDeleteUrlBeans })
                //处理新增
                for ((index, item) in copy.withIndex()) {
                    // Each new image goes to house/<stageCode>/ under the app's external Downloads
                    // directory. Its name is the current millisecond time and the image's index, with
                    // "png" when the URL ends in png and "jpg" otherwise, so a ".webp" URL is saved
                    // as ".jpg".
                    urlBeans.add(
                        MultipleData(
                            item.url,
                            "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/house/${basics.stageCode}/",
                            "${System.currentTimeMillis()}_$index.${if(item.url.endsWith("png")) "png" else "jpg"}"
                        )
                    )
                }
                //设置状态
                val batches = DatabaseProvider.getInstance(context).aloneBatchesDao().queryBatches(key)
                // Every batch returned for key is flagged and saved one by one, and only after the
                // building data is in place.
                batches.forEach {
                    it.isDisposeQst = true
                    DatabaseProvider.getInstance(context).aloneBatchesDao().updateBatch(it)
                }
            }
        } catch (e: Exception) {
            // Any failure returns null, so this path skips the delete below; the file may still be
            // gone if insertBuildJson had already reached its own delete.
            L.e("building $e")
            return null
        }
        // A failed delete is ignored. After insertBuildJson has run, the file is usually already
        // gone, and delete then just returns false.
        try {
            //无论删除是否成功，比影响逻辑
            file.delete()
        } catch (throwable: Exception) {
        }

        return urlBeans
    }

    /*** 解析检测*/
    suspend fun analysisTest(
        batches: BatchesBean,
        category: String,
        file: File?,
        context: Context
    ) {
        try {
            // A null or missing file is only logged: no database change and no error reported.
            if(file != null && file.exists()) {
                val readBatches = BuildingFileParser.readBatches(file, batches.stage_code ?:"")
                // An unreadable file is left on disk and nothing is written.
                if(readBatches == null) {
                    return
                }
                //如果batches没有冗余ckId，补充
                if (batches.check_list_id.isNullOrEmpty()) {
                    batches.check_list_id = readBatches.ckList?.ckId
                }
                //插入服务商
                val providerBeans: ArrayList<ProviderBean> = ArrayList<ProviderBean>()
                // Providers with a null or empty GUID are dropped, so no user can be matched to
                // them below.
                readBatches.providerList?.forEach {
                    if (!it.providerGuid.isNullOrEmpty()) {
                        providerBeans.add(
                            ProviderBean(
                                it.providerGuid!!,
                                it.providerName,
                                batches.batchId,
                                it.category ?: category
                            )
                        )
                    }
                }
                //插入模板
                val buildBatchesFormBean =
                    BatchesFormBean(
                        readBatches.ckList?.ckId ?: "",
                        readBatches.ckList?.ckName ?: "",
                        category,
                        batches.stage_code ?: ""
                    )
                //插入检测项
                val testItems: ArrayList<TestItems> = ArrayList<TestItems>()
                // Null fields fall back to "" (id, code), 0 (sort) or the method's category.
                readBatches.ckList?.ckItemList?.forEach {
                    testItems.add(
                        TestItems(
                            it.id ?: "",
                            it.code ?: "",
                            batches.check_list_id ?: "",
                            it.parentId,
                            it.name,
                            it.level,
                            it.writeOffDays,
                            it.sort ?: 0,
                            batches.batchId,
                            it.category ?: category
                        )
                    )
                }
                //插入人员
                val testPeopleBeans: ArrayList<TestPeopleBean> = ArrayList()
                readBatches.userList?.forEach {
                    // Looks up the provider name among the providers kept above; with no match (or
                    // a null user GUID), providerName becomes "".
                    var filter = providerBeans.filter { bean ->
                        bean.providerGuid == (it.providerGuid ?: "")
                    }
                    testPeopleBeans.add(
                        TestPeopleBean(
                            it.category ?: category,
                            batches.stage_code ?: "",
                            batches.check_list_id ?: "",
                            "${it.roleType}",
                            it.realName ?: "",
                            it.userId ?: "",
                            it.userCode ?: "",
                            it.providerGuid ?: "",
                            filter.firstOrNull()?.providerName ?: "",
                            it.orgId ?: "",
                            it.position ?: ""
                        )
                    )
                }

                // 插入检测批次与房间的关联
                // 创建新的 ArrayList
                val batchesAndRoomBeans = ArrayList<BatchesAndRoomBean>()

                // All rows are built in memory before any delete, so an exception while building
                // them leaves the existing data untouched. After that, old rows are deleted and
                // replaced in one transaction, so a failed write restores them.
                readBatches.roomCodeList?.forEach {
                    batchesAndRoomBeans.add(BatchesAndRoomBean(batches.batchId, it))
                }

                // The deletes use different keys: forms and people by stage_code and category,
                // items and providers by batchId and category, room links by batchId alone. The
                // saves then write the batch, including any check_list_id filled above.
                DatabaseProvider.getInstance(context).withTransaction {
                    // 更新批次的category
                    DatabaseProvider.getInstance(context).batchesApi().updateBatch(
                        batches.batchId,
                        category
                    )
                    // 删除模板
                    DatabaseProvider.getInstance(context).batchesFormApi().removeForm(
                        batches.stage_code ?: "",
                        category
                    )
                    // 删除检测项
                    DatabaseProvider.getInstance(context).testItemApi().deleteTestItems(
                        batches.batchId,
                        category
                    )
                    // 删除人员
                    DatabaseProvider.getInstance(context).testPeopleApi().deleteTestPeople(
                        batches.stage_code ?: "",
                        category
                    )
                    // 删除服务商
                    DatabaseProvider.getInstance(context).providerApi().deleteProviders(
                        batches.batchId,
                        category
                    )
                    // 删除批次与房间的关联
                    DatabaseProvider.getInstance(context).batchesAndRoomApi().removeBatch(
                        batches.batchId
                    )
                    // 更新批次
                    DatabaseProvider.getInstance(context).batchesApi().saveBatches(
                        arrayListOf(
                            batches
                        )
                    )
                    // 更新服务商
                    DatabaseProvider.getInstance(context).providerApi().saveProviders(providerBeans)
                    // 更新模板
                    DatabaseProvider.getInstance(context).batchesFormApi().saveBatchForms(
                        arrayListOf(
                            buildBatchesFormBean
                        )
                    )
                    // 更新检测项
                    DatabaseProvider.getInstance(context).testItemApi().saveTestItems(testItems)
                    // 更新人员
                    DatabaseProvider.getInstance(context).testPeopleApi().saveTestPeople(
                        testPeopleBeans
                    )
                    // 更新批次与房间的关联
                    DatabaseProvider.getInstance(context).batchesAndRoomApi().saveBatchesAndRooms(
                        batchesAndRoomBeans
                    )
                }
                //删除文件
                file.delete()
            } else {
                L.i("下载文件为空")
            }

        } catch (e: Exception) {
            // Errors are logged and swallowed. The caller cannot tell success from failure, and
            // the file stays on disk.
            L.e("analysisTest error $e")
        }
    }

    /**
     * Replaces all stored building data of basics.stageCode with buildingJson. It runs outside a
     * transaction, so an exception partway leaves the stage partly cleared and propagates to
     * analysisBuilding's catch.
     */
    private suspend fun insertBuildJson(
        context: Context,
        path: String,
        buildingJson: BuildingJsonBean,
        basics: BasicsBean,
        copy: List<UrlBean>
    ) {
        val stageCode = basics.stageCode
        // All four tables are cleared first. Lists in the JSON that are null or empty are not
        // saved, so the stage ends up with no rows of that kind.
        DatabaseProvider.getInstance(context).buildingDao().deleteBuilding(stageCode)
        DatabaseProvider.getInstance(context).houseDao().deleteHouse(stageCode)
        DatabaseProvider.getInstance(context).roomDao().deleteRoom(stageCode)
        DatabaseProvider.getInstance(context).unitDao().deleteUnits(stageCode)
        //插入单元楼
        if (!buildingJson.units.isNullOrEmpty()) {
            DatabaseProvider.getInstance(context).unitDao().saveUnits(buildingJson.units)
        }
        //插入户型图
        if (!buildingJson.houseTypes.isNullOrEmpty()) {
            DatabaseProvider.getInstance(context).houseDao().saveHouses(buildingJson.houseTypes)
        }
        //插入房间
        if (!buildingJson.rooms.isNullOrEmpty()) {
            DatabaseProvider.getInstance(context).roomDao().saveRooms(buildingJson.rooms)
        }
        if (!buildingJson.bans.isNullOrEmpty()) {
            DatabaseProvider.getInstance(context).buildingDao().saveBuildings(buildingJson.bans)
        }
        // Basics are replaced by delete then save for the same stageCode.
        DatabaseProvider.getInstance(context).basicsDao().deleteBasics(stageCode)
        DatabaseProvider.getInstance(context).basicsDao().saveBasics(basics)
        // Removes every URL row of the stage, including ones the caller kept; analysisBuilding
        // restores those afterward. Rows in copy are saved with a null fileName.
        DatabaseProvider.getInstance(context).urlDao().deleteUrls(stageCode)
        if (!copy.isNullOrEmpty()) {
            DatabaseProvider.getInstance(context).urlDao().replaceUrls(copy)
        }
        // The file at path is deleted here, before analysisBuilding creates its download tasks.
        val removeFile = File(path)
        //删除文件
        if (removeFile.exists()) removeFile.delete()
    }
}
