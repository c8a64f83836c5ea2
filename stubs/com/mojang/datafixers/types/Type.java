// Stand-in for DataFixerUpper's Type (com.mojang.datafixers.types.Type), which BlockEntityType.Builder.build takes (the mod passes null): written for this project; not Mojang's code.
package com.mojang.datafixers.types;

/**
 * Empty here, unlike DataFixerUpper's Type, which declares many methods.
 */
public abstract class Type<A> {
}
