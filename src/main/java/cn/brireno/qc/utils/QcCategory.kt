package cn.brireno.qc.utils

/**
 * Code is the string exchanged for each category, and label is the display text. The issue entries
 * reuse their parent's code plus the ".PROBLEM" suffix, and their label is the parent label plus
 * "-问题".
 */
enum class QcCategory(val code: String, val label: String) {
    GCJC("QC.CATEGORY.GCJC", "工程检查"), //工程检查
    FHCY("QC.CATEGORY.FHCY", "分户查验"),//分户查验
    CJCY("QC.CATEGORY.CJCY", "承接查验"),//承接查验
    ZXFX("QC.CATEGORY.ZXFX", "在线房修"),//在线房修
    SJXJ("QC.CATEGORY.SJXJ", "设计巡检"),//设计巡检
    CLDH("QC.CATEGORY.CLDH", "材料要货"),//材料要货
    CLFH("QC.CATEGORY.CLFH", "材料发货"),//材料发货
    CLYS("QC.CATEGORY.CLYS", "材料验收"),//材料验收
    CLTH("QC.CATEGORY.CLTH", "材料退货"),//材料退货
    JGJC("QC.CATEGORY.JGJC", "景观检查"),//景观检查
    ZSJC("QC.CATEGORY.ZSJC", "装饰检查"),//装饰检查
    ZXXJ("QC.CATEGORY.ZXXJ", "专项巡检"),//专项巡检
    ZJYS("QC.CATEGORY.ZJYS", "桩基验收"),//桩基验收
    GXYS("QC.CATEGORY.GXYS", "工序验收"),//工序验收
    GXYS_ISSUE("QC.CATEGORY.GXYS.PROBLEM", "工序验收-问题"),//工序问题
    YBYS("QC.CATEGORY.YBYS", "样板验收"),//样板验收
    YBYS_ISSUE("QC.CATEGORY.YBYS.PROBLEM", "样板验收-问题"),//样板问题
    GZMJC("QC.CATEGORY.GZMJC", "工作面检查"),//工作面检查
    YJJC("QC.CATEGORY.YJJC", "移交检查"),//移交检查
    XCQZ("QC.CATEGORY.XCQZ", "现场签证"),//现场签证
    SJBG("QC.CATEGORY.SJBG", "设计变更"),//设计变更
    COST("QC.CATEGORY.COST", "成本系统"), // 成本系统
    CZSB("QC.CATEGORY.CZSB", "产值申报"),//产值申报
    ZBKB("QC.CATEGORY.ZBKB", "指标看板"), // 指标看板
    GYLJR("QC.CATEGORY.GYLJR", "供应链金融"),//供应链金融
    HTWGSB("QC.CATEGORY.HTWGSB", "合同完工申报"),//合同完工申报
    WGYSB("QC.CATEGORY.WGYSB", "完工验收表"),//完工验收表
    HTJS("QC.CATEGORY.HTJS", "合同结算"),//合同结算
    JSDAB("QC.CATEGORY.JSDAB", "结算定案表"),//结算定案表
    GYSDY("QC.CATEGORY.GYSDY", "供应商调研"),//供应商调研
}
