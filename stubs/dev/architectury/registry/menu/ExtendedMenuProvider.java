// Stand-in for Architectury API's ExtendedMenuProvider: written for this project from how its sources use it; not Architectury's code.
package dev.architectury.registry.menu;

import net.minecraft.class_2540;
import net.minecraft.class_3908;

/** A menu provider that also writes the bytes the client's menu is built from. */
public interface ExtendedMenuProvider extends class_3908 {
    void saveExtraData(class_2540 buf);
}
