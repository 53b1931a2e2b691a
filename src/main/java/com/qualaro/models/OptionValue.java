/*
 * Plain bean that the response parser fills for each option value, copying availability, stock,
 * image and prices from the variant that carries that value.
 */
package com.qualaro.models;

/**
 * One value of a product option, with the details of the variant that it stands for.
 */
public class OptionValue {
    private String value;
    private boolean available;
    /**
     * Held as text; the parser test expects "0" for a sold-out variant.
     */
    private String stock;
    private String image;
    /**
     * Boxed and null until set; unboxing a null price throws NullPointerException.
     */
    private Float price;
    private Float comparePrice;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }

    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public Float getPrice() { return price; }
    public void setPrice(Float price) { this.price = price; }

    public Float getComparePrice() { return comparePrice; }
    public void setComparePrice(Float comparePrice) { this.comparePrice = comparePrice; }
}
