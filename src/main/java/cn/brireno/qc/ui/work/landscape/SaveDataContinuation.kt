/*
 * Writes the current record on the IO dispatcher through SaveDataInnerContinuation, then picks
 * what the activity does next. With finish set, or with no network, the activity ends with
 * RESULT_OK (-1) and a type extra. Otherwise the draft and question built on IO are passed to
 * activity.saveDraft.
 */
package cn.brireno.qc.ui.work.landscape

import android.content.Intent
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.QuestionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

//保存草稿
internal class SaveDataContinuation(
    val activity: LspQstRecordActivity, val labelRef: Ref.ObjectRef<String>,
    val finish: Boolean
) {

    suspend fun run() {
        var draftRef = Ref.ObjectRef<DraftQuestionBean>()
        var questionRef = Ref.ObjectRef<QuestionBean>()

        // The inner step fills draftRef and questionRef. They are read only after withContext
        // returns, so both values are in place by then.
        withContext(Dispatchers.IO) {
            SaveDataInnerContinuation(activity,labelRef,draftRef,questionRef,finish).run()
        }

        if (finish) {////保存问题
            activity.toast("问题保存成功")
            val intent = Intent()
            intent.putExtra("type", 1)
            activity.setResult(-1,intent)
            activity.finish()
        }else{
            if(!AppUtils.isNetworkConnected(activity.baseContext)){//断网情况下提交
                activity.toast("问题保存成功")
                val intent = Intent()
                // Offline, type is 3 in edit mode and 2 otherwise. The finish branch above always
                // sends 1.
                intent.putExtra("type", if (activity.editMode) 3 else 2)
                activity.setResult(-1,intent)
                activity.finish()
            }else{
                //提交到服务器
                activity.saveDraft(draftRef.element,questionRef.element)
            }
        }

    }
}
