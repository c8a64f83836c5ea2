// Stand-in for Cloth Config's value entries (long, double, boolean, text, dropdown; me.shedaniel.clothconfig2.gui.entries): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** A value a player edits; out-of-range numbers and the error supplier's message are its errors. */
public class FieldListEntry<T> extends AbstractConfigListEntry<T> {
    /** A dropdown's choices (typed text is kept too, as in suggestion mode); null for a plain field. */
    public record Dropdown(List<String> selections) {
    }

    private T value;
    private final T min;
    private final T max;
    private final Function<T, Optional<class_2561>> errorSupplier;
    private final Consumer<T> saveConsumer;
    private final Dropdown dropdown;

    public FieldListEntry(class_2561 name, T value, T min, T max, Function<T, Optional<class_2561>> errorSupplier,
                          Consumer<T> saveConsumer, Dropdown dropdown) {
        super(name);
        this.value = value;
        this.min = min;
        this.max = max;
        this.errorSupplier = errorSupplier;
        this.saveConsumer = saveConsumer;
        this.dropdown = dropdown;
    }

    @Override
    public T getValue() {
        return value;
    }

    /** What a player's edit does. */
    public void setValue(T value) {
        this.value = value;
    }

    public Dropdown getDropdown() {
        return dropdown;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Optional<class_2561> getError() {
        if (min != null && ((Comparable<T>) value).compareTo(min) < 0) {
            return Optional.of(class_2561.method_43470("Value too small: minimum " + min));
        }
        if (max != null && ((Comparable<T>) value).compareTo(max) > 0) {
            return Optional.of(class_2561.method_43470("Value too large: maximum " + max));
        }
        return errorSupplier != null ? errorSupplier.apply(value) : Optional.empty();
    }

    @Override
    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
