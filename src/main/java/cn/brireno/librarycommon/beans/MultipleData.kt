/*
 * Plain class holding url, path and file name; instances compare by identity.
 */
package cn.brireno.librarycommon.beans

class MultipleData(val url: String, val path: String, val fileName: String)
