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
        // Holds for KClass objects built by kotlin.jvm.internal; any other KClass implementation
        // throws ClassCastException here.
        val clazz = (this as ClassBasedDeclarationContainer).jClass
        return when {
            // Reference types return unchanged; a primitive, such as Int::class whose jClass is
            // int, is mapped by name to java.lang.Integer.
            clazz.isPrimitive.not() -> clazz as Class<T>
            else -> when (clazz.name) {
                "boolean" -> java.lang.Boolean::class.java as Class<T>
                "byte" -> java.lang.Byte::class.java as Class<T>
                "char" -> java.lang.Character::class.java as Class<T>
                "short" -> java.lang.Short::class.java as Class<T>
                "int" -> java.lang.Integer::class.java as Class<T>
                "float" -> java.lang.Float::class.java as Class<T>
                "long" -> java.lang.Long::class.java as Class<T>
                "double" -> java.lang.Double::class.java as Class<T>
                "void" -> java.lang.Void::class.java as Class<T>
                else -> clazz as Class<T>
            }
        }
    }

/**
 * Returns the Kotlin class for this Java class.
 */
@Suppress("UNCHECKED_CAST")
fun <T: Any> Class<T>.getKotlinClass(): KClass<T> = Reflection.getOrCreateKotlinClass(this) as KClass<T>
