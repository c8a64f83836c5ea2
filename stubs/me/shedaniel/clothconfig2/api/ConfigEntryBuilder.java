// Stand-in for Cloth Config's ConfigEntryBuilder (me.shedaniel.clothconfig2.api): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.api;

import java.util.function.Function;

import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.class_2561;

/** Starts the builders of the entries. */
public class ConfigEntryBuilder {
    public FieldBuilder<Long> startLongField(class_2561 name, long value) {
        return new FieldBuilder<>(name, value);
    }

    public FieldBuilder<Double> startDoubleField(class_2561 name, double value) {
        return new FieldBuilder<>(name, value);
    }

    /**
     * Returns the shared generic builder, so setMin and setMax are available for a boolean here,
     * unlike Cloth Config's BooleanToggleBuilder.
     */
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 name, boolean value) {
        return new FieldBuilder<>(name, value);
    }

    public FieldBuilder<String> startStrField(class_2561 name, String value) {
        return new FieldBuilder<>(name, value);
    }

    public DropdownMenuBuilder startStringDropdownMenu(class_2561 name, String value, Function<String, class_2561> nameFormatter) {
        return new DropdownMenuBuilder(name, value, nameFormatter);
    }

    public SubCategoryBuilder startSubCategory(class_2561 name) {
        return new SubCategoryBuilder(name);
    }
}
