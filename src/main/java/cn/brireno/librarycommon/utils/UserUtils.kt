/*
 * Holds the signed-in user's profile, token and selected supplier as process-wide mutable state.
 * It derives display fields, role checks and per-host tokens from that state. After reset, every
 * getter returns null, an empty string or false.
 */
package cn.brireno.librarycommon.utils

import cn.brireno.librarycommon.beans.token.Token
import cn.brireno.librarycommon.beans.user.Supplier
import cn.brireno.librarycommon.beans.user.UserProfile

object UserUtils {

    var mUserInfo: UserProfile? = null
    var mToken: Token? = null
    var currentSupplier: Supplier? = null
        /**
         * JvmName renames these accessors so they do not clash on the JVM with the explicit
         * getCurrentSupplier and setCurrentSupplier below.
         */
        @JvmName("currentSupplier") get
        @JvmName("currentSupplier") set

    fun getCurrentSupplier(): Supplier? = currentSupplier

    fun setCurrentSupplier(supplier: Supplier?) {
        currentSupplier = supplier
    }

    fun reset() {
        mToken = null
        mUserInfo = null
        currentSupplier = null
    }

    fun getLtpaToken(host: String): String? {
        // Fallback: the last token for portal.example, returned only when no other rule matched.
        // It stays "" when there is none.
        var ltpaTokenYes = ""
        if (host.isEmpty()) return ""
        mToken?.ltpaTokens?.forEach {
            if (it.host == "portal.example") {
                ltpaTokenYes = it.ltpaToken
            }
            // The first token whose host equals the requested host or is a parent domain of it
            // wins, so list order matters.
            if (it.host == host || host.endsWith("." + it.host)) {
                return it.ltpaToken
            }
            if ((host == "cloud-drive.example" || host.endsWith(".cloud-drive.example")) && it.host == "portal.example") {
                return it.ltpaToken
            }
        }
        return ltpaTokenYes
    }

    fun getName(): String {
        return mUserInfo?.userJob?.name ?: ""
    }

    fun getPhone(): String {
        // A phone stored as the text "null", in any letter case, is treated as empty.
        return mUserInfo?.userJob?.phone?.let { if (it.uppercase() == "NULL") "" else it } ?: ""
    }

    fun getUserId(): String? {
        return mUserInfo?.user?.userId
    }

    fun isPartA(): Boolean {
        return mUserInfo?.user?.source == "PS"
    }

    fun isSupplier(): Boolean {
        return mUserInfo?.user?.source == "SUPPLIER"
    }
}
