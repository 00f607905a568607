/*
 * Gives Gson the List<String> type, which a plain class reference cannot carry because of generic
 * erasure.
 */
package cn.brireno.qc.ui.work.undertake.issue

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
