/*
 * Holds one record of image references and text for a product: several image strings, a
 * description, its own id, the productId it belongs to and a priority. Each field is set and read
 * only through its paired setter and getter, with no checks, so the object carries whatever values
 * a caller or mapper supplies.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * 数码产品的更多相关信息
 *
 */
public class ProductAllImage {
    /**
     * Each String field starts as null and each int field as 0 until its setter runs, so a reader
     * must allow for both when a source omits a value.
     */
    private String img160X120;
    private String cmsImage;
    private String largeImage;
    private String smallImage;
    private int productId;
    private String tinyImage;
    private String description;
    private int id;
    private String img120X90;
    private String sourceImage;
    /**
     * priority is stored as given; nothing in this class orders records by it.
     */
    private int priority;





    public void setImg160X120(String img160X120){
        this.img160X120 = img160X120;
    }
    public void setCmsImage(String cmsImage){
        this.cmsImage = cmsImage;
    }
    public void setLargeImage(String largeImage){
        this.largeImage = largeImage;
    }
    public void setSmallImage(String smallImage){
        this.smallImage = smallImage;
    }
    public void setProductId(int productId){
        this.productId = productId;
    }
    public void setTinyImage(String tinyImage){
        this.tinyImage = tinyImage;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public void setId(int id){
        this.id = id;
    }
    public void setImg120X90(String img120X90){
        this.img120X90 = img120X90;
    }
    public void setSourceImage(String sourceImage){
        this.sourceImage = sourceImage;
    }
    public void setPriority(int priority){
        this.priority = priority;
    }
    public String getImg160X120(){
        return img160X120;
    }
    public String getCmsImage(){
        return cmsImage;
    }
    public String getLargeImage(){
        return largeImage;
    }
    public String getSmallImage(){
        return smallImage;
    }
    public int getProductId(){
        return productId;
    }
    public String getTinyImage(){
        return tinyImage;
    }
    public String getDescription(){
        return description;
    }
    public int getId(){
        return id;
    }
    public String getImg120X90(){
        return img120X90;
    }
    public String getSourceImage(){
        return sourceImage;
    }
    public int getPriority(){
        return priority;
    }



}
