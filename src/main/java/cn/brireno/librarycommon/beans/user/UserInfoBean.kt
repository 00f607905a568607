/*
 * Keeps a raw supplier JSON string and decodes it into a Supplier list each time suppliers is
 * read.
 */
package cn.brireno.librarycommon.beans.user

import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

data class UserInfoBean(
    val source: String,
    var supplier: String?
) {
    val suppliers: List<Supplier>?
        get() = if (supplier.isNullOrEmpty()) {
            null
        } else {
            try {
                // The anonymous TypeToken subclass keeps the List<Supplier> element type that
                // erasure would drop.
                val listType = object : TypeToken<List<Supplier>>() {}.type
                Gson().fromJson<List<Supplier>>(supplier, listType)
            } catch (e: Exception) {
                // Any parse error gives null rather than an exception.
                null
            }
        }
}
