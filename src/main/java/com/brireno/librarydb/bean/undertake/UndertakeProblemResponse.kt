/*
 * Holds one problem record with its rectification logs, image lists, status fields and deadline
 * data, plus several mutable properties declared in the class body. The constructor properties
 * feed the data-class equals, hashCode, toString and copy, and id, status and statusName can be
 * reassigned after construction.
 */
package com.brireno.librarydb.bean.undertake

data class UndertakeProblemResponse (
    val banCode: String,
    val batchId: String,
    val batchName: String,
    val bearingType: String,
    val checkSign: String,
    val checkType: String,
    val ckDescName: String,
    val ckItemId: String,
    val ckItemName: String?,
    val ckOneId: String?,
    val ckOneName: String?,
    val ckTwoId: String?,
    val ckTwoName: String?,
    val complateDate: String?,
    val content: String,
    val createDate: String,
    val creator: String,
    val creatorId: String,
    val creatorName: String,
    val dutyUserId: String,
    val dutyUserName: String,
    var id: String,
    val ifExpire: Boolean,
    val img: String?,
    val importance: String,
    val importanceName: String,
    val isInform: Boolean,
    val lastUpdateTime: Long,
    val offDate: String,
    val orderLogs: List<UndertakeProblemLog>,
    val processorCode: String?,
    val processorId: String?,
    val processorName: String?,
    val providerGuid: String?,
    val providerName: String?,
    val roomCode: String,
    val roomName: String,
    val sn: String,
    val stageCode: String,
    var status: String,
    var statusName: String,
    val orderImg: List<String>,
    val title: String,
    val unit: String,
    val updateDate: String,
    val writeOffDays: Int,
    val returnNum: Int)
    {

    /**
     * Body properties are outside the data-class equality and hashing, so two records with equal
     * constructor values compare equal whatever these hold. copy() also resets every one of them
     * to its initializer.
     */
    var localId: Long = 0

    var localType: Int? = null

    var submitDataRequestError: String? = null

    var submitDataId: Long? = null

    var isSubmitData = false

    var isAssigned = false

    var assignedUser: String = ""

    var isSelected = false
}
