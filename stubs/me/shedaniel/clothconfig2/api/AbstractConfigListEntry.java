// Stand-in for Cloth Config's AbstractConfigListEntry (me.shedaniel.clothconfig2.api): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;

import net.minecraft.class_2561;

/** One entry of a config screen: a named value that reports an error or saves itself. */
public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;

    protected AbstractConfigListEntry(class_2561 fieldName) {
        this.fieldName = fieldName;
    }

    public class_2561 getFieldName() {
        return fieldName;
    }

    public abstract T getValue();

    /** The first problem with the current value, if any. */
    public abstract Optional<class_2561> getError();

    /** Hands the current value to the save consumer. */
    public abstract void save();
}
