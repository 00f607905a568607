/*
 * Holds one progress check record with time, checking user and display text.
 */
package cn.brireno.qc.net.data

data class WorkFaceDetailBean(var progress:Double,var remark:String,var checkTime:Long,
                              var checkUser:String,var isTimeShow:Boolean,var timeShow:String)
