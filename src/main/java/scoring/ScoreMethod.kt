package scoring

/**
 * Reordering these constants changes their ordinals for any code that relies on them.
 */
enum class ScoreMethod {
    realMeasure,//【实测实量】
    qualityPoint,//【质量通病】
    weightScore,//【权重扣分】
    awardDeduct,//【奖励扣分】
    decideLevel,//【定性划档】
    realMeasureCustom,//【实测实量自定义】
    group//【分组打分】
}
