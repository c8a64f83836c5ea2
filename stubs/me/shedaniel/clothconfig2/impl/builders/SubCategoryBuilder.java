// Stand-in for Cloth Config's SubCategoryBuilder (me.shedaniel.clothconfig2.impl.builders): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;

import net.minecraft.class_2561;

/** Collects the entries of a collapsible group. */
public class SubCategoryBuilder {
    private final class_2561 name;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
    private boolean expanded;

    public SubCategoryBuilder(class_2561 name) {
        this.name = name;
    }

    public SubCategoryBuilder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public boolean add(AbstractConfigListEntry<?> entry) {
        return entries.add(entry);
    }

    public SubCategoryListEntry build() {
        return new SubCategoryListEntry(name, entries, expanded);
    }
}
