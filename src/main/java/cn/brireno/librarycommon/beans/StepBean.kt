/*
 * Data class with a fixed id and name, mutable axes, and status defaulting to 2.
 */
package cn.brireno.librarycommon.beans

data class StepBean(val id: String, val name: String, var xAxis:Int, var yAxis:Int,var status:Int=2)
