/*
 * Sums the stock of a product's variants, and an UNLIMITED stock cuts the sum short.
 */
package com.qualaro.robin.utils;

import com.qualaro.model.AppConstants;
import com.qualaro.models.Product;
import com.qualaro.models.Variant;

public class ProductCalculator {

    /**
     * The units in stock of the variants whose title contains the filter's value, or of all
     * variants without a filter. A product with no variant left gives its own stock, and any
     * untracked stock makes the result UNLIMITED.
     */
    public static int calculate(Product product, ProductFilter filter) {
        if (product.getVariants().isEmpty()) {
            return product.getStock();
        }
        int total = 0;
        for (Variant variant : product.getVariants()) {
            // contains is a case-sensitive substring test: filter Blue matches Blue / S and Blue /
            // M, so stocks 2 and 3 give 5.
            if (filter != null && !variant.getTitle().contains(filter.getValue())) {
                continue;
            }
            // Both sides unbox to int; the first untracked match returns at once and the remaining
            // variants are ignored.
            if (variant.getStock() == AppConstants.UNLIMITED) {
                return AppConstants.UNLIMITED;
            }
            total += variant.getStock();
        }
        return total;
    }
}
