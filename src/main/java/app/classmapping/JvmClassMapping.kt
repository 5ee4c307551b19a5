/*
 * Extension properties convert a KClass into its Java Class by casting it to
 * ClassBasedDeclarationContainer and reading jClass, so any other KClass implementation throws
 * ClassCastException. javaObjectType also replaces a primitive class with its boxed wrapper class.
 */
package app.classmapping

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import java.lang.Double as JDouble
import java.lang.Float as JFloat
import java.lang.Long as JLong
import java.lang.Integer as JInteger
import java.lang.Short as JShort
import java.lang.Byte as JByte
import java.lang.Boolean as JBoolean
import java.lang.Character as JCharacter

public val <T : Any> KClass<T>.java: Class<T> get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

public val <T : Any> KClass<T>.javaObjectType: Class<T> get() {
    val result = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    // Reference types, including arrays of primitives, are not primitive, so they are already
    // object types and are returned unchanged.
    if (!result.isPrimitive) return result
    val name = result.name
    // Matches on the primitive's JVM name, so int yields java.lang.Integer and void yields
    // java.lang.Void.
    when (name) {
        "double" -> return JDouble::class.java as Class<T>
        "float" -> return JFloat::class.java as Class<T>
        "long" -> return JLong::class.java as Class<T>
        "int" -> return JInteger::class.java as Class<T>
        "short" -> return JShort::class.java as Class<T>
        "byte" -> return JByte::class.java as Class<T>
        "boolean" -> return JBoolean::class.java as Class<T>
        "char" -> return JCharacter::class.java as Class<T>
        "void" -> return Void::class.java as Class<T>
        else -> return result
    }
}
