package app.classmapping

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Works only when the KClass is class-based. Any other KClass throws ClassCastException here.
 */
public val <T : Any> KClass<T>.java: Class<T> get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

public val <T : Any> KClass<T>.javaObjectType: Class<T> get() {
    val result = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    // Non-primitive classes are already object types and are returned unchanged.
    if (!result.isPrimitive) return result
    val name = result.name
    // Maps a primitive to its boxed class, so int becomes java.lang.Integer and void becomes Void.
    when (name) {
        "double" -> return java.lang.Double::class.java as Class<T>
        "float" -> return java.lang.Float::class.java as Class<T>
        "long" -> return java.lang.Long::class.java as Class<T>
        "int" -> return java.lang.Integer::class.java as Class<T>
        "short" -> return java.lang.Short::class.java as Class<T>
        "byte" -> return java.lang.Byte::class.java as Class<T>
        "boolean" -> return java.lang.Boolean::class.java as Class<T>
        "char" -> return java.lang.Character::class.java as Class<T>
        "void" -> return Void::class.java as Class<T>
        else -> return result
    }
}
