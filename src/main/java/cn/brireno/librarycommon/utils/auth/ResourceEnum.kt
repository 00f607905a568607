/*
 * Maps each dashboard home entry and detail card to a display name and a permission code string,
 * grouped into paired company and city sections. Each constant carries a resourceName in Chinese
 * and a resourceCode, and most codes follow the shape APP-ZH-ZB-<module>-<S or C>-<item>, with S
 * in the company sections and C in the city sections. Both properties are declared var, so
 * assigning either one changes that constant for every reader for the rest of the process. Nothing
 * enforces uniqueness of names or codes, so any caller that compares by either field must use the
 * exact text.
 */
package cn.brireno.librarycommon.utils.auth

/**
 * Description: 资源名称与资源编码的对应关系
 */
enum class ResourceEnum (var resourceName: String,var resourceCode:String){
    /*******************************************************公司首页********************************************************/
    ComplexProject("项目","APP-ZH-ZB-ZH-S-XM"),//公司综合-项目
    /**
     * Each home entry ends with the module segment used by its detail section below: this one ends
     * in GH, and the supply cards use APP-ZH-ZB-GH-S-..., so a new module needs a new segment in
     * both places.
     */
    ComplexSupply("供货","APP-ZH-ZB-ZH-S-GH"),
    ComplexSign("签约","APP-ZH-ZB-ZH-S-QY"),
    ComplexBack("回款","APP-ZH-ZB-ZH-S-HK"),
    ComplexCost("费用","APP-ZH-ZB-ZH-S-FY"),
    ComplexClient("客户","APP-ZH-ZB-ZH-S-KH"),
    ComplexEfficiency("效率","APP-ZH-ZB-ZH-S-PLAN"),
    ComplexFinancing("融资","APP-ZH-ZB-ZH-S-RZ"),
    ComplexMoney("资金","APP-ZH-ZB-ZH-S-ZJ"),
    /**
     * Money and income-expense home entries appear only on the company side; the city home list
     * has no counterpart for them.
     */
    ComplexInComeExpenses("收支","APP-ZH-ZB-ZH-S-SZ"),

    /*******************************************************城市首页********************************************************/
    ComplexProjectCity("项目","APP-ZH-ZB-ZH-C-XM"),//城市公司综合-项目
    ComplexSupplyCity("供货","APP-ZH-ZB-ZH-C-GH"),
    ComplexSignCity("签约","APP-ZH-ZB-ZH-C-QY"),
    ComplexBackCity("回款","APP-ZH-ZB-ZH-C-HK"),
    ComplexCostCity("费用","APP-ZH-ZB-ZH-C-FY"),
    ComplexClientCity("客户","APP-ZH-ZB-ZH-C-KH"),
    /**
     * This city home entry has no company home counterpart, although the company side does define
     * income cards under APP-ZH-ZB-SR-S-.
     */
    ComplexInComeCity("收入","APP-ZH-ZB-ZH-C-SR"),
    ComplexEfficiencyCity("效率","APP-ZH-ZB-ZH-C-PLAN"),
    ComplexFinancingCity("融资","APP-ZH-ZB-ZH-C-RZ"),

    /*******************************************************项目*********************************************************/

    ProjectNumber("项目概况","APP-ZH-ZB-XM-S-ZS"),//公司-项目-项目概况
    ProjectTrader("操盘情况","APP-ZH-ZB-XM-S-CP"),//公司-项目-操盘情况
    ProjectCycle("项目周期","APP-ZH-ZB-XM-S-ZQ"),//公司-项目-项目周期
    ProjectNextMonth("未来90天开盘项目","APP-ZH-ZB-XM-S-KP"),//公司-项目-未来项目情况
    ProjectNextTwoMonth("未来即将交付项目","APP-ZH-ZB-XM-S-JF"),//公司-项目-即将交付
    ProjectCity("城市公司项目情况","APP-ZH-ZB-XM-S-CITY"),//公司-项目-城市公司项目
    /**
     * resourceName is not a unique key: ProjectNumber and ProjectOverview both carry the same
     * display name and differ only in resourceCode.
     */
    ProjectOverview("项目概况","APP-ZH-ZB-XM-S-GK"),//项目概况

    ProjectNumberCity("项目概况","APP-ZH-ZB-XM-C-ZS"),//城市-项目-项目概况
    ProjectTraderCity("操盘情况","APP-ZH-ZB-XM-C-CP"),//城市-项目-操盘情况
    ProjectCycleCity("项目周期","APP-ZH-ZB-XM-C-ZQ"),//城市-项目-项目周期
    ProjectNextMonthCity("未来90天开盘项目","APP-ZH-ZB-XM-C-KP"),//城市-项目-未来项目情况
    ProjectNextTwoMonthCity("未来即将交付项目","APP-ZH-ZB-XM-C-JF"),//城市-项目-即将交付
    /**
     * City-side list cards end in PROJECT where the company-side equivalent ends in CITY, so
     * ProjectCity is S-CITY while this one is C-PROJECT; the same split recurs in the supply,
     * sign, payback, financing, income and efficiency sections.
     */
    ProjectCityCity("城市公司项目情况","APP-ZH-ZB-XM-C-PROJECT"),//城市-项目-城市公司项目
    ProjectOverviewCity("项目概况","APP-ZH-ZB-XM-C-GK"),

    /*******************************************************供货*********************************************************/
    SupplySaleable("总可售资源","APP-ZH-ZB-GH-S-KSZY"),//公司-供货-总可售资源
    SupplyComposition("货值构成","APP-ZH-ZB-GH-S-HZGC"),//公司-供货-货值构成
    SupplyRate("供货达成率","APP-ZH-ZB-GH-S-DCL"),//公司-供货-供货达成率
    SupplyCity("城市供货情况","APP-ZH-ZB-GH-S-CITY"),//公司-供货-城市公司供货
    SupplyOverview("供货概况","APP-ZH-ZB-GH-S-GK"),//公司-供货-供货概况
    SupplyFormat("业态分布","APP-ZH-ZB-GH-S-YT"),//公司-供货-业务形态
    SupplyTOP("项目供货TOP","APP-ZH-ZB-GH-S-TOP"),//公司-供货-项目供货TOP

    SupplySaleableCity("总可售资源","APP-ZH-ZB-GH-C-KSZY"),//城市-供货-总可售资源
    SupplyCompositionCity("货值构成","APP-ZH-ZB-GH-C-HZGC"),//城市-供货-货值构成
    SupplyRateCity("供货达成率","APP-ZH-ZB-GH-C-DCL"),//城市-供货-供货达成率
    /**
     * The constant name ends in CityCity, but the code follows the city-side PROJECT form:
     * APP-ZH-ZB-GH-C-PROJECT.
     */
    SupplyCityCity("城市供货情况","APP-ZH-ZB-GH-C-PROJECT"),//城市-供货-城市公司供货
    SupplyOverviewCity("供货概况","APP-ZH-ZB-GH-C-GK"),//城市-供货-供货概况
    SupplyFormatCity("业态分布","APP-ZH-ZB-GH-C-YT"),//城市-供货-业务形态
    SupplyTOPCity("项目供货TOP","APP-ZH-ZB-GH-C-TOP"),//城市-供货-项目供货TOP

    /*******************************************************签约*********************************************************/
    SignMoney("签约金额","APP-ZH-ZB-QY-S-JE"),//公司-签约-签约金额
    /**
     * This code starts with APP-ZB-QY rather than APP-ZH-ZB-QY, so building a code from the usual
     * prefix plus module and item would not produce this value.
     */
    SignAchievement("签约达成率","APP-ZB-QY-S-DCL"),//公司-签约-签约达成率
    SignTrend("签约变化趋势","APP-ZH-ZB-QY-S-QS"),//公司-签约-签约变化趋势
    SignCity("各城市签约情况","APP-ZH-ZB-QY-S-CITY"),//公司-签约-城市公司签约
    SignOverview("签约概况","APP-ZH-ZB-QY-S-GK"),//公司-签约-签约概况
    SignCityMoney("城市公司签约金额TOP10","APP-ZH-ZB-QY-S-TOPAMOUNT"),//公司-签约-城市公司签约金额TOP10
    SignCityArea("城市公司签约面积TOP10","APP-ZH-ZB-QY-S-TOPAREA"),//公司-签约-城市公司签约面积TOP10

    SignMoneyCity("签约金额","APP-ZH-ZB-QY-C-JE"),//城市-签约-签约金额
    SignTrendCity("签约变化趋势","APP-ZH-ZB-QY-C-QS"),//城市-签约-签约变化趋势
    /**
     * Like SignAchievement, this code lacks the ZH segment: APP-ZB-QY-C-DCL.
     */
    SignAchievementCity("签约达成率","APP-ZB-QY-C-DCL"),//城市-签约-签约达成率
    SignCityCity("各城市签约情况","APP-ZH-ZB-QY-C-PROJECT"),//城市-签约-城市公司签约
    SignOverviewCity("签约概况","APP-ZH-ZB-QY-C-GK"),//城市-签约-签约概况
    SignCityMoneyCity("城市公司签约金额TOP10","APP-ZH-ZB-QY-C-TOPMOUN"),//城市-签约-城市公司签约金额TOP10
    SignCityAreaCity("城市公司签约面积TOP10","APP-ZH-ZB-QY-C-TOPAREA"),//城市-签约-城市公司签约面积TOP10

    /*******************************************************回款*********************************************************/
    PayBackMoney("综合回款金额","APP-ZH-ZB-HK-S-JE"),//公司-回款-综合回款金额
    PayBackClyce("回款周期","APP-ZH-ZB-HK-S-ZQ"),//公司-回款-回款周期
    PayBackNoMoney("预期未回款","APP-ZH-ZB-HK-S-WHK"),//公司-回款-预期未回款
    PayBackCity("各城市回款情况","APP-ZH-ZB-HK-S-CITY"),//公司-回款-各城市回款情况
    PayBackOverview("回款概要","APP-ZH-ZB-HK-S-GK"),//公司-回款-回款概要
    PayBackTOP("城市公司综合回款TOP10","APP-ZH-ZB-HK-S-TOP"),//公司-回款-城市公司综合回款TOP10

    PayBackMoneyCity("综合回款金额","APP-ZH-ZB-HK-C-JE"),//城市-回款-综合回款金额
    PayBackClyceCity("回款周期","APP-ZH-ZB-HK-C-ZQ"),//城市-回款-回款周期
    PayBackNoMoneyCity("预期未回款","APP-ZH-ZB-HK-C-WHK"),//城市-回款-预期未回款
    PayBackCityCity("各城市回款情况","APP-ZH-ZB-HK-C-PROJECT"),//城市-回款-各城市回款情况
    PayBackOverviewCity("回款概要","APP-ZH-ZB-HK-C-GK"),//城市-回款-回款概要
    PayBackTOPCity("城市公司综合回款TOP10","APP-ZH-ZB-HK-C-TOP"),//城市-回款-城市公司综合回款TOP10

    /*******************************************************融资*********************************************************/
    FinancingOutLine("融资概要","APP-ZH-ZB-RZ-S-GK"),//公司-融资-融资概要
    FinancingBalance("融资余额","APP-ZH-ZB-RZ-S-YE"),//公司-融资-融资余额
    FinancingOutBanlance("外部融资余额构成","APP-ZH-ZB-RZ-S-GC"),//公司-融资-外部融资余额构成
    FinancingOutPayBack("外部融资还款总额构成","APP-ZH-ZB-RZ-S-HKGC"),//公司-融资-外部融资还款总额构成
    /**
     * In the company sections, the card that breaks figures down per city uses the CITY item
     * segment.
     */
    FinancingCity("各城市融资情况","APP-ZH-ZB-RZ-S-CITY"),//公司-融资-城市公司融资情况

    FinancingOutLineCity("融资概要","APP-ZH-ZB-RZ-C-GK"),//城市-融资-融资概要
    FinancingBalanceCity("融资余额","APP-ZH-ZB-RZ-C-YE"),//城市-融资-融资余额
    FinancingOutBanlanceCity("外部融资余额构成","APP-ZH-ZB-RZ-C-GC"),//城市-融资-外部融资余额构成
    FinancingOutPayBackCity("外部融资还款总额构成","APP-ZH-ZB-RZ-C-HKGC"),//城市-融资-外部融资还款总额构成
    /**
     * This is the city-side counterpart of FinancingCity: it has the same display name and its
     * code ends in C-PROJECT, even though its name does not follow the XxxCity pattern.
     */
    FinancingProject("各城市融资情况","APP-ZH-ZB-RZ-C-PROJECT"),//城市-融资-城市公司融资情况

    /*******************************************************费用*********************************************************/
    CostOutLine("费用概况","APP-ZH-ZB-FY-S-GK"),
    CostSale("城市公司销售费用top10","APP-ZH-ZB-FY-S-XS"),
    CostManager("城市公司管理费用top10","APP-ZH-ZB-FY-S-GL"),
    CostFinance("城市公司财务费用top10","APP-ZH-ZB-FY-S-CW"),
    /**
     * Company cost cards have no trailing comments and are matched to their city twins only
     * through identical names and the S/C segment.
     */
    CostSix("法人公司六项费用top10","APP-ZH-ZB-FY-S-6XFY"),

    CostOutLineCity("费用概况","APP-ZH-ZB-FY-C-GK"),//费用-费用概况
    CostSaleCity("城市公司销售费用top10","APP-ZH-ZB-FY-C-XS"),
    CostManagerCity("城市公司管理费用top10","APP-ZH-ZB-FY-C-GL"),
    CostFinanceCity("城市公司财务费用top10","APP-ZH-ZB-FY-C-CW"),
    CostSixCity("法人公司六项费用top10","APP-ZH-ZB-FY-C-6XFY"),
    /**********************************************收入*************************************************************/
    InComeSummary("收入概要","APP-ZH-ZB-SR-S-GK"),
    InComeConstitute("收入构成","APP-ZH-ZB-SR-S-GC"),
    InComeTotalMoney("收入总额","APP-ZH-ZB-SR-S-ZE"),
    InComeCity("各城市收入情况","APP-ZH-ZB-SR-S-CITY"),

    InComeSummaryCity("收入概要","APP-ZH-ZB-SR-C-GK"),//城市-收入-收入概要
    InComeConstituteCity("收入构成","APP-ZH-ZB-SR-C-GC"),
    InComeTotalMoneyCity("收入总额","APP-ZH-ZB-SR-C-ZE"),
    /**
     * Its display name differs from InComeCity's, although its position pairs it with InComeCity
     * in the same way the other CityCity entries pair with their company counterparts.
     */
    InComeCityCity("各项目收入情况","APP-ZH-ZB-SR-C-PROJECT"),

    /**********************************************效率*************************************************************/
    EfficiencyOutline("效率概要","APP-ZH-ZB-PLAN-S-GK"),
    /**
     * Efficiency codes use PLAN as the module segment, the same segment that ComplexEfficiency and
     * ComplexEfficiencyCity end with on the home lists.
     */
    EfficiencyProgressStep("里程碑节点达成率","APP-ZH-ZB-PLAN-S-LCBDCL"),
    EfficiencyOneStep("一级节点达成率","APP-ZH-ZB-PLAN-S-YJJDDCL"),
    EfficiencyCity("城市公司里程碑节点达成信息","APP-ZH-ZB-PLAN-S-CITY"),//公司-效率-城市公司里程碑节点达成信息

    EfficiencyOutlineCity("效率概要","APP-ZH-ZB-PLAN-C-GK"),//城市-效率-效率概要
    EfficiencyProgressStepCity("里程碑节点达成率","APP-ZH-ZB-PLAN-C-LCBDCL"),
    EfficiencyOneStepCity("一级节点达成率","APP-ZH-ZB-PLAN-C-YJJDDCL"),
    EfficiencyCityCity("城市公司里程碑节点达成信息","APP-ZH-ZB-PLAN-C-PROJECT"),
    /**********************************************客户****************************************************************/
    ClientSummary("客户概要","APP-ZH-ZB-KH-S-GK"),//公司-客户-客户概要
    ClientNewlyIncreased("当年新增客户数","APP-ZH-ZB-KH-S-XZ"),
    ClientSatisfaction("客户满意度","APP-ZH-ZB-KH-S-MYD"),
    ClientReBuy("客户复购分析","APP-ZH-ZB-KH-S-FGFX"),
    ClientComplain("客户投诉关闭信息","APP-ZH-ZB-KH-S-TSGB"),
    ClientReport("户均报事量","APP-ZH-ZB-KH-S-HJBSL"),
    /**
     * Despite the City suffix, this entry sits in the company block and its resourceCode is
     * identical to ClientSatisfaction's, so a search of values() by code that stops at the first
     * match returns ClientSatisfaction, and two constants map to one code.
     */
    ClientSatisfactionCity("总体满意度","APP-ZH-ZB-KH-S-MYD"),

    ClientSummaryCity("客户概要","APP-ZH-ZB-KH-C-GK"),//城市-客户-客户概要
    ClientNewlyIncreasedCity("当年新增客户数","APP-ZH-ZB-KH-C-XZ"),
    ClientReBuyCity("客户复购分析","APP-ZH-ZB-KH-C-FGFX"),
    ClientComplainCity("客户投诉关闭信息","APP-ZH-ZB-KH-C-TSGB"),
    /**
     * The city client block has no satisfaction card with a C code; the only satisfaction codes
     * are the two S entries above.
     */
    ClientReportCity("户均报事量","APP-ZH-ZB-KH-C-HJBSL"),

    /**********************************************资金*************************************************************/
    MoneyOutline("资金概要","APP-ZH-ZB-ZJ-S-GK"),
    MoneyCost("融资成本","APP-ZH-ZB-ZJ-S-RZCB"),
    MoneyConstitute("融资构成","APP-ZH-ZB-ZJ-S-RZGC"),
    MoneyBackTop("城市回款TOP10","APP-ZH-ZB-ZJ-S-TOPHK"),
    /**
     * The money section defines only S codes, which matches the company-only ComplexMoney home
     * entry.
     */
    MoneyTop("城市资金TOP10","APP-ZH-ZB-ZJ-S-TOPZI"),

    //收支
    IncomeExpensesOutline("收支概要","APP-ZH-ZB-SZ-S-SZGK"),
    /**
     * Income-expense cards use SZ as the module segment and also exist only on the company side.
     */
    IncomeDetails("收入详情","APP-ZH-ZB-SZ-S-SRXQ"),
    IncomeCost("管理费用","APP-ZH-ZB-SZ-S-GLFY"),
    ProfitDetails("利润详情","APP-ZH-ZB-SZ-S-LRXQ"),
    /**
     * This is the last entry and has no trailing semicolon, so adding members or a companion to
     * the enum needs a semicolon after it; appending entries here keeps existing ordinal values,
     * while inserting above shifts them.
     */
    SixCost("六项费用","APP-ZH-ZB-SZ-S-LXFY")
}
