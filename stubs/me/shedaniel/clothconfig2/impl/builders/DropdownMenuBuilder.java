// Stand-in for Cloth Config's DropdownMenuBuilder (me.shedaniel.clothconfig2.impl.builders): written for this project from how its sources use it; not Cloth Config's code.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.FieldListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

/** Builds a string entry with a list of choices; typed text is kept too (the mod asks for suggestion mode). */
public class DropdownMenuBuilder extends FieldBuilder<String> {
    private List<String> selections = List.of();

    public DropdownMenuBuilder(class_2561 name, String value, Function<String, class_2561> nameFormatter) {
        super(name, value);
    }

    public DropdownMenuBuilder setSelections(Iterable<String> selections) {
        List<String> copy = new ArrayList<>();
        selections.forEach(copy::add);
        this.selections = List.copyOf(copy);
        return this;
    }

    public DropdownMenuBuilder setSuggestionMode(boolean suggestionMode) {
        // Ignores the argument, so typed text is always kept; Cloth Config keeps free text only in
        // suggestion mode.
        return this;
    }

    @Override
    public FieldListEntry<String> build() {
        return new FieldListEntry<>(name, value, null, null, errorSupplier, saveConsumer, new FieldListEntry.Dropdown(selections,
                new FieldListEntry.TopCell(new class_342(new class_327(), 0, 0, 148, 18, name))));
    }
}
