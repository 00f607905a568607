/*
 * Gives Gson the generic list type for responsible entries.
 */
package analysis

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.alone.AloneResponsible

class ResponsibleListToken : TypeToken<MutableList<AloneResponsible>>() {

}
