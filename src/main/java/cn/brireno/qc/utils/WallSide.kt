package cn.brireno.qc.utils

/**
 * Code matches the constant name; label is the display text.
 */
enum class WallSide(val code: String, val label: String) {
    ONE("ONE", "一墙"), //一墙
    TWO("TWO", "二墙"),//二墙
    THREE("THREE", "三墙"),//三墙
    FOUR("FOUR", "四墙"),//四墙
    EAST("EAST", "东墙"),//东墙
    SOUTH("SOUTH", "南墙"),//南墙
    WEST("WEST", "西墙"),//西墙
    NORTH("NORTH", "北墙");//北墙
}
