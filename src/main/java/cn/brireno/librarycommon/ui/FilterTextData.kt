/*
 * One filter chip: key is the label shown, and value says whether it is selected.
 */
package cn.brireno.librarycommon.ui

data class FilterTextData(val key: String, var value: Boolean = false)
