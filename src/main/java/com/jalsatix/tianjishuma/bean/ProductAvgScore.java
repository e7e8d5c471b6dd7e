/*
 * Carries a product's rating summary: an average score, a total count and one counter for each
 * score from one to five, each stored and returned exactly as set. No code here derives avgScore
 * or count from the five counters, so the values agree only if whoever sets them makes them agree.
 */
package com.jalsatix.tianjishuma.bean;

public class ProductAvgScore {
private    float avgScore;

    private    int count;
    private    int oneScoreCount;
    private    int twoScoreCount;
    private    int threeScoreCount;
    private    int fourScoreCount;
    private    int fiveScoreCount;
    /**
     * toString lists all seven fields in declaration order; a fresh object prints avgScore=0.0,
     * count=0 and a zero for each counter, since unset float and int fields default to zero.
     */
    @Override

    public String toString(){
        return "ProductAvgScore{"+"avgScore="+avgScore+", count="+count+", oneScoreCount="+oneScoreCount+", twoScoreCount="+twoScoreCount+", threeScoreCount="+threeScoreCount+", fourScoreCount="+fourScoreCount+", fiveScoreCount="+fiveScoreCount+'}';
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOneScoreCount() {
        return oneScoreCount;
    }

    public void setOneScoreCount(int oneScoreCount) {
        this.oneScoreCount = oneScoreCount;
    }

    public int getTwoScoreCount() {
        return twoScoreCount;
    }

    public void setTwoScoreCount(int twoScoreCount) {
        this.twoScoreCount = twoScoreCount;
    }

    public int getThreeScoreCount() {
        return threeScoreCount;
    }

    public void setThreeScoreCount(int threeScoreCount) {
        this.threeScoreCount = threeScoreCount;
    }

    public int getFourScoreCount() {
        return fourScoreCount;
    }

    public void setFourScoreCount(int fourScoreCount) {
        this.fourScoreCount = fourScoreCount;
    }

    public int getFiveScoreCount() {
        return fiveScoreCount;
    }

    public void setFiveScoreCount(int fiveScoreCount) {
        this.fiveScoreCount = fiveScoreCount;
    }


}
