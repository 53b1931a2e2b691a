/*
 * Feeds hand-written Shopify JSON to ResponseParser and checks the beans it returns: orders, one
 * product, and a product list. Each fixture packs several edge cases into a few variants, so most
 * assertions pick out one variant or option value by index. Tests that change AppSettings or
 * AppConstants depend on resetSettings to put them back.
 */
package com.qualaro.robin.parser;

import static org.junit.Assert.*;

import com.qualaro.model.AppConstants;
import com.qualaro.model.AppSettings;
import com.qualaro.models.OptionValue;
import com.qualaro.models.Order;
import com.qualaro.models.Product;
import com.qualaro.models.ProductOption;
import com.qualaro.models.Variant;
import com.qualaro.robin.utils.ProductFilter;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Runs under Robolectric for Android's org.json and Html.
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * Single-quoted strings and bare keys parse because Android's org.json reader is lenient.
     * Variant 11 is tracked but may sell past zero, 12 is tracked and sold out, and 13 is
     * untracked. The option lists a fourth value that no variant has, and the image IDs include
     * 110, which matches no variant.
     */
    private static final String SHIRT = "{product: {title: 'Shirt', image: {src: 'main'}, body_html: '<p>Cotton</p>',"
            + " vendor: 'Acme', product_type: 'Tops', id: 7, handle: 'shirt', variants: ["
            + "{id: 11, title: 'Small', price: '10.00', compare_at_price: null, inventory_management: 'shopify',"
            + " inventory_policy: 'continue', inventory_quantity: 0, sku: 'S1', option1: 'Small', option2: null},"
            + "{id: 12, title: 'Medium', price: '12.00', compare_at_price: '15.00', inventory_management: 'shopify',"
            + " inventory_policy: 'deny', inventory_quantity: 0, sku: 'S2', option1: 'Medium'},"
            + "{id: 13, title: 'Large', price: '14.00', compare_at_price: null, inventory_management: null,"
            + " inventory_policy: 'deny', inventory_quantity: 0, sku: 'S3', option1: 'Large'}],"
            + " options: [{name: 'Size', values: ['Small', 'Medium', 'Large', 'Gift wrap +5']}],"
            + " images: [{src: 'img1', alt: null, variant_ids: [12, 110]}, {src: 'img2', alt: 'Side', variant_ids: [13, 12]}]}}";

    /**
     * A lone Default Title variant with stock 4, beside a Title option and an extra Color option,
     * for the folding case.
     */
    private static final String DEFAULT_TITLE = "{product: {title: 'Mug', image: {src: 'mug'}, body_html: '',"
            + " vendor: 'Acme', product_type: 'Home', id: 8, handle: 'mug', variants: ["
            + "{id: 21, title: 'Default Title', price: '5.00', compare_at_price: null, inventory_management: 'shopify',"
            + " inventory_policy: 'deny', inventory_quantity: 4, sku: 'M1'}],"
            + " options: [{name: 'Title', values: ['Default Title']}, {name: 'Color', values: ['White']}], images: []}}";

    // Product list: a draft, a product with several variants, and a sold-out single variant.
    private static final String LIST = "{products: ["
            + "{published_at: null, title: 'Draft', body_html: '', product_type: '', id: 1, handle: 'draft', variants: [], options: [], images: []},"
            + "{title: 'Tom &amp; Jerry', body_html: '', product_type: 'Toys', id: 2, handle: 'tj', variants: ["
            + "{id: 31, title: 'Red', price: '3.00', compare_at_price: null, inventory_management: 'shopify', inventory_policy: 'deny', inventory_quantity: 0, sku: 'R'},"
            + "{id: 32, title: 'Blue / S', price: '4.00', compare_at_price: '5.00', inventory_management: 'shopify', inventory_policy: 'deny', inventory_quantity: 2, sku: 'B'},"
            + "{id: 33, title: 'Blue / M', price: '4.00', compare_at_price: null, inventory_management: 'SHOPIFY', inventory_policy: 'deny', inventory_quantity: 3, sku: 'B'},"
            + "{id: 34, title: 'White', price: '4.00', compare_at_price: null, sku: 'W'}],"
            + " options: [{name: 'Color', values: ['Red', 'Blue', 'White']}], images: [{src: 'p1'}, {src: 'p2'}]},"
            + "{title: 'Cap', body_html: '', product_type: 'Hats', id: 3, handle: 'cap', variants: ["
            + "{id: 41, title: 'Default Title', price: '8.00', compare_at_price: null, inventory_management: 'shopify', inventory_policy: 'deny', inventory_quantity: 0, sku: 'C'}],"
            + " options: [{name: 'Title', values: ['Default Title']}], images: []}]}";

    /**
     * Flags flipped by one test could carry over into the next one, so they are set back to their
     * defaults here.
     */
    @After
    public void resetSettings() {
        AppSettings.addonOptionsEnabled = false;
        AppSettings.keepTitleOption = false;
        AppSettings.hideSoldOutProducts = false;
        AppConstants.HIDE_OUT_OF_STOCK = false;
    }

    @Test
    public void parseOrdersKeepsTheDateAndStopsAtAMalformedOrder() throws Exception {
        // %s is replaced by the order ID, while the second entry carries only an ID.
        String order = "{order_id: '%s', total_price: '9.50', created_at: '2024-05-01T10:00:00Z',"
                + " financial_status: 'paid', order_status_url: 'https://shop/1'}";
        JSONObject response = new JSONObject("{orders: [" + String.format(order, "1") + ", {order_id: '2'}, "
                + String.format(order, "3") + "]}");

        List<Order> orders = ResponseParser.parseOrders(response);
        // The malformed second order ends parsing, so the valid third order is not returned
        // either.
        assertEquals(1, orders.size());
        assertEquals("1", orders.get(0).getId());
        assertEquals(9.5f, orders.get(0).getTotal(), 0);
        assertEquals("2024-05-01", orders.get(0).getCreatedAt());
        assertEquals("paid", orders.get(0).getFinancialStatus());
        assertEquals("https://shop/1", orders.get(0).getStatusUrl());
        // A response without orders gives an empty list, not null.
        assertTrue(ResponseParser.parseOrders(new JSONObject()).isEmpty());
    }

    @Test
    public void parseProductReadsStockPricesOptionsAndImages() throws Exception {
        Product product = ResponseParser.parseProduct(new JSONObject(SHIRT));
        assertEquals("shirt", product.getHandle());
        assertEquals(10f, product.getPrice(), 0);
        assertEquals("S1", product.getSku());

        List<Variant> variants = product.getVariants();
        assertEquals("11", variants.get(0).getId());
        // A tracked variant whose policy is continue counts as UNLIMITED even though its quantity
        // is 0.
        assertEquals("shopify and continue", AppConstants.UNLIMITED, (int) variants.get(0).getStock());
        assertEquals("a null compare price is the price", 10f, variants.get(0).getComparePrice(), 0);
        // A tracked variant whose policy is deny keeps its real quantity of 0 and is not
        // available.
        assertEquals("tracked", 0, (int) variants.get(1).getStock());
        assertFalse(variants.get(1).isAvailable());
        assertEquals("untracked", AppConstants.UNLIMITED, (int) variants.get(2).getStock());

        ProductOption size = product.options.get(0);
        // All four values stay, including the one no variant has, while addon options are off.
        assertEquals(4, size.getValues().size());
        assertEquals("the auto-selected variant's value starts selected", 1, size.getSelectedValues().size());
        assertEquals("Small", size.getSelectedValues().get(0).getValue());
        // Index 1 is Medium. A single product keeps this sold-out value, while listed products
        // drop theirs.
        OptionValue medium = size.getValues().get(1);
        assertFalse(medium.isAvailable());
        // Stock reaches the option value as text, and its compare price is the variant's own 15.
        assertEquals("0", medium.getStock());
        assertEquals(15f, medium.getComparePrice(), 0);

        // variant_ids match whole IDs: the 110 in img1 does not give variant 11 an image.
        assertNull(variants.get(0).imageSrc);
        assertEquals("the last image naming a variant wins", "img2", variants.get(1).imageSrc);
        assertEquals("", product.images.get(0).alt);
        assertEquals("Side", product.images.get(1).alt);
        assertEquals("", product.featuredImage);
    }

    @Test
    public void parseProductDropsAddonValuesOnlyWhenEnabled() throws Exception {
        AppSettings.addonOptionsEnabled = true;
        Product product = ResponseParser.parseProduct(new JSONObject(SHIRT));
        // With addon options on, only three of the four Size values remain.
        assertEquals(3, product.options.get(0).getValues().size());
        assertEquals("the first variant with an image", "img2", product.featuredImage);
    }

    @Test
    public void parseProductCollapsesADefaultTitleVariant() throws Exception {
        // The single variant folds into the product: its ID, stock 4 and price 5 move onto the
        // product, and the variant and option lists end up empty.
        Product product = ResponseParser.parseProduct(new JSONObject(DEFAULT_TITLE));
        assertEquals("21", product.getDefaultVariantId());
        assertEquals(4, (int) product.getStock());
        assertTrue(product.isInStock());
        assertTrue(product.getVariants().isEmpty());
        // By default the Color option is dropped as well as the Title option.
        assertTrue(product.options.isEmpty());
        assertEquals(5f, product.getPrice(), 0);

        // With keepTitleOption on, only the Title option is dropped and Color stays.
        AppSettings.keepTitleOption = true;
        product = ResponseParser.parseProduct(new JSONObject(DEFAULT_TITLE));
        assertEquals(1, product.options.size());
        assertEquals("Color", product.options.get(0).getName());
    }

    @Test
    public void parseProductGivesNullWithoutARequiredField() throws Exception {
        JSONObject response = new JSONObject(SHIRT);
        // Removing handle alone is enough to make the whole parse return null.
        response.getJSONObject("product").remove("handle");
        assertNull(ResponseParser.parseProduct(response));
    }

    @Test
    public void parseProductsSkipsDraftsAndFillsEachProduct() throws Exception {
        List<Product> products = ResponseParser.parseProducts(new JSONObject(LIST), null);
        // The draft, marked by a null published_at, is skipped, which leaves the toy and the cap.
        assertEquals(2, products.size());

        Product toy = products.get(0);
        // The HTML entity in the title is decoded, and the subtitle gets the same text.
        assertEquals("Tom & Jerry", toy.getTitle());
        assertEquals("Tom & Jerry", toy.getSubTitle());
        assertEquals("", toy.getImageUrl());
        assertEquals("the first image", "p1", toy.featuredImage);
        List<OptionValue> colors = toy.options.get(0).getValues();
        // Red, sold out under policy deny, is removed; White stays because it is untracked.
        assertEquals("out-of-stock values leave", 2, colors.size());
        assertEquals("Blue", colors.get(0).getValue());
        assertEquals(3f, toy.getComparePrice(), 0);
        // White has no inventory_management key, so its stock is UNLIMITED and so is the total.
        assertEquals("untracked stock counts as unlimited", AppConstants.UNLIMITED, toy.getQuantity());

        Product cap = products.get(1);
        assertEquals("41", cap.getDefaultVariantId());
        assertTrue(cap.getVariants().isEmpty());
        assertFalse(cap.isInStock());
        // The cap is folded like the mug, so its quantity comes from the product's own stock, 0
        // here.
        assertEquals("its own stock", 0, cap.getQuantity());
    }

    @Test
    public void parseProductsHidesSoldOutProducts() throws Exception {
        // Either flag on its own removes the sold-out cap, and only the toy with ID 2 is left.
        AppSettings.hideSoldOutProducts = true;
        assertEquals(1, ResponseParser.parseProducts(new JSONObject(LIST), null).size());

        AppSettings.hideSoldOutProducts = false;
        AppConstants.HIDE_OUT_OF_STOCK = true;
        List<Product> products = ResponseParser.parseProducts(new JSONObject(LIST), null);
        assertEquals(1, products.size());
        assertEquals("2", products.get(0).getId());
    }

    @Test
    public void parseProductsCountsTheStockThatMatchesTheFilter() throws Exception {
        Product toy = ResponseParser.parseProducts(new JSONObject(LIST), new ProductFilter("Blue")).get(0);
        assertEquals("Red", toy.getDefaultOption());
        // Blue / S and Blue / M match, with stocks 2 and 3. Blue / M is tracked as SHOPIFY in
        // upper case, so tracking is recognised regardless of case; otherwise its stock and the
        // total would be UNLIMITED. White does not match, so its UNLIMITED stock is not counted.
        assertEquals(2 + 3, toy.getQuantity());
    }
}
