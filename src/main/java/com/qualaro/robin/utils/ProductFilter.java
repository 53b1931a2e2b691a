/*
 * Immutable holder of one string, which ProductCalculator looks for inside variant titles.
 */
package com.qualaro.robin.utils;

/**
 * The option value, such as a size, that a product list is narrowed to.
 */
public class ProductFilter {
    private final String value;

    public ProductFilter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
