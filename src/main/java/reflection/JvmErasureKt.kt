/*
 * Computes the JVM erasure of a type classifier. A class is its own erasure, a type variable is
 * erased through one chosen upper bound, and any other classifier throws ReflectionError.
 */
package reflection

import collectionutil.CollectionHelpers
import descriptors.ClassCategory
import descriptors.ClassDeclaration
import jvmsupport.ClassReflection
import reflectapi.ReflectedClass
import reflectapi.TypeClassifier
import reflectapi.TypeVariable
import reflectimpl.ReflectedTypeImpl
import reflectimpl.ReflectionError

fun TypeClassifier.jvmErasure(): ReflectedClass<*> {
    if (this is ReflectedClass<*>) return this

    if (this !is TypeVariable) {
        throw ReflectionError("Cannot calculate JVM erasure for type: $this")
    }

    // Prefer the first bound that is a real class (not an interface or annotation), else the first bound.
    val bound = upperBounds.firstOrNull {
        // Every bound is cast to ReflectedTypeImpl to reach its declaration.
        val declaration = (it as ReflectedTypeImpl).type.constructor.declarationDescriptor
        declaration is ClassDeclaration && declaration.kind != ClassCategory.INTERFACE && declaration.kind != ClassCategory.ANNOTATION_CLASS
    } ?: CollectionHelpers.firstOrNull(upperBounds)
        ?: return ClassReflection.classOf(Any::class.java)

    val declaration = bound.classifier
        ?: throw ReflectionError("Cannot calculate JVM erasure for type: $bound")
    // Recursing lets a bound that is itself a type variable resolve further, so for T : U and U :
    // Number the result is Number.
    return declaration.jvmErasure()
}
