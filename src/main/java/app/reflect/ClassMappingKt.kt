package app.reflect

import kotlin.jvm.internal.d_2
import kotlin.jvm.internal.y_2
import app.reflect2.c_2

val <T : Any> c_2<T>.javaObjectType: Class<T>
    get() {
        val jClass = (this as d_2).a()
        // Non-primitive classes are returned unchanged. Only primitive classes are mapped to boxed
        // wrappers.
        if (!jClass.isPrimitive) return jClass as Class<T>

        // Matches the primitive's Java name. For example, int maps to java.lang.Integer and void
        // maps to java.lang.Void.
        return when (jClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> java.lang.Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> java.lang.Void::class.java
            else -> jClass
        } as Class<T>
    }

val <T : Any> Class<T>.kotlinClass: c_2<T>
    get() = y_2.b(this)
