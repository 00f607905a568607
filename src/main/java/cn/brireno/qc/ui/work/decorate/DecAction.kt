/*
 * Declares five constants with no fields or methods of their own.
 */
package cn.brireno.qc.ui.work.decorate

enum class DecAction {
    DISPATCH, MODIFY, CLOSE, RE_MODIFY, FINISH
}
