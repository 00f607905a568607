/*
 * Holds one step of a check flow, with its acceptors, copy recipients and detail points, and maps
 * its numeric node and role codes to display labels.
 */
package com.brireno.librarydb.bean.process

data class ProcessCheckFlow(
    val roleType: Int,
    val node: Int,
    val nodeId: String,
    val detailId: String,
    val flowId: String,
    val parentNodeId: String,
    val status: Int?=null,
    val acceptor:List<Acceptor>?,
    val commonAcceptor:List<Acceptor>?,
    val carbonCopy:List<Acceptor>?,
    val comment: String,
    val detailsPoints: List<DetailsPoint>?,
    var ifAppoint:Boolean,
    var owner:String? = null,
    var checkBeanId: String? = null,
    var keyId: Int

) {
    /**
     * Node codes 1 to 3 have fixed labels, and any other code gives an empty string.
     */
    fun getNodeName():String{
        return when(node){
            1->"报验"
            2->"验收"
            3->"抽检"
            else->""
        }
    }

    fun getTypeName():String{
        return when(roleType){
            1->"施工"
            2->"监理"
            3->"项目甲方"
            4->"城市平台"
            else->""
        }
    }

    /**
     * Uses only its arguments, not this object's fields: the result is 2 if any flow with a
     * matching nodeId has a null status, and 0 otherwise; for two "a" flows with statuses 1 and
     * null, it gives 2.
     */
    fun getNodeStatus( nodeId:String, checkFlows:List<ProcessCheckFlow>):Int{
        var status = 0

        checkFlows.forEachIndexed { _, processCheckFlow ->
            if (processCheckFlow.nodeId==nodeId){
                if (processCheckFlow.status==null){
                    status = 2
                }
            }
        }
        return  status
    }
}
