/*
 * Converts between Kotlin and Java class objects: javaObjectType reads the backing Java class and
 * swaps a primitive for its wrapper, and getKotlinClass goes the other way through Reflection.
 */
package cyvirel

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Returns the Java class of this Kotlin class, with the wrapper class in place of a primitive type.
 */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
val <T: Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // The cast assumes the receiver exposes its Java class through
        // ClassBasedDeclarationContainer; for Int::class jClass is the primitive int.
        val clazz = (this as ClassBasedDeclarationContainer).jClass
        return when {
            // Non-primitive classes return unchanged; a primitive is matched by name, so int maps
            // to java.lang.Integer, and an unlisted name falls back to the class itself.
            clazz.isPrimitive.not() -> clazz as Class<T>
            else -> when (clazz.name) {
                "boolean" -> Class.forName("java.lang.Boolean") as Class<T>
                "byte" -> Class.forName("java.lang.Byte") as Class<T>
                "char" -> Class.forName("java.lang.Character") as Class<T>
                "short" -> Class.forName("java.lang.Short") as Class<T>
                "int" -> Class.forName("java.lang.Integer") as Class<T>
                "float" -> Class.forName("java.lang.Float") as Class<T>
                "long" -> Class.forName("java.lang.Long") as Class<T>
                "double" -> Class.forName("java.lang.Double") as Class<T>
                "void" -> Class.forName("java.lang.Void") as Class<T>
                else -> clazz as Class<T>
            }
        }
    }

/**
 * Returns the Kotlin class for this Java class.
 */
@Suppress("UNCHECKED_CAST")
fun <T: Any> Class<T>.getKotlinClass(): KClass<T> = Reflection.getOrCreateKotlinClass(this) as KClass<T>
