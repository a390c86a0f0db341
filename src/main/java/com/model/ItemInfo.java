package com.model;

import java.io.Serializable;
import java.util.Objects;

/** A banner or a notice link. */
public class ItemInfo implements Serializable {

    private String category;
    private String id;
    private String originalPrice;
    private String price;
    private int quantity;
    private String skuCode;
    private int stock;
    private String subtitle;
    private String title;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Same content; decides whether the banners and links are drawn again. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ItemInfo))
            return false;
        ItemInfo o = (ItemInfo) obj;
        return Objects.equals(category, o.category) &&
                Objects.equals(id, o.id) &&
                Objects.equals(originalPrice, o.originalPrice) &&
                Objects.equals(price, o.price) &&
                quantity == o.quantity &&
                Objects.equals(skuCode, o.skuCode) &&
                stock == o.stock &&
                Objects.equals(subtitle, o.subtitle) &&
                Objects.equals(title, o.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, id, originalPrice, price, quantity, skuCode, stock, subtitle, title);
    }
}
