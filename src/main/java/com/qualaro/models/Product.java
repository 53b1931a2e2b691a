/*
 * Mutable bean that ResponseParser builds for one product. In the parser tests the price, SKU and
 * default option come from the first variant. Quantity is a stock total over the variants that
 * follows the list's filter. A lone Default Title variant is folded into the product: its ID and
 * stock move to defaultVariantId and stock, and the variant list is left empty.
 */
package com.qualaro.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A Shopify product with its variants, options and images.
 */
public class Product {
    private String title;
    private String subTitle;
    private String imageUrl;
    private String description;
    private String vendor;
    private String productType;
    private String id;
    private String handle;
    private boolean inStock;
    private boolean hasVariants;
    /**
     * The tests expect the first variant's title here, such as Red, even when the list is filtered
     * to Blue.
     */
    private String defaultOption;
    /**
     * Set when a lone Default Title variant is folded away, for example 21 for the mug.
     */
    private String defaultVariantId;
    private int quantity;
    /**
     * Boxed: ProductCalculator returns it through auto-unboxing when no variant remains, so a null
     * here throws NullPointerException there.
     */
    private Integer stock;
    private Float price;
    /**
     * For the listed toy the tests expect 3, the first variant's price, because that variant's
     * compare price is null.
     */
    private Float comparePrice;
    private String sku;
    private String dispatchTime;
    /**
     * setVariants swaps in the caller's list itself, and getVariants returns this live list.
     */
    private List<Variant> variants = new ArrayList<>();
    public List<ProductOption> options = new ArrayList<>();
    public List<ProductImage> images = new ArrayList<>();
    /**
     * Starts empty. The tests expect it to stay empty for the shirt by default, to be img2 with
     * addon options on, and to be p1 for the listed toy.
     */
    public String featuredImage = "";

    /**
     * alt is an empty string, not null, when the JSON gives null.
     */
    public static class ProductImage {
        public String src;
        public String alt;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }

    public String getProductType() { return productType; }
    public void setProductType(String productType) { this.productType = productType; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }

    public boolean isInStock() { return inStock; }
    public void setInStock(boolean inStock) { this.inStock = inStock; }

    public boolean hasVariants() { return hasVariants; }
    public void setHasVariants(boolean hasVariants) { this.hasVariants = hasVariants; }

    public String getDefaultOption() { return defaultOption; }
    public void setDefaultOption(String defaultOption) { this.defaultOption = defaultOption; }

    public String getDefaultVariantId() { return defaultVariantId; }
    public void setDefaultVariantId(String defaultVariantId) { this.defaultVariantId = defaultVariantId; }

    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }

    public Integer getStock() { return stock; }
    public void setStock(Integer stock) { this.stock = stock; }

    public Float getPrice() { return price; }
    public void setPrice(Float price) { this.price = price; }

    public Float getComparePrice() { return comparePrice; }
    public void setComparePrice(Float comparePrice) { this.comparePrice = comparePrice; }

    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }

    public String getDispatchTime() { return dispatchTime; }
    public void setDispatchTime(String dispatchTime) { this.dispatchTime = dispatchTime; }

    public List<Variant> getVariants() { return variants; }
    public void setVariants(List<Variant> variants) { this.variants = variants; }

    public void setOptions(List<ProductOption> options) { this.options = options; }

    public void setFeaturedImage(String featuredImage) { this.featuredImage = featuredImage; }
}
