/*
 * Holds one price offer for a product from a company: company names and ids, contact fields,
 * region and map ids, a price, a modify date and several numeric codes. Setters assign without
 * checks and getters return the stored value, so the object reflects only what was last set.
 */
package com.jalsatix.tianjishuma.bean;

public class ProductPriceItem {
private    String companyabbrname;
    private    int dealerpriceid;
    /**
     * modifydate is kept as a String and never parsed here, so any date comparison needs the
     * caller to parse it first.
     */
    private    String modifydate;
    private    int companyroleid;
    private    int companyid;
    private    String companyname;
    private    int dealeryears;
    /**
     * usertype, type and companyroleid are bare ints whose meanings are not defined in this class;
     * each defaults to 0 when unset.
     */
    private    int usertype;
    private    String linkman;
    private    int regionid;
    private    int pageview;
    private    String phone;
    private    int mapid;
    /**
     * price is a float with about seven significant digits, so 123456.789 is stored as the nearest
     * float and prints back as 123456.79.
     */
    private    float price;
    /**
     * productid links the offer to a product by number only; nothing here checks it against any
     * product object.
     */
    private    int productid;
    private    int type;
    private    String rankurl;
    private    String companyadvert;
    public void setCompanyabbrname(String companyabbrname) {
        this.companyabbrname = companyabbrname;
    }
    public void setDealerpriceid(int dealerpriceid) {
        this.dealerpriceid = dealerpriceid;
    }
    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }
    public void setCompanyroleid(int companyroleid) {
        this.companyroleid = companyroleid;
    }
    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }
    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
    public void setDealeryears(int dealeryears) {
        this.dealeryears = dealeryears;
    }
    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }
    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }
    public void setPageview(int pageview) {
        this.pageview = pageview;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setMapid(int mapid) {
        this.mapid = mapid;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public void setProductid(int productid) {
        this.productid = productid;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setRankurl(String rankurl) {
        this.rankurl = rankurl;
    }
    public void setCompanyadvert(String companyadvert) {
        this.companyadvert = companyadvert;
    }
    public String getCompanyabbrname() {
        return companyabbrname;
    }
    public int getDealerpriceid() {
        return dealerpriceid;
    }
    public String getModifydate() {
        return modifydate;
    }
    public int getCompanyroleid() {
        return companyroleid;
    }
    public int getCompanyid() {
        return companyid;
    }
    public String getCompanyname() {
        return companyname;
    }
    public int getDealeryears() {
        return dealeryears;
    }
    public int getUsertype() {
        return usertype;
    }
    public String getLinkman() {
        return linkman;
    }
    public int getRegionid() {
        return regionid;
    }
    public int getPageview() {
        return pageview;
    }
    public String getPhone() {
        return phone;
    }
    public int getMapid() {
        return mapid;
    }
    public float getPrice() {
        return price;
    }
    public int getProductid() {
        return productid;
    }
    public int getType() {
        return type;
    }
    public String getRankurl() {
        return rankurl;
    }
    public String getCompanyadvert() {
        return companyadvert;
    }


    /**
     * toString lists fields alphabetically rather than in declaration order, quoting String fields
     * with single quotes; an unset phone or linkman prints as 'null', and price uses float
     * formatting, so 99.5 shows as price=99.5.
     */
    @Override
    public String toString(){
        return "ProductPriceItem{"+"companyabbrname='"+companyabbrname+'\''+", companyadvert='"+companyadvert+'\''+", companyid="+companyid+", companyname='"+companyname+'\''+", companyroleid="+companyroleid+", dealerpriceid="+dealerpriceid+", dealeryears="+dealeryears+", linkman='"+linkman+'\''+", mapid="+mapid+", modifydate='"+modifydate+'\''+", pageview="+pageview+", phone='"+phone+'\''+", price="+price+", productid="+productid+", rankurl='"+rankurl+'\''+", regionid="+regionid+", type="+type+", usertype="+usertype+'}';
    }


}
