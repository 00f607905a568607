/*
 * Empty Glide AppGlideModule subclass that adds no options or components.
 */
package cn.brireno.qc.base

import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule()
