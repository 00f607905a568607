/*
 * Holds three numeric scoring parameters and an optional check guide for one input item.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolInputWightCondition(
        // 扣分限度
        val deductLimit: Double,
        // 问题扣分
        val problemDeduct: Double,
        // 权值
        val weight: Double,
        // 检查提示
        val checkGuide: String?
)
