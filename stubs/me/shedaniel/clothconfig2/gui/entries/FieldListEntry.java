// Stand-in for Cloth Config's value entries (long, double, boolean, text, dropdown; me.shedaniel.clothconfig2.gui.entries): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_342;

/** A value a player edits; out-of-range numbers and the error supplier's message are its errors. */
public class FieldListEntry<T> extends AbstractConfigListEntry<T> {
    /**
     * A dropdown's choices and the top cell whose text field holds its value (typed text is kept
     * too, as in suggestion mode); null for a plain field.
     */
    public record Dropdown(List<String> selections, TopCell topRenderer) {
    }

    public record TopCell(class_342 textFieldWidget) {
    }

    private T value;
    private final T min;
    private final T max;
    private final Function<T, Optional<class_2561>> errorSupplier;
    private final Consumer<T> saveConsumer;
    private final Dropdown selectionElement;

    public FieldListEntry(class_2561 name, T value, T min, T max, Function<T, Optional<class_2561>> errorSupplier,
                          Consumer<T> saveConsumer, Dropdown dropdown) {
        super(name);
        this.value = value;
        this.min = min;
        this.max = max;
        this.errorSupplier = errorSupplier;
        this.saveConsumer = saveConsumer;
        this.selectionElement = dropdown;
        if (dropdown != null) {
            dropdown.topRenderer().textFieldWidget().method_1852((String) value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        return selectionElement != null ? (T) selectionElement.topRenderer().textFieldWidget().method_1882() : value;
    }

    /** What a player's edit does; a dropdown's goes into its text field. */
    public void setValue(T value) {
        if (selectionElement != null) {
            selectionElement.topRenderer().textFieldWidget().method_1852((String) value);
        } else {
            this.value = value;
        }
    }

    public Dropdown getDropdown() {
        return selectionElement;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Optional<class_2561> getError() {
        T value = getValue();
        if (min != null && ((Comparable<T>) value).compareTo(min) < 0) {
            // The message is literal English here, where Cloth Config uses a translated error
            // text.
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
            saveConsumer.accept(getValue());
        }
    }
}
