// View properties of layout item_list_img, as the Kotlin Android Extensions plugin (no longer
// available) generated them: each finds the view of that id in the view's layout.
package kotlinx.android.synthetic.main.item_list_img.view

import android.view.View
import android.widget.ImageView
import cn.brireno.qc.R

val View.deleteIv get() = findViewById<ImageView>(R.id.deleteIv)
val View.photoIv get() = findViewById<ImageView>(R.id.photoIv)
