/*
 * Declares five fixed action constants: dispatch, modify, close, re-modify and finish.
 */
package cn.brireno.qc.ui.work.landscape

enum class LspAction{
    DISPATCH, MODIFY, CLOSE, RE_MODIFY, FINISH
}
