/*
 * Pairs a rating summary with a list of individual comments. Both are plain references, so
 * setCommentList keeps the caller's list itself, and toString embeds each part's own toString,
 * printing null for an unset one.
 */
package com.jalsatix.tianjishuma.bean;

import java.util.List;

//数码评测评论
public class ProductComment {
    private ProductAvgScore avgScore;
    private List<ProductCommentItem> commentList;

    @Override
    public String toString(){
        return "ProductComment{"+"avgScore="+avgScore+", commentList="+commentList+'}';
    }

    public ProductAvgScore getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(ProductAvgScore avgScore) {
        this.avgScore = avgScore;
    }

    public List<ProductCommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ProductCommentItem> commentList) {
        this.commentList = commentList;
    }
}
