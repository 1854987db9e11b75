/*
 * Function reference of arity 2 that calls MemberLoader.loadFunction with a FunctionProto. The
 * owner, name and signature overrides describe that target for reflection, and INSTANCE is the
 * shared object.
 */
package reflection

import deserialization.MemberLoader
import jvmsupport.ClassReflection
import jvmsupport.FunctionRef
import metadata.FunctionProto
import reflectapi.ReflectedContainer

class LoadFunctionReference : FunctionRef(2), Function2<MemberLoader, FunctionProto, Any?> {
    override fun invoke(deserializer: MemberLoader, proto: FunctionProto): Any? = deserializer.loadFunction(proto)

    override fun getOwner(): ReflectedContainer = ClassReflection.classOf(MemberLoader::class.java)

    /**
     * In JVM descriptor form this reads as one ProtoBuf$Function parameter returning a
     * SimpleFunctionDescriptor. The loader itself is the receiver, so it is counted in the arity
     * but not in the descriptor.
     */
    override fun getSignature(): String = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun getName() = "loadFunction"

    companion object {
        @JvmField
        val INSTANCE = LoadFunctionReference()
    }
}
