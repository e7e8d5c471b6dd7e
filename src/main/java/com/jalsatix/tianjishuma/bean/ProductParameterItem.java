/*
 * Holds one product parameter: a group id, an internal and display name, a value, a glossary link
 * and a priority, each kept exactly as set. Its fields match the rows in
 * ProductParameterItems.AttrsEntity apart from referurl, which this class has no field for.
 */
package com.jalsatix.tianjishuma.bean;

public class ProductParameterItem {
    private int attributegroupid;
    private String attributename;
    private String attributedisplayname;
    private String attributevalue;
    private String glossaryurl;
    private int priority;

    /**
     * toString quotes the string fields in single quotes and prints the numbers bare, so a row
     * with attributegroupid 3 and attributevalue "6GB" reads attributegroupid=3 and
     * attributevalue='6GB'.
     */
    @Override
    public String toString(){
        return "ProductParameterItem{"+"attributegroupid="+attributegroupid+", attributename='"+attributename+'\''+", attributedisplayname='"+attributedisplayname+'\''+", attributevalue='"+attributevalue+'\''+", priority="+priority+'}';
    }

    public int getAttributegroupid() {
        return attributegroupid;
    }

    public void setAttributegroupid(int attributegroupid) {
        this.attributegroupid = attributegroupid;
    }

    public String getAttributename() {
        return attributename;
    }

    public void setAttributename(String attributename) {
        this.attributename = attributename;
    }

    public String getAttributedisplayname() {
        return attributedisplayname;
    }

    public void setAttributedisplayname(String attributedisplayname) {
        this.attributedisplayname = attributedisplayname;
    }

    public String getAttributevalue() {
        return attributevalue;
    }

    public void setAttributevalue(String attributevalue) {
        this.attributevalue = attributevalue;
    }

    public String getGlossaryurl() {
        return glossaryurl;
    }

    public void setGlossaryurl(String glossaryurl) {
        this.glossaryurl = glossaryurl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
