/*
 * Wraps a read-only list of PicSetBean entries in one value.
 */
package cn.brireno.qc.net.data

data class PicSetListBean(val picList: List<PicSetBean>)
