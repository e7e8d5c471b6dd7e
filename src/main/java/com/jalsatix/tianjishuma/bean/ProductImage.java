/*
 * Wraps a single largeImage string; the no-argument constructor leaves it null, while the
 * one-argument constructor sets it at creation.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * 图片实体类
 *
 */
public class ProductImage {
    private String largeImage;

    public ProductImage(){

    }

    public ProductImage(String largeImage){
        this.largeImage = largeImage;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }
}
