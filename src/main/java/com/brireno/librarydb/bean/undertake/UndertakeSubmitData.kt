/*
 * Holds one pending problem action for a room: who submits it, where, which action it is, and the
 * stored request JSON with its pictures. toUndertakeProblemResponse turns this into a display copy
 * marked as not yet synchronized, and sets its status from submitType. When adding a problem and
 * no copy exists yet, it builds that copy by parsing the request. Setting problemRequestError also
 * copies id and the error onto that copy, so id should be assigned before the error.
 */
package com.brireno.librarydb.bean.undertake

import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.TimeUtils

data class UndertakeSubmitData(
    val userId: String,
    val companyId: String,
    val batchId: String,
    val buildCode: String,
    val unitCode: String,
    val roomCode: String,
    val submitType: Int = typeAddProblem,
    var problemId: String? = null,
    var problemPictures: List<String>? = null,
    var problemRequest: String? = null,
    var problemCopy: UndertakeProblemResponse? = null
) {
    var id: Long = 0

    //问题提交失败信息
    var problemRequestError: String? = null
        set(value) {
            // The copy is only written when problemCopy is non-null; otherwise only the backing
            // field changes.
            problemCopy?.submitDataId = id
            problemCopy?.submitDataRequestError = value
            field = value
        }

    /**
     * Passes empty strings for buildCode and unitCode, and requires non-null problemId, pictures
     * and request.
     */
    constructor(
        userId: String,
        companyId: String,
        batchId: String,
        roomCode: String,
        submitType: Int,
        problemId: String,
        problemPictures: List<String>,
        problemRequest: String,
        problemCopy: UndertakeProblemResponse? = null
    ) : this(userId, companyId, batchId, "", "", roomCode,
        submitType, problemId, problemPictures, problemRequest, problemCopy)

    fun toUndertakeProblemResponse(): UndertakeProblemResponse? {
        // typeCheckPass and any other value have no branch, so for them only isSubmitData is
        // changed below.
        when (submitType) {
            typeAddProblem -> {
                val problem = GsonUtil.fromJson(problemRequest, UndertakeRequestSubmitProblem::class.java)
                // An existing copy is kept as is, and only its status fields are refreshed below;
                // a new copy is built only when the request parsed to non-null.
                if (problemCopy == null && problem != null) {
                    // local copy built from the stored request until it is synchronized
                    problemCopy = UndertakeProblemResponse(
                        problem.banCode,
                        problem.checkBatchId,
                        "",
                        "",
                        problem.checkSign,
                        "",
                        "",
                        problem.ckItemId,
                        problem.ckItemName,
                        problem.ckOneId,
                        problem.ckOneName,
                        "",
                        problem.ckTwoName,
                        "",
                        problem.content,
                        TimeUtils.format(problem.addTime),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "-1",
                        false,
                        "",
                        "",
                        "",
                        problem.isInform,
                        0L,
                        problem.offDate,
                        arrayListOf(),
                        "",
                        "",
                        "",
                        "",
                        problem.providerName,
                        "",
                        "",
                        "",
                        "",
                        "50",
                        "待同步",
                        problemPictures ?: arrayListOf(),
                        "",
                        "",
                        TimeUtils.format(problem.addTime),
                        0,
                        0
                    )
                }
                // For example, isInform true gives status "50"; false or an unparsed request gives
                // "5500", even for a copy that was passed in.
                problemCopy?.status = if (problem != null && problem.isInform) "50" else "5500"
                problemCopy?.statusName = if (problem != null && problem.isInform) "待整改（待同步）" else "已提交（待同步）"
            }
            typeRectifyComplete -> {
                problemCopy?.status = "53"
                problemCopy?.statusName = "已整改（待同步）"
            }
            typeReviewPass -> {
                problemCopy?.status = "51"
                problemCopy?.statusName = "已通过（待同步）"
            }
        }
        // This flag is set for every submitType; when no copy exists, the method returns null.
        problemCopy?.isSubmitData = true
        return problemCopy
    }

    companion object {
        /**
         * These are the values of submitType, whose default is typeAddProblem.
         */
        const val typeAddProblem = 0
        const val typeCheckPass = 1
        const val typeRectifyComplete = 2
        const val typeReviewPass = 3
    }
}
