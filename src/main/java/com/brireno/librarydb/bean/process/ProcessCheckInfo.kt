/*
 * Describes a check process as an ordered list of flow nodes, each holding roles, and moves
 * through that order. getNextFlow gives the node after a given one, the flowId lookups find a role
 * and its node by role id, and getStepFlow starts at the first node and follows getNextFlow to
 * build numbered steps.
 */
package com.brireno.librarydb.bean.process

import cn.brireno.librarycommon.beans.StepBean

data class ProcessCheckInfo(
    val part: Int,
    val processType: Int,
    val guide: String?,
    val porint: List<Point>,
    val acceptorFlow: List<AcceptorFlow>
) {
    //获取节点下一个流程
    fun getNextFlow( curNodeId: String?=null): AcceptorFlow? {
        // With no current node, the first node is next, and an empty list gives null.
        if (curNodeId.isNullOrEmpty()){
            return  if (acceptorFlow.size>0) acceptorFlow[0] else null
        }else{
            var index = 0
            // If nodeIds repeat, the last match wins, and no match leaves index at 0, which
            // returns null; for nodes a, b, c, "b" gives index 2 (c), while "c" gives 3, which is
            // out of range, so null.
            acceptorFlow.forEachIndexed { i, acceptorFlow ->
                if (acceptorFlow.nodeId == curNodeId)
                    index = i+1
            }

            return if (index<acceptorFlow.size && index>0){
                acceptorFlow[index]
            }else{
                null
            }
        }
    }

    fun getNextFlowFromFlowId( flowId: String):AcceptorFlow?{
        val nodeId = getNodeId(flowId)
        if (nodeId.isNullOrEmpty()){
            return  null
        }
        return getNextFlow(nodeId )
    }

    /**
     * The return inside forEachIndexed leaves the whole function, so the first node with a
     * matching role wins.
     */
    fun getNodeId(flowId: String):String?{
        acceptorFlow.forEachIndexed { _, acceptorFlow ->
            acceptorFlow.roles.forEachIndexed { _, roles ->
                if (roles.id == flowId)
                    return acceptorFlow.nodeId
            }
        }

        return null
    }

    fun getRole(flowId:String):Role?{
        acceptorFlow.forEachIndexed { _, acceptorFlow ->
            acceptorFlow.roles.forEachIndexed { _, roles ->
                if (roles.id == flowId)
                    return roles
            }
        }
        return null
    }

    //获取流程节点
    fun getStepFlow():List<StepBean>{
        val list = ArrayList<StepBean>()
        val step = getNextFlow()
        if (step != null) {
            traversalsFlow(step,list, 1)
        }
        return list
    }
    /**
     * Each role becomes one step, with group as the node's position from 1 and index as the role's
     * position from 1, and recursion stops once getNextFlow returns null.
     */
    private fun traversalsFlow( acceptorFlow: AcceptorFlow, list: MutableList<StepBean>, group:Int){
        acceptorFlow.roles.forEachIndexed { index, roles ->
            list.add(
                StepBean(
                    roles.id,
                    roles.typeName+acceptorFlow.getNodeName(),
                    group,
                    index+1,

                )
            )
        }

        val step = getNextFlow(acceptorFlow.nodeId)
        if ( step!= null){
            traversalsFlow(step,list,group+1)
        }
    }
}
