package cn.brireno.librarycommon.utils.auth

/**
 * resourceCode is matched against the resource codes given to AuthUtils.init. hexCode is a Long
 * mask OR-ed into that object's feature bits, so granting a code sets the mask's bits.
 */
enum class FeaturesEnum(var resourceCode: String, var hexCode: Long) {
    /**
     * Masks do not follow declaration order; ProfileSignInSetting uses the highest bit, 0x20000000000.
     */
    Home("APP-SY", 0x8000000000),//首页
    Collaboration("APP-XZ", 0x10000000000),//协作
    Command("APP-ZH", 0x00000000001),//指挥中心
    Profile("APP-WD", 0x00000000002),//我的页面
    HomeDataSummary("APP-SY-RDZB-S", 0x00000000004),//首页-数据摘要-本城
    HomeDataSummaryCity("APP-SY-RDZB-C", 0x00000000008),//首页-数据摘要-其他城市
    HomeOA("APP-SY-LCSP-LD", 0x00000000010),//首页流程审批领导视图
    HomeOAStaff("APP-SY-LCSP-YG", 0x00000000020),//首页流程审批员工视图
    HomeMeeting("APP-SY-HYRC-LD", 0x00000000040),//首页会议日程领导视图
    HomeMeetingStaff("APP-SY-HYRC-YG", 0x00000000080),//首页会议日程员工视图
    Alert("APP-ZH-YJ", 0x00000000100),//指挥中心-预警
    Task("APP-ZH-RW", 0x00000000200),//指挥中心-任务
    TabLayoutProject("APP-ZH-ZB-XM", 0x00000000400),//指挥中心-项目
    TabLayoutSupply("APP-ZH-ZB-GH", 0x00000000800),//指挥中心-供货
    TabLayoutComplex("APP-ZH-ZB-ZH", 0x00000001000),//指挥中心-综合
    TabLayoutSign("APP-ZH-ZB-QY", 0x00000002000),//指挥中心-签约
    TabLayoutPayback("APP-ZH-ZB-HK", 0x00000004000),//指挥中心-回款
    TabLayoutFinancing("APP-ZH-ZB-RZ", 0x00000008000),//指挥中心-融资
    TabLayoutCost("APP-ZH-ZB-FY", 0x00000010000),//指挥中心-费用
    TabLayoutInCome("APP-ZH-ZB-SR", 0x00000020000),//指挥中心-收入
    TabLayoutEfficiency("APP-ZH-ZB-PLAN", 0x00000040000),//指挥中心-办公效能
    TabLayoutClient("APP-ZH-ZB-KH", 0x00000080000),//指挥中心-客户舆情
    TabLayoutMoney("APP-ZH-ZB-ZJ", 0x00000100000),//指挥中心-资金
    TabLayoutInComeExpenses("APP-ZH-ZB-SZ", 0x00000200000),//指挥中心-收支预测
    News("APP-SY-NEWS", 0x00000400000),//新闻
    Document("APP-SY-DOC", 0x00000800000),//文库
    /**
     * Leading zeros in the literals mean nothing: 0x01000000 equals 0x00001000000.
     */
    Discover("APP-FX", 0x01000000),//发现
    DiscoverDocument("APP-FX-ZXWD", 0x02000000),//发现页-最新文档
    DiscoverCourse("APP-FX-RMKC", 0x04000000),//发现页-热门课程
    CommandMark("APP-ZH-RWBJ", 0x08000000),//任务页-编辑任务
    CommandAppointed("APP-ZH-RWZP", 0x10000000),//任务页-指派任务
    CooperationAddSchedule("APP-XZ-TJRC", 0x20000000),//协作页-添加日程
    CooperationMessage("APP-XZ-XX", 0x40000000),//协作页-消息
    CooperationCalendar("APP-XZ-GZRL", 0x80000000),//协作页-工作日历
    ProfileSetup("APP-WD-SZ", 0x100000000),//达标-设置
    ProfileWelfare("APP-WD-YGFL", 0x200000000),//达标-员工福利
    ProfileContact("APP-WD-DJR", 0x400000000),//达标-打卡日对接人
    ProfileAuthorization("APP-WD-SZ-RLSQ", 0x800000000),//达标-设置-认领授权
    ProfileCheckInReminder("APP-WD-SZ-QDTX", 0x1000000000),//达标-设置-签到提醒
    ProfileAutomaticCheckIn("APP-WD-SZ-QDSZ", 0x2000000000),//达标-设置-签到授权
    ProfileFollow("APP-WD-GZ", 0x4000000000),//达标-设置-关注
    ProfileSignInSetting("APP-WD-SZ-SIGNSETUP", 0x20000000000),//达标-设置-签到设置
}
