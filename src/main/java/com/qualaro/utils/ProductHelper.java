/*
 * Chooses a display image by scanning a product's variants in list order.
 */
package com.qualaro.utils;

import com.qualaro.models.Product;
import com.qualaro.models.Variant;

public class ProductHelper {

    /**
     * The image of the first variant that has one, else the product's own image.
     */
    public static String resolveImage(Product product) {
        for (Variant variant : product.getVariants()) {
            if (variant.imageSrc != null && variant.imageSrc.length() > 0) {
                return variant.imageSrc;
            }
        }
        // Can be null or empty; listed products without an image have an empty URL.
        return product.getImageUrl();
    }
}
