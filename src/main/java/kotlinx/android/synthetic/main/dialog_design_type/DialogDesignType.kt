// View properties of layout dialog_design_type, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the dialog's layout.
package kotlinx.android.synthetic.main.dialog_design_type

import android.app.Dialog
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R

val Dialog.llTopDesignType get() = findViewById<LinearLayout>(R.id.llTopDesignType)
val Dialog.mRecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
