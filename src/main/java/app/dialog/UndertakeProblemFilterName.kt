/*
 * One top category name with its selected parent and child names.
 */
package app.dialog

data class UndertakeProblemFilterName(
    /**
     * 祖类别
     */
    val grandpa: String,
    /**
     * 父类别
     */
    val parent: Set<String>,
    /**
     * 子类别
     */
    val children: Set<String>
)
