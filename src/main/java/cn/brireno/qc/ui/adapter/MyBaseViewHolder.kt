/*
 * Open BaseViewHolder subclass built with a null view, constructible only by subclasses.
 */
package cn.brireno.qc.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class MyBaseViewHolder protected constructor() : BaseViewHolder(null)
