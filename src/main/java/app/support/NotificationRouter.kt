/*
 * Turns a push notification's JSON extra into app behaviour. playTaskTipSound may play a tip
 * sound. handleNotificationClick reads the "category" field and opens the matching detail screen,
 * opens a web page, or broadcasts a material update. Each category is compared against a
 * QcCategory code in one if-else chain, and only the first match runs. Both methods parse the
 * extra themselves and swallow every exception, so malformed input leads to nothing happening
 * rather than a crash.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import cn.brireno.librarycommon.router.provider.WebProvider
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.net.data.NotificationUpdate
import cn.brireno.qc.ui.work.alone.AloneQstDetailActivity
import cn.brireno.qc.ui.work.check.ProblemDetailActivity
import cn.brireno.qc.ui.work.decorate.DecProblemDetailActivity
import cn.brireno.qc.ui.work.design.DesignDetailActivity
import cn.brireno.qc.ui.work.landscape.LspProblemDetailActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureDetailActivity
import cn.brireno.qc.ui.work.process.ProcessInterceptActivity
import cn.brireno.qc.ui.work.template.TemplateInterceptActivity
import cn.brireno.qc.utils.MediaPlayerManager
import cn.brireno.qc.utils.QcCategory
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import org.json.JSONObject

/**
* 通知消息路由
*/
object NotificationRouter {
    /** Its callers reach it as NotificationRouter.instance. */
    val instance get() = this


    /**
     * 播放通知音频
     */
    fun playTaskTipSound(context: Context, ext: String){
        try {
            // The extra must be a JSON object carrying a "sound" string; a missing key throws from
            // getString and lands in the outer catch.
            val json = JSONObject(ext)
            val sound = json.getString("sound")
            // Only the value "TaskTips.wav" plays anything, using the raw resource R.raw.voice;
            // any other value is ignored.
            when(sound){
                "TaskTips.wav" -> {
                    try {
                        val mediaPlayer: MediaPlayer? =
                            MediaPlayerManager.getInstance().getOrCreatePlayer(
                                context,
                                R.raw.voice
                            )
                        // A player that is already playing is left alone, so a burst of
                        // notifications does not restart the sound each time.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            return
                        }
                        /**
                         * 开始播放
                         */
                        mediaPlayer?.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.i("通知音频播放失败")
                    }
                }
            }
        } catch (e: Exception) {
            // Unparseable JSON from the caller is printed and dropped.
            e.printStackTrace()
        }
    }


    /**
     * 处理通知栏点击跳转
     */
    fun handleNotificationClick(context: Context, ext: String){
        try {
            // The whole extra is logged before parsing, so bad JSON still shows up in the log.
            L.i("点击通知，$ext")
            val jsonObject = JSONObject(ext)
            val category = jsonObject.getString("category")


            // Every branch that starts an activity sets FLAG_ACTIVITY_NEW_TASK, which Android
            // requires when the context used is not an Activity.
            if(category == QcCategory.GCJC.code){
                val stageCode = jsonObject.getString("stageCode")
                val ticketId = jsonObject.getString("ticketId")
                // ticketId arrives as a string, but this screen takes a Long under "questionId";
                // "1024" becomes 1024L. A non-numeric id throws NumberFormatException, which is
                // caught below, and no screen opens.
                val qstId = ticketId.toLong()
                /**
                 * 跳转至检查问题详情
                 */
                val intent = Intent(context, ProblemDetailActivity::class.java)
                intent.putExtra("questionId", qstId)
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", stageCode)
                intent.putExtra("category", category)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.JGJC.code){
                val stageCode = jsonObject.getString("stageCode")
                val ticketId = jsonObject.getString("ticketId")
                val qstId = ticketId.toLong()
                /**
                 * 跳转至景观检查问题详情
                 */
                val intent = Intent(context, LspProblemDetailActivity::class.java)
                intent.putExtra("questionId", qstId)
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", stageCode)
                intent.putExtra("category", category)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.ZSJC.code){
                val stageCode = jsonObject.getString("stageCode")
                val ticketId = jsonObject.getString("ticketId")
                val qstId = ticketId.toLong()
                /**
                 * 跳转至装饰检查问题详情
                 */
                val intent = Intent(context, DecProblemDetailActivity::class.java)
                intent.putExtra("questionId", qstId)
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", stageCode)
                intent.putExtra("category", category)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.FHCY.code){
                val stageCode = jsonObject.getString("stageCode")
                val ticketId = jsonObject.getString("ticketId")
                val qstId = ticketId.toLong()
                /**
                 * 跳转至问题详情
                 */
                val intent = Intent(context, AloneQstDetailActivity::class.java)
                intent.putExtra("qstId", qstId)
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", stageCode)
                intent.putExtra("category", category)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.CJCY.code){
                val stageCode = jsonObject.getString("stageCode")
                val ticketId = jsonObject.getString("ticketId")
                val qstId = ticketId.toLong()
                /**
                 * 跳转至问题详情
                 */
                val intent = Intent(context, AloneQstDetailActivity::class.java)
                intent.putExtra("qstId", qstId)
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", stageCode)
                intent.putExtra("category", category)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.ZXFX.code){
                L.i("匹配在线房修")
                // ticketId stays text here, so any string is placed unconverted in the URL's id
                // query parameter.
                val ticketId = jsonObject.getString("ticketId")

                // The web screen is reached through ARouter's WebProvider; if navigation returns
                // null, the ?. calls below skip the jump and nothing opens.
                val provider = ARouter.getInstance().navigation(WebProvider::class.java)

                /**
                 * 跳转至在线房修任务详情
                 */
                val mode = BuildConfigHelper.getMode()
                // The build mode picks the H5 host: release mode uses one host and every other
                // mode uses the other. The task-progress path and the id parameter are the same in
                // both.
                if (mode == BuildConfigHelper.MODE_RELEASE) {
                    val url =
                        "http://h5.portal.example/#/online-repair/task-progress?id=$ticketId"
                    L.i("转跳线上房修-$url")
                    provider?.jumpToWeb(context, "", url, true);
                } else {
                    val url =
                        "http://h5.site.example/#/online-repair/task-progress?id=$ticketId"
                    L.i("转跳线上房修-$url")
                    provider?.jumpToWeb(context, "", url, true);
                }
            }else if(category == QcCategory.SJXJ.code){
                val stageCode = jsonObject.getString("stageCode")
                val ticketId = jsonObject.getString("ticketId")
                /**
                 * 跳转至设计巡检任务详情
                 */
                val intent = Intent(context, DesignDetailActivity::class.java)
                // Unlike the branches above, ticketId is passed as a String rather than a Long,
                // and "network" is set to true.
                intent.putExtra("qstId", ticketId)
                intent.putExtra("network", true)
                intent.putExtra("stageCode", stageCode)
                intent.putExtra("category", category)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.CLDH.code || category == QcCategory.CLFH.code
                || category == QcCategory.CLYS.code || category == QcCategory.CLTH.code){
                /**
                 * 物料消息推送
                 */
                val providerGuid = jsonObject.getString("providerGuid") ?: ""
                val orderNo = jsonObject.getString("orderNo") ?: ""
                // Material categories open no screen. The order details are packed into a
                // NotificationUpdate, serialized with Gson and broadcast locally under
                // "material.Notifaction.update". Any receiver registered for that action through
                // BroadcastHelper gets the JSON in its "data" extra.
                val update = NotificationUpdate(category,
                    providerGuid, orderNo)
                BroadcastHelper.getInstance(context)
                    .sendText("material.Notifaction.update", Gson().toJson(update))
            }else if(category == QcCategory.ZXXJ.code){
                /**
                 * 在线巡检问题提醒
                 */
                val ticketId = jsonObject.getString("ticketId");
                // The patrol detail screen takes the raw ticketId string under "problemId".
                val intent = Intent(context, PatrolTemplateMeasureDetailActivity::class.java)
                intent.putExtra("problemId", ticketId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.GXYS.code){
                /**
                 * 工序验收提醒
                 */
                val ticketId = jsonObject.getString("ticketId");
                // QcCategory.GXYS and QcCategory.GXYS_ISSUE open the same ProcessInterceptActivity
                // with "detailId"; only type differs, 1 here and 2 in the issue branch.
                val intent = Intent(context, ProcessInterceptActivity::class.java)
                intent.putExtra("detailId", ticketId);
                intent.putExtra("type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.GXYS_ISSUE.code){
                /**
                 * 工序验收下发提醒
                 */
                val ticketId = jsonObject.getString("ticketId");
                val intent = Intent(context, ProcessInterceptActivity::class.java)
                intent.putExtra("detailId", ticketId);
                intent.putExtra("type", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.YBYS.code){
                /**
                 * 样板验收提醒
                 */
                val ticketId = jsonObject.getString("ticketId");
                // QcCategory.YBYS and QcCategory.YBYS_ISSUE mirror the process pair on
                // TemplateInterceptActivity: type is 1 here and 2 in the issue branch.
                val intent = Intent(context, TemplateInterceptActivity::class.java)
                intent.putExtra("detailId", ticketId);
                intent.putExtra("type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }else if(category == QcCategory.YBYS_ISSUE.code){
                /**
                 * 样板验收下发提醒
                 */
                val ticketId = jsonObject.getString("ticketId");
                val intent = Intent(context, TemplateInterceptActivity::class.java)
                intent.putExtra("detailId", ticketId);
                intent.putExtra("type", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }catch (e: Exception){
            // A category that matches no branch falls through silently. Any parse error, missing
            // key or failed startActivity ends up here and is only printed.
            e.printStackTrace()
        }
    }

}
