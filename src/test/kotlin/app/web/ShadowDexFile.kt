package app.web

import dalvik.system.DexFile
import java.io.File
import java.util.Collections
import java.util.Enumeration
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The JVM has no dex file: ARouter.init finds its generated route classes by reading the app's dex
 * (ClassUtils over DexFile), so under Robolectric the app's dex lists the route classes that the
 * build compiled (the routes package on the class path). Set in robolectric.properties.
 */
@Implements(DexFile::class)
class ShadowDexFile {
    @Implementation
    protected fun __constructor__(fileName: String) {
    }

    @Implementation
    protected fun entries(): Enumeration<String> {
        val names = ShadowDexFile::class.java.classLoader!!.getResources("com/alibaba/android/arouter/routes").toList()
            .filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith(".class") }
            .map { "com.alibaba.android.arouter.routes." + it.removeSuffix(".class") }
        return Collections.enumeration(names)
    }

    @Implementation
    protected fun close() {
    }
}
