package listener

/**
 * Told when the user taps the edit label of a template score view.
 */
interface OnTemplateEditListener {
    fun onEdit()
}
