/*
 * Adds a mutable enabled flag, true by default, to Toggleable.
 */
package toggle

abstract class SwitchableBase : Toggleable() {
    var enabled = true
}
