/*
 * Mutable bean for one variant, built by the response parser. Its stock is the tracked count, or
 * UNLIMITED when inventory is untracked or selling may continue past zero.
 */
package com.qualaro.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One purchasable variant of a product. optionValues holds its option1 to option3 values.
 */
public class Variant {
    private String id;
    private String title;
    private Float price;
    private Float comparePrice;
    /**
     * Boxed. ProductCalculator compares it with == against an int and then adds it, and both steps
     * unbox, so a null stock throws there.
     */
    private Integer stock;
    private boolean available;
    public String barcode;
    public String sku;
    /**
     * Public field with a setter as well; it stays null when no image lists this variant's ID, and
     * ProductHelper checks for both null and empty.
     */
    public String imageSrc;
    public List<String> optionValues = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public Float getPrice() { return price; }
    public void setPrice(Float price) { this.price = price; }

    public Float getComparePrice() { return comparePrice; }
    public void setComparePrice(Float comparePrice) { this.comparePrice = comparePrice; }

    public Integer getStock() { return stock; }
    public void setStock(Integer stock) { this.stock = stock; }

    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }

    public void setImageSrc(String imageSrc) { this.imageSrc = imageSrc; }
}
