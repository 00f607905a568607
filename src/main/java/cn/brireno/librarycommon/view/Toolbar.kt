/*
 * Builds a toolbar from a view-binding layout attached to this ConstraintLayout and styles its
 * title and two left images from CommonToolbar attributes. The binding property is inflated first,
 * since property initializers run before the init block in declaration order, so init can write to
 * its views. Every attribute has a fallback: a primary black title colour, an 18sp size, and back
 * and close icons, so both left images always get a drawable.
 */
package cn.brireno.librarycommon.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.databinding.CommonViewToolbarBinding

class Toolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = CommonViewToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar).apply {
            val title = getText(R.styleable.CommonToolbar_title)
            val titleColor = getColor(R.styleable.CommonToolbar_title_color, resources.getColor(R.color.common_colorPrimaryBlack))
            // title_size is read in pixels; with no title_size, 18sp.
            val titleSize = getDimension(R.styleable.CommonToolbar_title_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics))
            val leftMainImage = getResourceId(R.styleable.CommonToolbar_left_main_image, R.mipmap.common_ic_back)
            val leftSubImage = getResourceId(R.styleable.CommonToolbar_left_sub_image, R.mipmap.common_ic_close)

            // Recycling here works because every value has already been copied into a local and
            // the TypedArray is not read again.
            recycle()

            binding.tvToolbarTitle.text = title
            binding.tvToolbarTitle.setTextColor(titleColor)
            // PX unit because titleSize is already in pixels; for example the 18sp default at
            // scaled density 2 becomes 36px and is applied as 36px, not scaled a second time.
            binding.tvToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)

            binding.ivToolbarLeftMain.setImageResource(leftMainImage)
            binding.ivToolbarLeftSub.setImageResource(leftSubImage)
        }
    }

}
