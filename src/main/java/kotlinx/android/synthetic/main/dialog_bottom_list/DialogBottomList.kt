// View properties of layout dialog_bottom_list, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the dialog's layout.
package kotlinx.android.synthetic.main.dialog_bottom_list

import android.app.Dialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R

val Dialog.mRecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
val Dialog.tvNoData get() = findViewById<TextView>(R.id.tvNoData)
