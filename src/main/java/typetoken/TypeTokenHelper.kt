package typetoken

import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Turns a TypeToken's captured type into the type Gson reads a saved filter with.
 */
object TypeTokenHelper {
    /** A parameterized type whose arguments are all wildcards stands for its raw type. */
    fun shouldUseRawType(type: ParameterizedType): Boolean = type.actualTypeArguments.all { it is WildcardType }

    /** Gson's canonical form of the type. */
    fun normalizeType(type: Type): Type = `$Gson$Types`.canonicalize(type)
}
