/*
 * Holds one batch's nine checkpoint image fields, each a comma-separated string of image paths or
 * null. getImages maps a step index to one field and passes it to getPicture, which splits that
 * field into a list. isValid requires every field to be non-null and non-empty.
 */
package cn.brireno.qc.net.data.patrol

/**
 * 巡检采样关键节点图片数据模型
 */
data class PatrolAction(
    val batchId: String,
    val arriveImg: String?,      //到达现场-点现场图
    val startImg: String?,       //巡检开始-抽样开始时间截图
    val selectImg: String?,      //选定批次-云速配包截图
    val progressImg: String?,    //抽样进行中
    val calibrationImg: String?, //到达现场校准
    val summaryImg: String?,     //填写汇总表
    val confirmImg: String?,     //批次确认
    val honestImg: String?,      //诚信上传
    val departureImg: String?    //离开现场
)
{
    // 获取图片路径列表
    fun getImages(index: Int): List<String> {
        // Indexes 0 to 7 each pick one field; any other index, including negatives or 8 and above,
        // falls back to departureImg.
        return when (index) {
            0 -> getPicture(arriveImg)//"到达现场"
            1 -> getPicture(startImg) //"抽样开始"
            2 -> getPicture(selectImg) //"选定批次"
            3 -> getPicture(progressImg)     //"抽样进行"
            4 -> getPicture(calibrationImg)  //"现场校准",
            5 -> getPicture(summaryImg) //"填写汇总",
            6 -> getPicture(confirmImg)    //     "批次确认",
            7 -> getPicture(honestImg)  //       "诚信上传",
            else -> getPicture(departureImg)
        }
    }

    fun getPicture(path: String?) : List<String> {
        val list = mutableListOf<String>()
        path?.let {
            // Empty pieces are dropped, so "a,,b" gives [a, b], and an empty or null path gives an
            // empty list.
            val pictures = it.split(",").filter{s -> s.isNotEmpty() }
            list.addAll(pictures)
        }
        return  list
    }

    /**
     * 是否有效
     */
    fun isValid(): Boolean {
       return arriveImg?.isNotEmpty() == true&&
               startImg?.isNotEmpty() == true&&
               selectImg?.isNotEmpty() == true&&
               progressImg?.isNotEmpty() == true&&
               calibrationImg?.isNotEmpty() == true&&
               summaryImg?.isNotEmpty() == true&&
               confirmImg?.isNotEmpty() == true&&
               honestImg?.isNotEmpty() == true&&
               departureImg?.isNotEmpty() == true
    }


}
