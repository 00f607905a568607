/*
 * Pairs three download states with integer codes and Chinese display names.
 */
package cn.brireno.librarycommon.utils.down

enum class DownTypeEnum(val code: Int, val codeName: String) {
    Error(2, "失败"),
    Success(1, "成功"),
    Progress(3, "下载中"),
}
