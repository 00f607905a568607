/*
 * Callback for an action on a list item and its adapter position.
 */
package cn.brireno.qc.ui.work.undertake.adapter

interface OnItemActionListener<T> {
    fun onItemAction(item:T,position:Int)
}
