/*
 * Serializable banner or notice link with title, id, image URL, goods id, shop id, subtitle and
 * date as text, and kind and type as ints. equals and hashCode compare all nine fields, so two
 * instances filled from the same data are equal and hash alike.
 */
package com.model;

import java.io.Serializable;
import java.util.Objects;

/** A banner or a notice link. */
public class ItemInfo implements Serializable {

    private String title;
    private String id;
    private String imageUrl;
    private String goodsId;
    private int kind;
    private String shopId;
    private int type;
    private String subtitle;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** Same content; decides whether the banners and links are drawn again. */
    @Override
    public boolean equals(Object obj) {
        // Identity shortcut; it also makes x.equals(x) true even when fields are null.
        if (this == obj)
            return true;
        // instanceof also rejects null, so equals(null) is false; an instance of a subclass can
        // still compare equal.
        if (!(obj instanceof ItemInfo))
            return false;
        ItemInfo o = (ItemInfo) obj;
        // Objects.equals counts two nulls as equal. For example, two separate banners whose nine
        // values match, including a null date on both, are equal.
        return Objects.equals(title, o.title) &&
                Objects.equals(id, o.id) &&
                Objects.equals(imageUrl, o.imageUrl) &&
                Objects.equals(goodsId, o.goodsId) &&
                kind == o.kind &&
                Objects.equals(shopId, o.shopId) &&
                type == o.type &&
                Objects.equals(subtitle, o.subtitle) &&
                Objects.equals(date, o.date);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal items hash alike. Changing a
        // field after the item is put in a HashSet, or used as a HashMap key, makes it unfindable
        // there.
        return Objects.hash(title, id, imageUrl, goodsId, kind, shopId, type, subtitle, date);
    }
}
