// View properties of layout activity_aloneplace, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the activity's layout.
package kotlinx.android.synthetic.main.activity_aloneplace

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R

val Activity.edtSearch get() = findViewById<EditText>(R.id.edtSearch)
val Activity.mRecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
val Activity.titleBarLayout get() = findViewById<TitleBar>(R.id.titleBarLayout)
val Activity.v_qr get() = findViewById<View>(R.id.v_qr)
