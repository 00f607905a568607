/*
 * Holds one signing organization per city, with an optional date and coordinates, plus sales
 * totals: amount signed, houses and project count.
 */
package cn.brireno.qc.net.data

data class CityBean(
        //签约组织
        var orgcode: String,
        var orgname: String,
        var city: String,
         var data_date: String?,
        var lng: Double?,
        var lat: Double?,
        //销售信息
        var signamount:Double,
        var signhouses:Int,
        var projectCount:Int
)
