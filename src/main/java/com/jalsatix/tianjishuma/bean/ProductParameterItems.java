/*
 * Represents one named parameter group for a product, with its own id, productid, productname,
 * name, displayname and an empty flag, plus a list of attribute rows. The rows use the nested
 * AttrsEntity class, which has the same fields as
 * ProductCompareParaItems.AttrsEntity.AttrsItemEntity but is a separate type, so values must be
 * copied field by field to move between them.
 */
package com.jalsatix.tianjishuma.bean;

import java.util.List;

public class ProductParameterItems {
private    int productid;
    private    String displayname;
    private    String name;
    private    String productname;
    private    int id;
    private    List<AttrsEntity> attrs;
    /**
     * empty is only the stored flag returned by isEmpty and is not derived from attrs, so it can
     * disagree with the list's actual size.
     */
    private    boolean empty;
    public void setProductid(int productid) {
        this.productid = productid;
    }
    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setProductname(String productname) {
        this.productname = productname;
    }
    public void setId(int id) {
        this.id = id;
    }
    /**
     * setAttrs keeps the given list reference; getAttrs returns null until it is called.
     */
    public void setAttrs(List<AttrsEntity> attrs) {
        this.attrs = attrs;
    }
    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
    public int getProductid() {
        return productid;
    }
    public String getDisplayname() {
        return displayname;
    }
    public String getName() {
        return name;
    }
    public String getProductname() {
        return productname;
    }
    public int getId() {
        return id;
    }
    public List<AttrsEntity> getAttrs() {
        return attrs;
    }
    public boolean isEmpty() {
        return empty;
    }

/**
 * Being a non-static inner class, each row needs an enclosing ProductParameterItems and is created
 * as items.new AttrsEntity().
 */
public class AttrsEntity {
private        String referurl;
private        String attributedisplayname;
private        String glossaryurl;
private        int attributegroupid;
private        String attributevalue;
private        int priority;
private        String attributename;
public void setReferurl(String referurl) {
this.referurl = referurl;
}
public void setAttributedisplayname(String attributedisplayname) {
this.attributedisplayname = attributedisplayname;
}
public void setGlossaryurl(String glossaryurl) {
this.glossaryurl = glossaryurl;
}
public void setAttributegroupid(int attributegroupid) {
this.attributegroupid = attributegroupid;
}
public void setAttributevalue(String attributevalue) {
this.attributevalue = attributevalue;
}
public void setPriority(int priority) {
this.priority = priority;
}
public void setAttributename(String attributename) {
this.attributename = attributename;
}
public String getReferurl() {
return referurl;
}
public String getAttributedisplayname() {
return attributedisplayname;
}
public String getGlossaryurl() {
return glossaryurl;
}
public int getAttributegroupid() {
return attributegroupid;
}
public String getAttributevalue() {
return attributevalue;
}
public int getPriority() {
return priority;
}
public String getAttributename() {
return attributename;
}
}








}
