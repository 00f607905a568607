/*
 * Gives Gson the generic list type for employee team entries.
 */
package analysis

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.alone.AloneEmployeesTeam

class EmployeesTeamListToken : TypeToken<MutableList<AloneEmployeesTeam>>() {

}
