/*
 * Fixed id-and-name pair for a filter check option.
 */
package cn.brireno.qc.net.data

data class FilterCheckBean(
        val id: String,
        val name: String
)
