/*
 * Wraps a nullable list of AloneCheckOneBean under ckItemList.
 */
package com.brireno.librarydb.bean.alone

import java.util.ArrayList

data class AloneCheckListBean(val ckItemList: ArrayList<AloneCheckOneBean>?)
