// Stand-in for Cloth Config's field builders (me.shedaniel.clothconfig2.impl.builders): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.FieldListEntry;

import net.minecraft.class_2561;

/** Builds a value entry (long, double, boolean or string field). Default value and tooltip only matter to a real UI: accepted, not kept. */
public class FieldBuilder<T> {
    protected final class_2561 name;
    protected final T value;
    protected T min;
    protected T max;
    protected Function<T, Optional<class_2561>> errorSupplier;
    protected Consumer<T> saveConsumer;

    public FieldBuilder(class_2561 name, T value) {
        this.name = name;
        this.value = value;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public FieldBuilder<T> setTooltip(class_2561... tooltip) {
        return this;
    }

    public FieldBuilder<T> setErrorSupplier(Function<T, Optional<class_2561>> errorSupplier) {
        this.errorSupplier = errorSupplier;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldListEntry<T> build() {
        return new FieldListEntry<>(name, value, min, max, errorSupplier, saveConsumer, null);
    }
}
