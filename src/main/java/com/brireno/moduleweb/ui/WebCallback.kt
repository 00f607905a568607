/*
 * Contract a web fragment uses to report page title changes to its host.
 */
package com.brireno.moduleweb.ui

interface WebCallback {
    fun onTitleChange(title:String?)
}
