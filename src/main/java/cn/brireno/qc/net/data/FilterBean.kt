/*
 * Selectable filter option whose isChecked flag defaults to false and can change after creation.
 */
package cn.brireno.qc.net.data

data class FilterBean(
        val id: String,
        val title: String,
        var isChecked: Boolean = false
)
