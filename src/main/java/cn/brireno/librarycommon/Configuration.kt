/*
 * Holds compile-time string constants for an auth username, an auth password and an encryption
 * key.
 */
package cn.brireno.librarycommon

object Configuration {
    const val AUTH_USERNAME = "YOUR_AUTH_USERNAME"
    const val AUTH_PASSWORD = "YOUR_AUTH_PASSWORD"
    const val ENCRYPTE_KEY = "YOUR_ENCRYPT_KEY"

}
