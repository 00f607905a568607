/*
 * Lets the user enter a new progress value and a remark for a work face bean supplied by the
 * caller, then sends it to the server. The caller starts the screen through start, which parcels
 * the bean under "work", and init reads it back into workFaceAddBean. A TextWatcher trims the
 * progress field as the user types. The OK button runs validateInput, which checks the number
 * against the bean's current progress, writes progress and remark into that same bean and calls
 * getCall. getCall posts the bean as JSON and, when the response is accepted, returns RESULT_OK
 * and closes.
 */
package cn.brireno.qc.ui.work.workface

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.data.DataManager
import app.data.ResultManager
import app.support.AppUtils2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.WorkFaceAddBean
import com.google.gson.Gson
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class WorkFaceAddActivity : AppBaseActivity() {

    companion object {

        /**
         * 启动方法
         *
         * @param context 上下文对象
         */
        @JvmStatic
        fun start(context: Activity,workFaceAddBean: WorkFaceAddBean,requestCode: Int) {
            val intent = Intent(context, WorkFaceAddActivity::class.java)
            val bundle = Bundle()
            // The key "work" must match the one init reads the bean back with.
            bundle.putParcelable("work",workFaceAddBean)
            intent.putExtras(bundle)
            // Only a successful save in getCall calls setResult, so the caller's requestCode sees
            // RESULT_OK only after the server accepted the change.
            context.startActivityForResult(intent,requestCode)
        }
    }

    /**
     * Null until init reads the extra; validateInput overwrites its progress and remark in place
     * before getCall serializes it.
     */
    private var workFaceAddBean : WorkFaceAddBean? = null

    override fun init() {

        val titleBar = findViewById<TitleBar>(R.id.titleBarLayout)
        titleBar.setTitle(getString(R.string.tv_add_schedule_workface))

        val intent = intent
        val bundle = intent.extras
        workFaceAddBean = bundle?.getParcelable("work")

        setBackEnable(titleBar)
        //限制小数点位数
        findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // setText below fires this watcher again, so the final character keeps being removed
            // until the AppUtils2 check accepts the text or it becomes empty. Text containing a
            // dot is checked with isValidPrice, and text without one with isPercentage.
            override fun afterTextChanged(p0: Editable?) {
                val string = findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).text.toString()
                if (string.isNotEmpty()) {
                    if (string.contains(".")) {
                        if (!AppUtils2.instance.isValidPrice(string)) {
                            findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).setText(string.substring(0, string.length - 1))
                            // 将光标移动到最后
                            findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).setSelection(string.length - 1)
                        }
                    } else {
                        if (!AppUtils2.instance.isPercentage(string)) {
                            findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).setText(string.substring(0, string.length - 1))
                            // 将光标移动到最后
                            findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).setSelection(string.length - 1)
                        }
                    }
                }
            }
        })
    }

    override fun initOnClickerListener() {
        super.initOnClickerListener()
        findViewById<TextView>(R.id.tvOk).setOnClickListenerWithTrigger {
            validateInput()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_work_face_add
    }

    private fun validateInput() {
        val string = findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).text.toString()
        if (string.isEmpty()) {
            showToast("请输入进度")
            return
        }
        try {
            val progress = string.toDouble()
            val oldProgress = workFaceAddBean?.progress!!
            // The new value may equal the current one but not fall below it: with a current
            // progress of 40, input 35 is rejected and 40 is accepted.
            if (progress < oldProgress) {
                showToast("新进度不得小于当前进度")
                return
            }
            val reason = findViewById<EditText>(R.id.edtDescribeWorkFaceAdd).text.toString()
            // The caller's bean is changed in place, so getCall sends these two values together
            // with every other field it already had.
            workFaceAddBean?.progress = progress
            workFaceAddBean?.remark = reason
            getCall()
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("输入有误，请重新输入")
            findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).setText("")
        }
    }

    private fun getCall() {
        // The request runs in a coroutine started on the activity's own scope.
        launch {
            try {
                val requestBody =
                    RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), Gson().toJson(workFaceAddBean))
                val apiService = DataManager.ApiServiceCompanion.getInstance(this@WorkFaceAddActivity)
                val response: ResponseModel<Any> = apiService.saveWorkProgress(requestBody)
                // The activity reports RESULT_OK and finishes only when checkResult accepts the
                // response; otherwise it stays open for another attempt.
                if (ResultManager.instance.checkResult(response, true)) {
                    showToast("新增成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            } catch (e: Exception) {
                // Any failure while building or sending the request goes to
                // ResultManager.handleError and leaves the screen open.
                ResultManager.instance.handleError(e)
                e.printStackTrace()
            }
        }
    }


}
