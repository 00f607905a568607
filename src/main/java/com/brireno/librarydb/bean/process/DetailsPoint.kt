/*
 * Immutable record of an annotated point on a flow detail item, holding comment text, picture data
 * and creator and updater information.
 */
package com.brireno.librarydb.bean.process

/**
 * Only createUserId is declared nullable; every other property is a non-null String.
 */
data class DetailsPoint(
        /*批注*/
        val comment: String,
        /*创建时间 */
        val createDate: String,
        /*创建人 */
        val createUser: String,
        /*创建人id */
        val createUserId: String?,
        /*分项id */
        val detailId: String,
        /*流程id */
        val flowId: String,
        val id: String,
        /*图片Base64不为空 */
        val picture: String,
        /*点id */
        val pointId: String,
        /*remark */
        val remark: String,
        /*title */
        val title: String,
        /*updateUser */
        val updateUser: String

)
