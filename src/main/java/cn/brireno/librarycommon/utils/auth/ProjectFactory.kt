/*
 * Holds process-wide project and city data in a singleton and keeps the current project's stage
 * code in SPHelper's stored preferences. Reading currentProjectBean first checks for project JSON
 * left in SPHelper's html data; it replaces the cached value only if its stage code matches an
 * entry in projects. So projects must be set before handed-over data can be accepted. reset drops
 * all in-memory data and blanks the stored stage code.
 */
package cn.brireno.librarycommon.utils.auth

import android.content.Context

import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.net.data.CityBean
import cn.brireno.qc.net.data.ProjectBean

import com.google.gson.Gson

object ProjectFactory {
    /**
     * Reading picks up a project handed over through the html SP data (only if it is a known project),
     * then clears that data.
     */
    @Volatile
    var currentProjectBean: ProjectBean? = null
        @JvmName("currentProjectBean") get() {
            try {
                val projectData = SPHelper.sp.htmlCurrentProjectData
                // Null or empty data returns the cached value, and the finally block still runs.
                if (projectData.isNullOrEmpty()) return field
                val projectBean = Gson().fromJson(SPHelper.sp.htmlCurrentProjectData, ProjectBean::class.java)
                val proStageCode = projectBean.proStageCode
                // Data with no stage code, or a code not found in projects (for example while
                // projects is null), is dropped and field stays unchanged.
                if (proStageCode != null && hasTargetProject(proStageCode)) {
                    SPHelper.sp.currentStageCode = projectBean.proStageCode
                    field = projectBean
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This runs after success, an early return or a parse failure, so each piece of
                // handed-over data is read at most once.
                SPHelper.sp.htmlCurrentProjectData = ""
            }
            return field
        }
        @JvmName("currentProjectBean") set(value) {
            if (null != value) {
                SPHelper.sp.currentStageCode = value.proStageCode
            }
            field = value
        }

    @Volatile
    var projects: HashMap<String, List<ProjectBean>>? = null
        @JvmName("projects") get
        @JvmName("projects") set
    @Volatile
    var cities: HashMap<String, CityBean>? = null
        @JvmName("cities") get
        @JvmName("cities") set
    @Volatile
    var cityList: MutableList<CityBean>? = null
        @JvmName("cityList") get
        @JvmName("cityList") set

    // Callers use both the properties above and these getter and setter forms.
    fun getCurrentProjectBean(): ProjectBean? = currentProjectBean

    fun getProjects(): HashMap<String, List<ProjectBean>>? = projects

    fun setProjects(projects: HashMap<String, List<ProjectBean>>?) {
        this.projects = projects
    }

    fun getCities(): HashMap<String, CityBean>? = cities

    fun setCities(cities: HashMap<String, CityBean>?) {
        this.cities = cities
    }

    fun setCityList(cityList: MutableList<CityBean>?) {
        this.cityList = cityList
    }

    fun refreshProjectList(context: Context) {

    }

    fun getTargetProject(stageCode: String): ProjectBean? {
        // Linear scan over every list; a null projects map gives null, and if lists share a stage
        // code the first one in HashMap iteration order wins.
        projects?.values?.forEach { list ->
            list.forEach {
                if (it.proStageCode == stageCode) return it
            }
        }
        return null
    }

    fun hasTargetProject(stageCode: String): Boolean {
        projects?.values?.forEach { list ->
            list.forEach {
                if (it.proStageCode == stageCode) return true
            }
        }
        return false
    }

    fun reset() {
        // Clearing before nulling empties the collections for any caller still holding them.
        cities?.clear()
        cityList?.clear()
        projects?.clear()
        cities = null
        cityList = null
        projects = null
        // The setter skips the stage code when given null, so the next line blanks it explicitly.
        currentProjectBean = null
        SPHelper.sp.currentStageCode = ""
    }

}
