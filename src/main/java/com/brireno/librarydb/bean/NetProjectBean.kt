/*
 * Tree node with code and name, nesting child nodes of the same type in children.
 */
package com.brireno.librarydb.bean

data class NetProjectBean(
    var children: MutableList<NetProjectBean>? = arrayListOf(),
    var code: String? = "",
    var name: String? = ""
)
