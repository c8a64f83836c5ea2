// Stand-in for Cloth Config's SubCategoryListEntry (me.shedaniel.clothconfig2.gui.entries): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** A collapsible group; its value is the live list of its entries. */
public class SubCategoryListEntry extends AbstractConfigListEntry<List<AbstractConfigListEntry<?>>> {
    private List<AbstractConfigListEntry<?>> entries;
    /** The widgets the group shows (its entries); kept apart from entries as the real one does. */
    private List<Object> children;
    private boolean expanded;

    public SubCategoryListEntry(class_2561 name, List<AbstractConfigListEntry<?>> entries, boolean expanded) {
        super(name);
        this.entries = new ArrayList<>(entries);
        this.children = new ArrayList<>(entries);
        this.expanded = expanded;
    }

    @Override
    public List<AbstractConfigListEntry<?>> getValue() {
        return entries;
    }

    /**
     * Nothing here changes expanded after construction, unlike Cloth Config, where clicking the
     * group header toggles it.
     */
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public Optional<class_2561> getError() {
        for (AbstractConfigListEntry<?> entry : entries) {
            Optional<class_2561> error = entry.getError();
            if (error.isPresent()) {
                return error;
            }
        }
        return Optional.empty();
    }

    @Override
    public void save() {
        for (AbstractConfigListEntry<?> entry : entries) {
            entry.save();
        }
    }
}
