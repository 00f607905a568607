package cn.brireno.qc.net.data.patrol

/**
 * Summarizes one template's name, score, weight and finish flag, keyed by template id.
 */
data class PatrolTemplateScore(
        val templateId: String,
        val templateName: String,
        val score: Double?,
        val weight: Double?,
        val finish: Boolean?
)
