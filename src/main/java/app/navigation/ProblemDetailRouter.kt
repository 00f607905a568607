/*
 * Opens the detail screen for a quality-check problem, choosing the target activity by comparing
 * the category string with QcCategory codes. Some categories get an explicit Intent with extras
 * built here and started with FLAG_ACTIVITY_NEW_TASK. Others hand off to the target activity's
 * start helper and return early, which skips that launch. An unknown category opens nothing.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import cn.brireno.qc.ui.work.alone.AloneQstDetailActivity
import cn.brireno.qc.ui.work.check.ProblemDetailActivity
import cn.brireno.qc.ui.work.decorate.DecProblemDetailActivity
import cn.brireno.qc.ui.work.design.DesignDetailActivity
import cn.brireno.qc.ui.work.landscape.LspProblemDetailActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureDetailActivity
import cn.brireno.qc.ui.work.process.ProcessInterceptActivity
import cn.brireno.qc.ui.work.template.TemplateInterceptActivity
import cn.brireno.qc.utils.QcCategory

/**
 * 描述：问题详情跳转器
 * 统一处理不同质检类型的问题详情页面跳转逻辑
 */
class ProblemDetailRouter {
    /**
     * 跳转到问题详情页面
     * @param context 上下文
     * @param stageCode 阶段编码
     * @param category 质检分类
     * @param id 问题ID
     */
    fun openProblemDetail(
        context: Context,
        stageCode: String,
        category: String,
        id: String
    ) {
        // One of the branches below fills this Intent; it is used only by branches that fall
        // through to the end of the method.
        val intent = Intent()
        // For these first three categories the id is sent as a Long, so a non-numeric id makes
        // toLong throw NumberFormatException before anything starts.
        if (category == QcCategory.GCJC.code) {
            intent.setClass(context, ProblemDetailActivity::class.java)
            intent.putExtra("questionId", id.toLong())
            intent.putExtra("type", 1)
            intent.putExtra("stageCode", stageCode)
            intent.putExtra("category", category)
        } else if (category == QcCategory.JGJC.code) {
            intent.setClass(context, LspProblemDetailActivity::class.java)
            intent.putExtra("questionId", id.toLong())
            intent.putExtra("type", 1)
            intent.putExtra("stageCode", stageCode)
            intent.putExtra("category", category)
        } else if (category == QcCategory.ZSJC.code) {
            intent.setClass(context, DecProblemDetailActivity::class.java)
            intent.putExtra("questionId", id.toLong())
            intent.putExtra("type", 1)
            intent.putExtra("stageCode", stageCode)
            intent.putExtra("category", category)
        } else if (category == QcCategory.FHCY.code) {
            // These two categories open the same activity and pass the id unchanged, as a string
            // under qstId.
            intent.setClass(context, AloneQstDetailActivity::class.java)
            intent.putExtra("qstId", id)
            intent.putExtra("type", 1)
            intent.putExtra("stageCode", stageCode)
            intent.putExtra("category", category)
        } else if (category == QcCategory.CJCY.code) {
                intent.setClass(context, AloneQstDetailActivity::class.java)
                intent.putExtra("qstId", id)
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", stageCode)
                intent.putExtra("category", category)
            } else if (category == QcCategory.SJXJ.code) {
                // Design items pass a network flag instead of the type extra.
                intent.setClass(context, DesignDetailActivity::class.java )
                intent.putExtra("qstId", id)
                intent.putExtra("network",true)
                intent.putExtra("stageCode", stageCode)
                intent.putExtra("category", category)
            } else if (category == QcCategory.ZXXJ.code) {
                // The start helpers build and launch their own Intents, so the return skips the
                // launch at the end.
                PatrolTemplateMeasureDetailActivity.start(context,id)
                return
            } else if (category == QcCategory.GXYS.code) {
                ProcessInterceptActivity.start(context, id, stageCode, 1)
                return
            } else if (category == QcCategory.GXYS_ISSUE.code) {
                // Issue variants differ only in the last argument: 1 for the base category and 2
                // for the issue one, and the same holds for YBYS and YBYS_ISSUE below.
                ProcessInterceptActivity.start(context, id, stageCode, 2)
                return
            } else if (category == QcCategory.YBYS.code || category == QcCategory.YBYS_ISSUE.code) {
                TemplateInterceptActivity.start(context, id,stageCode,if(category == QcCategory.YBYS.code) 1 else 2)
                return
            }
        else {
            // No match, so return without starting anything.
            return
        }

        // This assigns the flags rather than adding to them; NEW_TASK lets startActivity run from
        // a Context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
