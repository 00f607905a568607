/*
 * Looks up string properties either from an injected Properties table or, when none is set, from
 * the platform's system properties.
 */
package rom.detect

import java.util.Properties

class PropertyReader {
    private var properties: Properties? = null

    @Throws(Exception::class)
    fun getProperty(key: String): String? {
        return if (properties != null) properties!!.getProperty(key) else readSystemProperty(key)
    }

    /**
     * Once set, every lookup uses this table only; a key missing from it returns null with no
     * fallback to system properties.
     */
    fun setProperties(properties: Properties) {
        this.properties = properties
    }

    // Reads android.os.SystemProperties through reflection; null when missing or not accessible
    @Throws(Exception::class)
    private fun readSystemProperty(propName: String): String? {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            // The static get is invoked with a null default; a null result fails the String cast
            // and is caught, giving null.
            systemProperties.getMethod("get", String::class.java, String::class.java)
                .invoke(systemProperties, propName, null) as String
        } catch (e: Exception) {
            null
        }
    }
}
