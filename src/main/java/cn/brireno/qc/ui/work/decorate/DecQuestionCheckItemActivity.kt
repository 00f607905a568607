/*
 * Shows the activity_question_check_list layout and adds no behaviour, since init is empty.
 */
package cn.brireno.qc.ui.work.decorate

import cn.brireno.librarycommon.base.BaseActivity
import cn.brireno.qc.R

class DecQuestionCheckItemActivity : BaseActivity() {

    override fun getLayoutID() = R.layout.activity_question_check_list

    override fun init() {

    }
}
