/*
 * Screen that only supplies its layout and does nothing in init.
 */
package cn.brireno.qc.ui.work.check

import cn.brireno.librarycommon.base.BaseActivity
import cn.brireno.qc.R

class QuestionCheckItemActivity:BaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_question_check_list
    }

    override fun init() {

    }
}
