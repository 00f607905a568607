/*
 * Submits a pile check record from PileAddActivity as a suspend extension. It shows a loading
 * dialog and runs a validation check and the image upload on the IO dispatcher. It then builds a
 * PileCheckNote from the activity's fields and posts it as JSON through DataManager. The response
 * code decides the outcome: on two codes the local record and the collected file paths are removed
 * and the activity finishes with RESULT_OK, and on any other code it stays open. Exceptions go to
 * ResultManager.handleError, and the dialog is dismissed on every exit, including early returns.
 */
package cn.brireno.qc.ui.work.pile

import android.app.Activity
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.SPHelper
import com.google.gson.Gson
import com.brireno.librarydb.bean.pile.PileCheckNote
import com.brireno.librarydb.bean.pile.PileSectionUser
import com.brireno.librarydb.bean.pile.PileTypePoint
import kotlin.jvm.internal.Ref
import app.data.DataManager
import app.data.ResultManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun PileAddActivity.runSubmit() {
        try {
            showLoadingDialog("数据上传中...")

            val validate = withContext(Dispatchers.IO){ossValidateCoroutine()}

            // A false validation result ends the submit before any upload, and the finally block
            // still dismisses the dialog.
            if (!validate) {
                toast("图片服务配置错误，请重试！")
                return@runSubmit
            }

            //上传图片
            val remoteList = mutableListOf<String>()
            var uploadError = false

            // The BooleanRef lets submitPileCoroutine report failure from inside the IO block, and
            // its value is copied out to uploadError; the same call fills remoteList, whose paths
            // are deleted only after a 0000 or 3001 reply.
            withContext(Dispatchers.IO){val failed = Ref.BooleanRef(); submitPileCoroutine(failed, remoteList); uploadError = failed.element}

            if (uploadError) {
                toast("图片上传失败，请重试！")
                return@runSubmit
            }
            val pointList = mutableListOf<PileTypePoint>()
            // A null pileTypePoints sends an empty detailsPoint list rather than null.
            pileTypePoints?.let { pointList.addAll(it) }
            // These locals shadow the activity's checkUsers and copyUsers, and the converted
            // PileSectionUser lists go both into the note and to insertUser.
            val checkUsers = checkUsers
                .map {
                    PileSectionUser(
                        it.id,
                        it.name,
                        it.companyGuid,
                        it.companyName
                    )
                }.toMutableList()
            val copyUsers = copyUsers
                .map {
                    PileSectionUser(
                        it.id,
                        it.name,
                        it.companyGuid,
                        it.companyName
                    )
                }.toMutableList()
            // A missing pileType or typePath becomes an empty string, so those JSON fields are
            // never null.
            val note = PileCheckNote(
                id = remark,
                sectionId = sectionId,
                sectionName = sectionName,

                typeId = pileType?.id ?: "",
                typeName = pileType?.name ?: "",
                typePath = typePath ?: "",
                pileSn = contentBinding.pileSnTv.text.toString(),

                pointX = pointX,
                pointY = pointY,

                detailsPoint = pointList,
                acceptor = checkUsers,

                ccor = copyUsers,
                ownerId = SPHelper.getSP().userId,
                commitType = 1,

                banName = banName,
                banCode = banCode,
                drawing = drawing
            )

            val data = Gson().toJson(note)

            val body = data.toRequestBody(
                "application/json;charset=UTF-8".toMediaTypeOrNull()
            )

            val result = DataManager.getInstance(this).savePileDetail(body)
            if (result.code == "0000") {
                // pileId.toInt() throws on a non-numeric id, which skips the rest of this branch
                // and lands in the catch block.
                pileId?.let{
                    withContext(Dispatchers.IO){deleteByIdCoroutine(it.toInt())}
                }
                remoteList.forEach {
                    FileUtils.deleteFile(it)
                }

                insertUser(checkUsers, copyUsers)
                toast("提交成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else if (result.code == "3001") {
                pileId?.let {
                    withContext(Dispatchers.IO) {
                        deleteByIdCoroutineAlt(it.toInt())
                    }
                }
                remoteList.forEach {
                    FileUtils.deleteFile(it)
                }

                toast(result.message.toString())
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Any other code keeps the activity open and leaves the local record and files
                // untouched.
                toast("提交失败")
            }

        } catch (e:Exception){
            ResultManager.handleError(e, false)
        } finally {
            dismissLoadingDialog()
        }

    }
