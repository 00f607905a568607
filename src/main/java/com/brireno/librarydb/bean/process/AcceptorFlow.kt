/*
 * Holds one flow node, its id and the roles bound to it.
 */
package com.brireno.librarydb.bean.process

data class AcceptorFlow(
        /*节点*/
        val node : Int,
        /*节点id*/
        val nodeId : String,
        /*节点role*/
        val roles : MutableList<Role>

){
    /**
     * Codes 1, 2 and 3 map to fixed labels; any other code yields an empty name.
     */
    fun getNodeName() = when(node){
        1 -> "报验"
        2 -> "验收"
        3 -> "抽检"
        else -> ""
    }
}
