/*
 * A click callback for list positions, with two no-op overloads that implementers may override.
 */
package cn.brireno.librarycommon.ui

interface OnItemClickListener {
    fun onItemClick(position: Int) {}
    fun onItemClick(position: Int, flag: Boolean) {}
}
