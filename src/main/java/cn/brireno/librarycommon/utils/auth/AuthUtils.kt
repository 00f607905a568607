/*
 * Holds the current user's permission codes, loaded by init from a PermissionData, and answers
 * checks against them. init copies the resource, city and project codes into three lists and
 * serialises the data to JSON in permissions. It also ORs the FeaturesEnum masks of the recognised
 * resource codes into one bitmask. The queries only read this state, so before init, or after init
 * with empty data, every check returns false or "".
 */
package cn.brireno.librarycommon.utils.auth

import cn.brireno.librarycommon.beans.permission.PermissionData
import com.google.gson.Gson

object AuthUtils {

    var mPermissionData: PermissionData? = null
    private val authResources = mutableListOf<String>()//权限
    private val cityAuthResources = mutableListOf<String>()//城市权限
    private val projectAuthResources = mutableListOf<String>()//项目权限

    var permissions: String = ""
        @JvmName("permissions") get

    fun getPermissions(): String = permissions

    fun hasPermission(code: String, codeCity: String = ""): Boolean {
        authResources.forEach {
            if (it == code) {
                return true
            }
            if (it == codeCity) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the first argument, in argument order, that is present in the resource list, or ""
     * if none is.
     */
    fun fetchPermission(vararg code: String): String {
        code.forEach {
            authResources.forEach { r ->
                if (r == it) {
                    return it
                }
            }
        }
        return ""
    }

    fun hasCityPermission(s: String?): Boolean {
        if (s == null || s.isEmpty()) {
            return false
        }
        return cityAuthResources.contains(s)
    }

    fun hasProjectPermission(s: String?): Boolean {
        s ?: return false
        if (s.isEmpty()) {
            return false
        }
        return projectAuthResources.contains(s)
    }

    /**
     * A null argument only clears mPermissionData; the lists, bitmask and permissions keep their
     * previous values.
     */
    fun init(data: PermissionData?) {
        mPermissionData = data
        data?.let {
            val cityCode = mutableListOf<String>()
            val projectCode = mutableListOf<String>()
            it.dataPermission?.cityPermissions?.forEach { listBean ->
                cityCode.add(listBean.orgCode)
            }
            it.dataPermission?.proPermissions?.forEach { listBean ->
                projectCode.add(listBean.projectCode)
            }
            permissions = Gson().toJson(it)
            init(it.authResources, cityCode, projectCode)
        }
    }

    fun isTopPermission(): Boolean {
        // True only when the city list has exactly one entry and that entry is "FCSYB".
        return cityAuthResources.size == 1 && cityAuthResources[0] == "FCSYB"
    }

    private fun init(mAuthResources: List<String>?, cityAuth: List<String>? = null, projectAuth: List<String>? = null) {
        // Clearing first makes each call replace the previous permission set rather than add to
        // it.
        authResources.clear()
        cityAuthResources.clear()
        projectAuthResources.clear()
        if (cityAuth != null && cityAuth.isNotEmpty()) {
            cityAuthResources.addAll(cityAuth)
        }
        if (mAuthResources != null && mAuthResources.isNotEmpty()) {
            authResources.addAll(mAuthResources)
        }
        if (projectAuth != null && projectAuth.isNotEmpty()) {
            projectAuthResources.addAll(projectAuth)
        }
        stateses = 0
        // Example: the codes "APP-ZH" and "APP-WD" give 0x1 or 0x2 = 0x3. Codes without a matching
        // enum entry add nothing.
        mAuthResources?.forEach { code ->
            FeaturesEnum.values().forEach { f ->
                if (f.resourceCode == code) {
                    stateses = stateses or f.hexCode
                }
            }
        }
    }

    private var stateses: Long = 0L

    fun hasPermission(featuresEnum: FeaturesEnum): Boolean {
        // Example: with a mask of 0x3, Profile (0x2) gives true and Alert (0x100) gives false.
        return stateses and featuresEnum.hexCode != 0L
    }

}
