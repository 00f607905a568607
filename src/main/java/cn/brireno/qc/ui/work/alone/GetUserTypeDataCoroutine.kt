package cn.brireno.qc.ui.work.alone

import com.brireno.librarydb.bean.alone.AloneQuestionBean

/**
 * The question detail screen and the question it shows, handed to the bottom-bar actions that
 * AloneQstDetailActivity.getUserTypeData wires for the viewer's role.
 */
class GetUserTypeDataCoroutine(val activity: AloneQstDetailActivity, val bean: AloneQuestionBean)
