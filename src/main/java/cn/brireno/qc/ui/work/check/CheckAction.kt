/*
 * Declares five fixed action values: dispatch, modify, close, re-modify and finish.
 */
package cn.brireno.qc.ui.work.check

enum class CheckAction {
    DISPATCH, MODIFY, CLOSE, RE_MODIFY, FINISH
}
