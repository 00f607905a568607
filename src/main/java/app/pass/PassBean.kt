/*
 * Plain data holder whose title and type can change while areaIndex and showLine stay fixed.
 */
package app.pass

data class PassBean(var title: String, var type: Int, val areaIndex: Int, val showLine: Boolean)
