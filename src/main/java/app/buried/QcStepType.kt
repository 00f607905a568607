/*
 * Lists the step types that can be recorded as points, each with a code string. The second
 * argument is a plain constructor parameter rather than a property, so only code can be read from
 * outside.
 */
package app.buried

enum class QcStepType(val code: String, label: String) {
    LOGIN("login", "登录"),
    GCJC("gcjc", "工程检查"),
    SJXJ("sjxj", "设计巡检"),
    JGJC("jgjc", "景观检查"),
    ZSJC("zsjc", "装饰检查"),
    ZXXJ("zxxj", "专项巡检"),
    ZJYS("zjys", "桩基验收"),
    GXYS("gxys", "工序验收"),
    YBYS("ybys", "样板验收"),
    CLYH("clyh", "材料要货"),
    CLJH("cljh", "材料验货"),
    CLTH("clth", "材料退货"),
    XCQZ("xcqz", "现场签证"),
    SJBG("sjbg", "设计变更"),
    CZSB("czsb", "产值申报"),
    FHCY("fhcy", "分户查验"),
    XSFX("xsfx", "线上房修"),
    SCZBKB("sczbkb", "生产指标看板"),
    XMKBV1("xmkbv1", "项目看板V1.0"),
    SPJK("spjk", "视频监控"),
    XMKBV2("xmkbV2.0", "项目看板V2.0"),
}
