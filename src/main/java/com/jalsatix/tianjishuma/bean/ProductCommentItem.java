/*
 * Holds one user comment on a product: ids, text fields, a score, a creation time, a reply count
 * and the two counters available and unavailable, all stored and returned unchanged through paired
 * accessors. It is the element type of the list that ProductComment carries, and its toString is
 * what appears inside that object's printed form.
 */
package com.jalsatix.tianjishuma.bean;

public class ProductCommentItem {
private    int id;
    private    int available;
    private    String badComments;
    /**
     * createdDate is kept as a long and never converted or formatted here; its unit is whatever
     * the source supplies.
     */
    private    long createdDate;
    private    String goodComments;
    private    String imageUrl;
    private    int productId;
    private    int replyCount;
    private    String resultComments;
    /**
     * score stands on its own; no code here adds it into a ProductAvgScore summary.
     */
    private    float score;
    private    String title;
    /**
     * available and unavailable are separate counters with no link enforced between them.
     */
    private    int unavailable;
    private    int userId;
    private    String userpin;
    /**
     * toString wraps every String field in single quotes and leaves numbers bare; a null String
     * prints as 'null', so a title set to "Nice" shows title='Nice' while an unset title shows
     * title='null'.
     */
    @Override
    public String toString(){
        return "ProductCommentItem{"+"id="+id+", available="+available+", badComments='"+badComments+'\''+", createdDate="+createdDate+", goodComments='"+goodComments+'\''+", imageUrl='"+imageUrl+'\''+", productId="+productId+", replyCount="+replyCount+", resultComments='"+resultComments+'\''+", score="+score+", title='"+title+'\''+", unavailable="+unavailable+", userId="+userId+", userpin='"+userpin+'\''+'}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getBadComments() {
        return badComments;
    }

    public void setBadComments(String badComments) {
        this.badComments = badComments;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getGoodComments() {
        return goodComments;
    }

    public void setGoodComments(String goodComments) {
        this.goodComments = goodComments;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getResultComments() {
        return resultComments;
    }

    public void setResultComments(String resultComments) {
        this.resultComments = resultComments;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnavailable() {
        return unavailable;
    }

    public void setUnavailable(int unavailable) {
        this.unavailable = unavailable;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserpin() {
        return userpin;
    }

    public void setUserpin(String userpin) {
        this.userpin = userpin;
    }


}
