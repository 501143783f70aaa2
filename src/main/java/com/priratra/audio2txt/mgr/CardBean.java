package com.priratra.audio2txt.mgr;

/**
 * One purchase card: the sku title and id, the price paid, the list price and the discount label.
 */
public class CardBean {
    private final String title;
    private final int id;
    private final float real_price;
    private final float price;
    private final String discount;

    public CardBean(String title, int id, float real_price, float price, String discount) {
        this.title = title;
        this.id = id;
        this.real_price = real_price;
        this.price = price;
        this.discount = discount;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public float getReal_price() {
        return real_price;
    }

    public float getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }
}
