/*
 * Single-method callback passed as the listener to WebProvider.jumpToWebWithChooseProject.
 */
package cn.brireno.librarycommon.router.provider

interface StatementProjectClicker {

    fun onStatementProjectClicker()
}
