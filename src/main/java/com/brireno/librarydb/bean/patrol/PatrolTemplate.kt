/*
 * Describes a patrol template and derives the scoring-formula text for it from its type and
 * arithmetic settings. templateRule is rebuilt on every read and is empty for unknown types or
 * unmatched settings.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolTemplate(val id:String, val name:String, val type:String, val enable:Boolean,
                     val arithmetic:Arithmetic?, val singleTemplates: List<PatrolSingleTemplate>?){
    val templateRule:String
        get() {
            val rule = "总合格点数/总实测点数*100%"
            // The group type uses a weighted sum only when totalArithmetic is "1"; any other
            // value, including a null arithmetic, gives the weighted average.
            return when (type) {
                "realMeasure" -> rule
                "realMeasureCustom" -> rule
                "qualityPoint" -> "合格点总数/（合格点数+不合格点数）*100%"
                "awardDeduct" -> {
                    // A null arithmetic fails this check, so only computeRule "1" picks the
                    // deduction-sum text.
                    if (arithmetic?.computeRule  == "1") {
                        "综合得分=扣分值之和"
                    } else {
                        "综合得分=加分值之和"
                    }
                }
                "decideLevel" -> "综合得分=已检项的得分率-带星项的加扣分值之和"
                "weightScore" -> {
                    val weightRule = arithmetic?.weightRule
                    val fullMarkRule = arithmetic?.fullMarkRule
                    val totalRule = arithmetic?.totalArithmetic
                    // weightRule 1 or 2 picks first- or last-level weighting, with totalRule 1
                    // summing and 2 averaging. weightRule 3 reads fullMarkRule instead, so "1"
                    // gives second-level full marks. Null settings fall through to an empty
                    // string.
                    if (weightRule == "1" && totalRule == "1") {
                        "一级项权重加权：（A一级项得分率*A权重+…+N一级项得分率*N权重）*100%"
                    } else if (weightRule == "1" && totalRule == "2") {
                        "一级项权重加权平均：（A一级项得分率*A权重+…+N一级项得分率*N权重）/（A权重+…+N权重）*100%"
                    } else if (weightRule == "2" && totalRule == "1") {
                        "末级项权重加权：（a末级项得分率*a权重+…+n末级项得分率*n权重）*100%"
                    } else if (weightRule == "2" && totalRule == "2") {
                        "末级项权重加权平均：（a一级项得分率*a权重+…+n一级项得分率*n权重）/（a权重+…+n权重）*100%"
                    } else if (weightRule == "3" && fullMarkRule == "2") {
                        "无权重+末级项满分：有检查记录的末级项得分之和/有检查记录的末级项满分"
                    } else if (weightRule == "3" && fullMarkRule == "1") {
                        "无权重+二级项满分：有检查记录的二级项得分之和/有检查记录的二级项满分"
                    } else ""
                }
                "group" -> if (arithmetic?.totalArithmetic  == "1") {
                    "综合得分=得分1*权重1+…+得分n*权重n"
                } else {
                    "综合得分=（得分1*权重1+…+得分n*权重n）/（权重1+…+权重n）"
                }
                else -> ""
            }
        }
}
