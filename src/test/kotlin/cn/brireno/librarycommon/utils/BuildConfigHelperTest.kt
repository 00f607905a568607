/*
 * Checks that BuildConfigHelper.init keeps the URL it is given unless the server URL system
 * property is set. When it is set, the property's address wins and the given mode still applies.
 */
package cn.brireno.librarycommon.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class BuildConfigHelperTest {

    @After
    fun clearProperty() {
        // The property belongs to the whole JVM, so it is cleared to keep it from redirecting
        // other tests.
        System.clearProperty(BuildConfigHelper.SERVER_URL_PROPERTY)
    }

    @Test
    fun serverUrlPropertyReplacesTheGivenUrlButKeepsTheMode() {
        BuildConfigHelper.init("https://release.example/", BuildConfigHelper.MODE_UAT)
        assertEquals("https://release.example/", BuildConfigHelper.getUrl())

        System.setProperty(BuildConfigHelper.SERVER_URL_PROPERTY, "http://127.0.0.1:18080/")
        // The same arguments as before. Only the property has changed, so any difference in getUrl
        // comes from it.
        BuildConfigHelper.init("https://release.example/", BuildConfigHelper.MODE_UAT)
        assertEquals("http://127.0.0.1:18080/", BuildConfigHelper.getUrl())
        assertEquals(BuildConfigHelper.MODE_UAT, BuildConfigHelper.getMode())
    }
}
