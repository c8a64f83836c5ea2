// Stand-in for Cloth Config's config screen (me.shedaniel.clothconfig2.gui): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * The built config screen. save() refuses while any entry reports an error; otherwise it saves
 * every entry (category by category, in order) and then runs the saving runnable.
 */
public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_2561 title, class_437 parent, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** The errors the entries report now, in screen order. */
    public List<class_2561> getErrors() {
        List<class_2561> errors = new ArrayList<>();
        for (ConfigCategory category : categories) {
            collectErrors(category.getEntries(), errors);
        }
        return errors;
    }

    private static void collectErrors(List<AbstractConfigListEntry<?>> entries, List<class_2561> errors) {
        for (AbstractConfigListEntry<?> entry : entries) {
            if (entry instanceof SubCategoryListEntry group) {
                collectErrors(group.getValue(), errors);
            } else {
                entry.getError().ifPresent(errors::add);
            }
        }
    }

    /** The save button: true when saved, false when an error blocked it. */
    public boolean save() {
        // Refusing to save stands in for Cloth Config keeping its save button disabled while any
        // entry has an error.
        if (!getErrors().isEmpty()) {
            return false;
        }
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                entry.save();
            }
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
        return true;
    }

    /** Leaving the screen goes back to the screen it was opened from. */
    @Override
    public void close() {
        // Returns at once even with unsaved edits, unlike Cloth Config, which first asks whether
        // to quit without saving.
        if (field_22787 != null) {
            field_22787.setScreen(parent);
        }
    }
}
