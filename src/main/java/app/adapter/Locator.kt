/*
 * Holds one shared DefaultLoader as the Loader, created when Locator is first accessed.
 */
package app.adapter

import loader.DefaultLoader
import loader.Loader

object Locator {
    @JvmStatic
    val instance: Loader = DefaultLoader()
}
