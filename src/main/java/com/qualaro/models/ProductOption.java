/*
 * Mutable option bean. values holds every value the parser keeps and selectedValues holds those
 * that start selected; both are final lists that this class only appends to.
 */
package com.qualaro.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A product option such as Size, with its values and the ones that start out selected.
 */
public class ProductOption {
    /**
     * Only one picker type exists, so an option's type is either GENERAL_PICKER or null when
     * unset.
     */
    public enum OptionType { GENERAL_PICKER }

    private String name;
    private boolean custom;
    private OptionType type;
    private boolean required;
    private boolean selectable;
    /**
     * getValues returns this live list, so callers can remove from it. The parser tests expect
     * sold-out values gone from listed products, and one of the shirt's four values gone when
     * addon options are on.
     */
    private final List<OptionValue> values = new ArrayList<>();
    /**
     * Nothing checks for duplicates or for membership in values; the shirt test expects only the
     * auto-selected Small.
     */
    private final List<OptionValue> selectedValues = new ArrayList<>();
    private OptionValue defaultValue;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public boolean isCustom() { return custom; }
    public void setCustom(boolean custom) { this.custom = custom; }

    public OptionType getType() { return type; }
    public void setType(OptionType type) { this.type = type; }

    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }

    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean selectable) { this.selectable = selectable; }

    public List<OptionValue> getValues() { return values; }
    public void addValue(OptionValue value) { values.add(value); }

    public List<OptionValue> getSelectedValues() { return selectedValues; }
    public void addSelectedValue(OptionValue value) { selectedValues.add(value); }

    public OptionValue getDefaultValue() { return defaultValue; }
    public void setDefaultValue(OptionValue defaultValue) { this.defaultValue = defaultValue; }
}
