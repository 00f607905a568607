/*
 * Keeps one shared check context for the process flow screens. This covers the check item, section
 * and building set through setContext, and the part set through setPart, which getDescText reads
 * back as a short description. The fields can only be written through these methods, and because
 * they live on an object they stay in place across screens until clear is called. It also turns a
 * flat list of flow nodes linked by parentNodeId into numbered steps, and picks the node waiting
 * on a given user.
 */
package cn.brireno.qc.ui.work.process

import cn.brireno.librarycommon.beans.StepBean
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.process.ProcessCheckFlow
import com.brireno.librarydb.bean.process.ProcessCheckItem
import com.brireno.librarydb.bean.process.ProcessCustomizeBatch
import com.brireno.librarydb.bean.process.ProcessSection

/**
 * 保存流程检查各页面共用的状态，并提供流程节点相关的辅助方法。
 */
object ProcessFlowHelper {

    var checkItem: ProcessCheckItem? = null
        private set
    var section: ProcessSection? = null
        private set
    var building: BuildingBean? = null
        private set
    var partName: String? = null
        private set
    var partCode: String? = null
        private set
    var level = 0
        private set

    // 角色类型：1施工 2监理 3项目甲方 4城市平台
    private fun getRoleName(type: Int): String = when (type) {
        1 -> "施工"
        2 -> "监理"
        3 -> "项目甲方"
        4 -> "城市平台"
        else -> ""
    }

    // 节点类型：1报验 2验收 3抽检
    private fun getCheckTypeName(type: Int): String = when (type) {
        1 -> "报验"
        2 -> "验收"
        3 -> "抽检"
        else -> ""
    }

    fun setPart(partCode: String, partName: String, level: Int) {
        this.partCode = partCode
        this.partName = partName
        this.level = level
    }

    fun applyBatch(customizeBatch: ProcessCustomizeBatch) {
    }

    fun setContext(checkItem: ProcessCheckItem?, section: ProcessSection?, building: BuildingBean?) {
        this.checkItem = checkItem
        this.section = section
        this.building = building
    }

    /**
     * 当前检查项路径和检查部位，用于登记问题时的说明
     */
    fun getDescText(): String? {
        val item = checkItem ?: return null
        // With path A-B-C and part name 1F the text is "A-B-C  1F"; the item name is used when
        // path is null.
        return "${item.path ?: item.name}  ${partName ?: ""}"
    }

    fun clear() {
        checkItem = null
        section = null
        building = null
        partName = null
        partCode = null
    }

    /**
     * 按节点层级构建步骤列表。
     */
    fun buildSteps(checkFlows: List<ProcessCheckFlow>): List<StepBean> {
        val result = mutableListOf<StepBean>()
        appendSteps("0", checkFlows, result, 1)
        return result
    }

    /**
     * Every node whose parent is nodeId becomes a step at the same level, numbered 1, 2, and so on
     * in list order; only the last matching node's children are followed next.
     */
    private fun appendSteps(nodeId: String, checkFlows: List<ProcessCheckFlow>, result: MutableList<StepBean>, step: Int) {
        var children = ""
        var i = 0
        checkFlows.forEach {
            if (it.parentNodeId == nodeId) {
                children = it.nodeId
                i++
                val stepName = getRoleName(it.roleType) + getCheckTypeName(it.node)
                result.add(StepBean(it.flowId, stepName, step, i))
            }
        }
        // Recursion ends at the first level with no matching node, so a list whose nodes never
        // point to "0" yields no steps.
        if (children.isNotEmpty()) {
            appendSteps(children, checkFlows, result, step + 1)
        }
    }

    /**
     * 查找当前用户待处理的流程节点：首个节点未处理时直接返回它；
     * 否则返回上级节点均已处理、且上级的处理人指向该节点的未处理节点。
     */
    fun findPendingFlow(userId: String, checkFlows: List<ProcessCheckFlow>): ProcessCheckFlow? {
        checkFlows.forEachIndexed { index, flow ->
            // 首个节点
            if (index == 0) {
                if (flow.status == null || (flow.status != null && flow.status == 0)) {
                    return flow
                }
            }

            // 未处理节点：检查其上级节点
            if (flow.status == null) {
                // Nodes past the first that already have a status are skipped; a parent that is
                // still unprocessed ends the whole search with null, without looking at later
                // nodes.
                val parents = checkFlows.filter { flow.parentNodeId == it.nodeId }
                parents.forEach { parent ->
                    if (parent.status == null || (parent.status != null && parent.status == 0)) {
                        return null
                    }
                    parent.acceptor?.forEach { acceptor ->
                        if (acceptor.userId == userId && acceptor.nextFlowId == flow.flowId) {
                            return flow
                        }
                    }
                }
            }
        }
        return null
    }
}
