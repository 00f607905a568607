/*
 * Runs queryChild on each allItems entry in turn, with the same proCode, qcStage and pileNo.
 */
package cn.brireno.qc.ui.work.template

private suspend fun TemplateHomeActivity.updateStatus(proCode: String, qcStage: String, pileNo: String) {
    for (templateItem in allItems) {
        queryChild(templateItem, proCode, qcStage, pileNo)
    }
}
