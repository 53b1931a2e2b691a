/*
 * Converts JSON API responses into the app's Order and Product models through three independent
 * static parsers that share no state. Results depend on the global flags in AppSettings and
 * AppConstants as read at call time. Each parser catches its own exceptions. parseOrders returns
 * the orders built before a failure, parseProduct returns null when any required field fails, and
 * parseProducts drops only the product that failed or was filtered out. Each parser walks the
 * variants before the options and fills in prices after the variant list is settled.
 */
package com.qualaro.robin.parser;

import android.text.Html;
import android.util.Log;

import com.qualaro.model.AppSettings;
import com.qualaro.model.AppConstants;
import com.qualaro.models.Order;
import com.qualaro.models.Product;
import com.qualaro.models.ProductOption;
import com.qualaro.models.OptionValue;
import com.qualaro.models.Variant;
import com.qualaro.utils.ProductHelper;
import com.qualaro.robin.utils.ProductFilter;
import com.qualaro.robin.utils.ProductCalculator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods with no fields, so the parsers can be called in any order and from any
 * caller without setup.
 */
public class ResponseParser {



    /**
     * Expects an object holding an "orders" array. One try surrounds the whole loop, so a
     * malformed entry ends parsing and the orders parsed before it are still returned. A null
     * response or a missing array gives an empty list.
     */
    public static List<Order> parseOrders(JSONObject response) {
        List<Order> orderList = new ArrayList<>();
        try {
            JSONArray array = response.getJSONArray("orders");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Order order = new Order();
                order.setId(object.getString("order_id"));
                // The total arrives as text and goes through Float.valueOf, so "19.99" becomes
                // 19.99f. Non-numeric text throws NumberFormatException, which the outer catch
                // absorbs.
                order.setTotal(Float.valueOf(object.getString("total_price")));
                // Keeps the text before the first "T", which is the date part of a timestamp like
                // "YYYY-MM-DDThh:mm:ss". A value with no "T" is kept whole.
                order.setCreatedAt(object.getString("created_at").split("T")[0]);
                order.setFinancialStatus(object.getString("financial_status"));
                order.setStatusUrl(object.getString("order_status_url"));
                orderList.add(order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderList;
    }


    /**
     * Reads a single-product response wrapped in a "product" key. A missing "image", "options" or
     * "images" entry, or a response whose variants all fail to parse, throws out of the main try,
     * so the method returns null instead of a partial product.
     */
    public static Product parseProduct(JSONObject response) {
        Product mProduct=null;
        try {
            // Reassigns the parameter to the inner product object, so every later lookup,
            // including "dispatchTime", reads from inside "product".
            response = response.getJSONObject("product");
            mProduct = new Product();

            mProduct.setTitle(response.getString("title"));
            // getJSONObject throws when "image" is absent or JSON null, which makes the whole
            // product null.
            JSONObject imageObj = response.getJSONObject("image");
            mProduct.setImageUrl(imageObj.getString("src"));
            mProduct.setDescription(response.getString("body_html"));
            mProduct.setVendor(response.getString("vendor"));
            mProduct.setProductType(response.getString("product_type"));
            mProduct.setId(response.getString("id"));
            // Starts as in stock and is overwritten only when the product collapses to a single
            // default variant further down.
            mProduct.setInStock(true);
            mProduct.setHandle(response.getString("handle"));

            JSONArray variantsArray = response.getJSONArray("variants");
            List<Variant> variants = new ArrayList<>();
            Variant selectedVariant = null;

            // Each variant has its own try, so one bad variant is skipped while the rest are kept
            // in their original order.
            for (int k = 0; k < variantsArray.length(); k++) {
                try {
                    JSONObject v = variantsArray.getJSONObject(k);
                    Variant variant = new Variant();
                    try {
                        // Reading the id as a long turns a numeric id such as 12345 into "12345".
                        // The catch falls back to the raw string for ids that are not numbers.
                        variant.setId(String.valueOf(v.getLong("id")));
                    } catch (Exception e) {
                        variant.setId(v.getString("id"));
                    }
                    variant.setTitle(v.getString("title"));
                    // isNull is true for both absent and JSON-null keys, so only the option slots
                    // that are set are collected. These strings are later used to preselect option
                    // values.
                    for (String option : new String[]{"option1", "option2", "option3"})
                        if (!v.isNull(option)) variant.optionValues.add(v.getString(option));
                    variant.setPrice(Float.valueOf(v.getString("price")));
                    // A null compare-at price falls back to the price, so the two are equal and no
                    // discount is implied.
                    if (v.isNull("compare_at_price"))
                        variant.setComparePrice(variant.getPrice());
                    else
                        variant.setComparePrice(Float.valueOf(v.getString("compare_at_price")));
                    // Only the exact, case-sensitive value "shopify" with a policy other than
                    // "continue" uses the numeric quantity. Every other combination gives
                    // UNLIMITED stock.
                    if (v.getString("inventory_management").equals("shopify")) {
                        if (v.getString("inventory_policy").equals("continue"))
                            variant.setStock(AppConstants.UNLIMITED);
                        else
                            variant.setStock(Integer.valueOf(v.getString("inventory_quantity")));
                    } else {
                        variant.setStock(AppConstants.UNLIMITED);
                    }
                    try {
                        if (!v.isNull("barcode")) {
                            variant.barcode = v.getString("barcode");
                        }
                        if (!v.isNull("sku")) {
                            variant.sku = v.getString("sku");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The first variant with positive stock becomes the selected one when
                    // auto-selection is on, so the variant order in the response decides which one
                    // is chosen.
                    if (variant.getStock() > 0) {
                        variant.setAvailable(true);
                        if (selectedVariant == null && AppSettings.autoSelectAvailableVariant)
                            selectedVariant = variant;
                    } else {
                        variant.setAvailable(false);
                    }
                    variants.add(variant);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            mProduct.setVariants(variants);
            // The first parsed variant's title is used as a provisional default, and the single
            // default-variant case below clears it.
            if (variants.size() > 0)
                mProduct.setDefaultOption(variants.get(0).getTitle());
            else
                mProduct.setDefaultOption("");
            mProduct.setQuantity(1);

            JSONArray array = response.getJSONArray("options");
            List<ProductOption> productOptions = new ArrayList<>();
            for (int k = 0; k < array.length(); k++) {
                ProductOption productOption = new ProductOption();
                JSONObject optionObj = array.getJSONObject(k);
                productOption.setName(optionObj.getString("name"));
                // custom_option is read only when present, so its absence leaves ProductOption's
                // own default.
                if (optionObj.has("custom_option")) {
                    productOption.setCustom(optionObj.getBoolean("custom_option"));
                }
                productOption.setType(ProductOption.OptionType.GENERAL_PICKER);
                productOption.setRequired(true);
                productOption.setSelectable(false);
                productOptions.add(productOption);
                for (int j = 0; j < optionObj.getJSONArray("values").length(); j++) {
                    OptionValue optionValue = new OptionValue();
                    optionValue.setValue(optionObj.getJSONArray("values").get(j).toString());
                    // A value is dropped only when it contains both a space and a "+" while add-on
                    // options are enabled. For example, "Gift wrap +2" is dropped with the flag
                    // on, while "Large" or "XL+" is always kept.
                    if (!optionValue.getValue().contains(" ") || !optionValue.getValue().contains("+") || !AppSettings.addonOptionsEnabled) {
                        productOption.addValue(optionValue);
                        if (selectedVariant != null) {
                            // Preselection compares plain strings against the selected variant's
                            // option1 to option3, without regard to which option position the
                            // value came from.
                            if (selectedVariant.optionValues.contains(optionValue.getValue())) {
                                productOption.addSelectedValue(optionValue);
                            }
                        }
                    }
                }
                // An option whose values were all filtered out gets no default value.
                if (productOption.getValues().size() > 0)
                    productOption.setDefaultValue(productOption.getValues().get(0));
            }
            try {
                // With a single option, copy the matching variant's details onto each value
                if (productOptions.size() == 1) {
                    // i follows the position of value in the same list being iterated, so get(i)
                    // addresses the same OptionValue as value.
                    int i = 0;
                    for (OptionValue value : productOptions.get(0).getValues()) {
                        for (Variant variant : variants) {
                            try {
                                // A match needs the variant title to equal the option value
                                // exactly. With one option, a variant titled "Red" matches the
                                // value "Red".
                                if (variant.getTitle().equals(value.getValue())) {
                                    productOptions.get(0).getValues().get(i).setAvailable(variant.isAvailable());
                                    // Stock is stored on the option value as text, for example the
                                    // Integer 5 becomes "5".
                                    productOptions.get(0).getValues().get(i).setStock(variant.getStock().toString());
                                    productOptions.get(0).getValues().get(i).setImage(variant.imageSrc);
                                    productOptions.get(0).getValues().get(i).setPrice(variant.getPrice());
                                    productOptions.get(0).getValues().get(i).setComparePrice(variant.getComparePrice());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("exception",ex.getMessage());
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mProduct.setOptions(productOptions);
            JSONArray imagesArray = response.getJSONArray("images");
            List<Product.ProductImage> productImages = new ArrayList<>();
            for (int k = 0; k < imagesArray.length(); k++) {
                JSONObject img = imagesArray.getJSONObject(k);
                Product.ProductImage image = new Product.ProductImage();
                image.src = img.getString("src");
                try {
                    // An absent "alt" leaves ProductImage's default, while an explicit JSON null
                    // becomes an empty string.
                    if (img.has("alt")) {
                        if (img.isNull("alt")) {
                            image.alt = "";
                        } else {
                            image.alt = img.getString("alt");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                productImages.add(image);
                // A variant takes the src of the last image whose variant_ids list its id.
                JSONArray variantIds = img.getJSONArray("variant_ids");
                for (Variant variant : variants) {
                    for (int j = 0; j < variantIds.length(); j++) {
                        // Both sides are compared as text. The array element's string form, such
                        // as "123", must equal the decimal text stored for the variant id above.
                        if (variantIds.getString(j).equals(variant.getId())) {
                            variant.setImageSrc(img.getString("src"));
                        }
                    }
                }
            }
            mProduct.images = productImages;

            // Uses the raw array length, so the product is marked as having variants even if every
            // variant failed to parse.
            if (variantsArray.length() > 0) {
                mProduct.setHasVariants(true);
            }

            // A lone variant titled "Default Title" or "Default" marks a product without real
            // choices. Its stock and availability move onto the product, and the variant list and
            // default option are cleared.
            if (mProduct.getVariants().size() == 1 && (mProduct.getVariants().get(0).getTitle().equals("Default Title") || mProduct.getVariants().get(0).getTitle().equals("Default"))) {
                mProduct.setDefaultVariantId(mProduct.getVariants().get(0).getId());
                mProduct.setDefaultOption("");
                mProduct.setStock(mProduct.getVariants().get(0).getStock());
                mProduct.setInStock(mProduct.getVariants().get(0).isAvailable());
                mProduct.setVariants(new ArrayList<Variant>());
                if (AppSettings.keepTitleOption) {
                    // Iterates over a copy so that removing from mProduct.options does not disturb
                    // the loop. Only options named "Title" (in any case) with exactly one value
                    // are removed.
                    List<ProductOption> options = new ArrayList<>(mProduct.options);
                    for (ProductOption option : options) {

                        if (option.getName().equalsIgnoreCase("Title") && option.getValues().size() == 1) {
                            mProduct.options.remove(options.indexOf(option));
                        }
                    }
                } else {
                    mProduct.setOptions(new ArrayList<ProductOption>());
                }
            }
            // Reads the local variants list, which is unaffected by the clearing above. An empty
            // list throws here, so the method returns null.
            mProduct.setPrice(variants.get(0).getPrice());
            mProduct.setComparePrice(variants.get(0).getComparePrice());
            // The SKU comes from the first raw JSON variant, and a missing "sku" key makes the
            // product null.
            mProduct.setSku(variantsArray.getJSONObject(0).getString("sku"));
            if (AppSettings.addonOptionsEnabled) {
                mProduct.setFeaturedImage(ProductHelper.resolveImage(mProduct));
            }

            // dispatchTime is optional and is set only when the key exists.
            if (response.has("dispatchTime"))
                mProduct.setDispatchTime(response.getString("dispatchTime"));
        }  catch (Exception ex) {
            ex.printStackTrace();
            // Discards the partly built product so callers see either a full result or null.
            mProduct = null;
        }

        return mProduct;
    }


    /**
     * Parses a product listing. Each product has its own try, so a failure or a skip condition
     * drops just that product. When filter is non-null, it also drives the default option and
     * quantity through ProductCalculator.
     */
    public static List<Product> parseProducts(JSONObject response, ProductFilter filter) {
        List<Product> productList = new ArrayList<>();
        try {
            JSONArray productArray = response.getJSONArray("products");
            for (int i = 0; i < productArray.length(); i++) {
                try {
                    Product product = new Product();
                    JSONObject obj = (JSONObject) productArray.get(i);
                    // Skips a product only when "published_at" is present and JSON null. A product
                    // without the key is kept.
                    if (obj.has("published_at") && obj.isNull("published_at"))
                        continue; // Draft products

                    // Html.fromHtml decodes markup in the title, so "Tom &amp; Jerry" becomes "Tom
                    // & Jerry".
                    product.setTitle(String.valueOf(Html.fromHtml(obj.getString("title"))));

                    try {
                        // A missing image gives an empty URL. A JSON-null image makes
                        // getJSONObject throw JSONException, and the catch also gives an empty
                        // URL.
                        if (obj.has("image")) {
                            JSONObject imgObject = obj.getJSONObject("image");
                            product.setImageUrl(imgObject.getString("src"));
                        } else {
                            product.setImageUrl("");
                        }
                    } catch (JSONException ex) {
                        product.setImageUrl("");
                    }

                    product.setDescription(obj.getString("body_html"));

                    if (obj.has("vendor"))
                        product.setVendor(obj.getString("vendor"));
                    else
                        product.setVendor("");

                    if (obj.has("product_type"))
                        product.setProductType(obj.getString("product_type"));
                    else
                        product.setProductType("");

                    // Without a "sub_title", the subtitle repeats the decoded title.
                    if (obj.has("sub_title"))
                        product.setSubTitle(obj.getString("sub_title"));
                    else
                        product.setSubTitle(product.getTitle());

                    product.setProductType(obj.getString("product_type"));
                    product.setId(obj.getString("id"));
                    // Starts out of stock and turns true as soon as any variant has positive
                    // stock.
                    product.setInStock(false);

                    product.setHandle(obj.getString("handle"));

                    JSONArray variantsArray = obj.getJSONArray("variants");
                    List<Variant> variantList = new ArrayList<>();
                    // Collects titles, not ids. Below, they are matched against option values,
                    // which only line up when a variant title equals a single option value.
                    List<String> outOfStockVariants = new ArrayList<>();
                    for (int k = 0; k < variantsArray.length(); k++) {
                        try {
                            JSONObject v = variantsArray.getJSONObject(k);
                            Variant variant = new Variant();
                            // Unlike parseProduct, the id is read directly as a string.
                            variant.setId(v.getString("id"));
                            variant.setTitle(v.getString("title"));
                            variant.setPrice(Float.valueOf(v.getString("price")));
                            if (v.isNull("compare_at_price"))
                                variant.setComparePrice(variant.getPrice());
                            else
                                variant.setComparePrice(Float.valueOf(v.getString("compare_at_price")));
                            // Follows the same stock rules as parseProduct, but an absent
                            // "inventory_management" means UNLIMITED and the comparisons ignore
                            // case.
                            if (v.has("inventory_management")) {
                                if (v.getString("inventory_management").equalsIgnoreCase("shopify")) {
                                    if (v.getString("inventory_policy").equalsIgnoreCase("continue"))
                                        variant.setStock(AppConstants.UNLIMITED);
                                    else
                                        variant.setStock(Integer.valueOf(v.getString("inventory_quantity")));
                                } else {
                                    variant.setStock(AppConstants.UNLIMITED);
                                }
                            } else {
                                variant.setStock(AppConstants.UNLIMITED);
                            }
                            if (variant.getStock() > 0) {
                                variant.setAvailable(true);
                                product.setInStock(true);
                            } else {
                                variant.setAvailable(false);
                                outOfStockVariants.add(variant.getTitle());
                            }
                            variantList.add(variant);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // When hideSoldOutProducts is on, a product with no in-stock variant is
                    // skipped before its options and images are parsed.
                    if (!product.isInStock() && AppSettings.hideSoldOutProducts)
                        continue;
                    product.setVariants(variantList);
                    if (filter != null) {
                        // get(0) throws when no variant parsed, so with a filter such a product is
                        // skipped.
                        product.setDefaultOption(variantList.get(0).getTitle());
                        product.setQuantity(ProductCalculator.calculate(product, filter));
                    }
                    JSONArray array = obj.getJSONArray("options");
                    List<ProductOption> productOptions = new ArrayList<>();
                    for (int k = 0; k < array.length(); k++) {
                        ProductOption productOption = new ProductOption();
                        JSONObject optionObj = array.getJSONObject(k);
                        productOption.setName(optionObj.getString("name"));
                        productOption.setRequired(true);
                        productOption.setSelectable(false);
                        productOptions.add(productOption);
                        for (int j = 0; j < optionObj.getJSONArray("values").length(); j++) {
                            OptionValue optionValue = new OptionValue();
                            optionValue.setValue(optionObj.getJSONArray("values").get(j).toString());
                            // Drops option values that equal the title of an out-of-stock variant.
                            // If variant "Small" has zero stock, "Small" disappears from the
                            // option's values.
                            if (!outOfStockVariants.contains(optionValue.getValue())) {
                                productOption.addValue(optionValue);
                            }
                        }
                        if (productOption.getValues().size() > 0)
                            productOption.setDefaultValue(productOption.getValues().get(0));
                    }
                    product.setOptions(productOptions);


                    JSONArray imagesArray = obj.getJSONArray("images");
                    List<Product.ProductImage> productImages = new ArrayList<>();
                    for (int k = 0; k < imagesArray.length(); k++) {
                        Product.ProductImage image = new Product.ProductImage();
                        image.src = imagesArray.getJSONObject(k).getString("src");
                        productImages.add(image);
                    }
                    product.images = productImages;

                    // Falls back to the first image only when featuredImage is still empty.
                    if (product.featuredImage.length() == 0) {
                        if (product.images.size() > 0)
                            product.featuredImage = product.images.get(0).src;
                    }

                    if (variantsArray.length() > 0) {
                        product.setHasVariants(true);
                    }
                    // Only the exact title "Default Title" collapses here. A single variant with
                    // any other title drops the product when that variant is unavailable.
                    if (product.getVariants().size() == 1) {
                        if (product.getVariants().get(0).getTitle().equals("Default Title")) {
                            product.setDefaultVariantId(product.getVariants().get(0).getId());
                            product.setDefaultOption("");
                            product.setStock(product.getVariants().get(0).getStock());
                            product.setInStock(product.getVariants().get(0).isAvailable());
                            product.setVariants(new ArrayList<Variant>());
                            product.setOptions(new ArrayList<ProductOption>());
                        } else if (!product.getVariants().get(0).isAvailable()) {
                            continue;
                        }
                    }
                    // Price, compare price and SKU come from the first raw JSON variant. A null
                    // compare-at price reuses the price text.
                    product.setPrice(Float.parseFloat(variantsArray.getJSONObject(0).getString("price")));
                    if (!variantsArray.getJSONObject(0).isNull("compare_at_price"))
                        product.setComparePrice(Float.parseFloat(variantsArray.getJSONObject(0).getString("compare_at_price")));
                    else
                        product.setComparePrice(Float.parseFloat(variantsArray.getJSONObject(0).getString("price")));
                    product.setSku(variantsArray.getJSONObject(0).getString("sku"));
                    // This second sold-out check uses a constant rather than a settings flag, and
                    // it sees the availability copied from a collapsed default variant.
                    if (AppConstants.HIDE_OUT_OF_STOCK && !product.isInStock())
                        continue;
                    ProductCalculator.calculate(product, filter);
                    // Runs for every product that gets this far, including when filter is null.
                    // With a filter, this replaces the quantity set earlier.
                    product.setQuantity(ProductCalculator.calculate(product, filter));
                    productList.add(product);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (JSONException e) {
            // A missing or non-array "products" entry ends here and returns an empty list.
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return productList;
    }

}
