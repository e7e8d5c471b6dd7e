/*
 * Models one product in a comparison: a ProductEntity with its summary data and attribute
 * pictures, plus a list of AttrsEntity groups, each holding AttrsItemEntity rows of attribute
 * name, value and links. All four classes are plain holders whose setters store the given value or
 * list reference unchanged and whose getters return it. The nested classes are non-static inner
 * classes, so each instance is tied to an enclosing one: ProductEntity and AttrsEntity need a
 * ProductCompareParaItems, AttributepicEntity needs a ProductEntity and AttrsItemEntity needs an
 * AttrsEntity.
 */
package com.jalsatix.tianjishuma.bean;

import java.util.List;

public class ProductCompareParaItems {
/**
 * product and attrs are both null on a new object; getAttrs returns null rather than an empty list
 * until setAttrs runs.
 */
private    ProductEntity product;
    private    List<AttrsEntity> attrs;
    public void setProduct(ProductEntity product) {
        this.product = product;
    }
    /**
     * The list is kept by reference, so adding to or clearing the caller's list afterwards changes
     * what getAttrs returns.
     */
    public void setAttrs(List<AttrsEntity> attrs) {
        this.attrs = attrs;
    }
    public ProductEntity getProduct() {
        return product;
    }
    public List<AttrsEntity> getAttrs() {
        return attrs;
    }

    /**
     * Being an inner class, an instance is created as items.new ProductEntity() from an existing
     * ProductCompareParaItems; it keeps a hidden reference to that object, but no method here
     * reads it.
     */
    public class ProductEntity {
private        int productid;
        private        List<AttributepicEntity> attributepic;
        private        String description;
        /**
         * price is an int while refprice, manuprice and recommend are doubles, so any fraction in
         * a price must be dropped or rounded by the caller before setPrice, whereas refprice and
         * manuprice keep it.
         */
        private        double recommend;
        private        String brandname;
        /**
         * The boolean fields iswilllisted, havevideo and isstop default to false, and their
         * getters use the is prefix, giving isIswilllisted, isHavevideo and isIsstop.
         */
        private        boolean iswilllisted;
        private        boolean havevideo;
        private        int price;
        private        int brandid;
        private        String productname;
        private        boolean isstop;
        /**
         * publishstatus and status are separate ints, both 0 until set; nothing here checks their
         * values.
         */
        private        int publishstatus;
        private        double refprice;
        /**
         * image1 through image4 are four separate fields rather than a list, so each may be null
         * on its own and a fifth image has nowhere to go.
         */
        private        String image3;
        private        String image4;
        private        String catalogname;
        private        double manuprice;
        private        String image1;
        private        String image2;
        private        String pmaininfo;
        private        int catalogid;
        private        String name;
        private        int picount;
        private        int pageview;
        private        int status;
        /**
         * Setters here only assign, with no validation, so negative ids or prices are stored as
         * given.
         */
        public void setProductid(int productid) {
            this.productid = productid;
        }
        public void setAttributepic(List<AttributepicEntity> attributepic) {
            this.attributepic = attributepic;
        }
        public void setDescription(String description) {
            this.description = description;
        }
        public void setRecommend(double recommend) {
            this.recommend = recommend;
        }
        public void setBrandname(String brandname) {
            this.brandname = brandname;
        }
        public void setIswilllisted(boolean iswilllisted) {
            this.iswilllisted = iswilllisted;
        }
        public void setHavevideo(boolean havevideo) {
            this.havevideo = havevideo;
        }
        public void setPrice(int price) {
            this.price = price;
        }
        public void setBrandid(int brandid) {
            this.brandid = brandid;
        }
        public void setProductname(String productname) {
            this.productname = productname;
        }
        public void setIsstop(boolean isstop) {
            this.isstop = isstop;
        }
        public void setPublishstatus(int publishstatus) {
            this.publishstatus = publishstatus;
        }
        public void setRefprice(double refprice) {
            this.refprice = refprice;
        }
        public void setImage3(String image3) {
            this.image3 = image3;
        }
        public void setImage4(String image4) {
            this.image4 = image4;
        }
        public void setCatalogname(String catalogname) {
            this.catalogname = catalogname;
        }
        public void setManuprice(double manuprice) {
            this.manuprice = manuprice;
        }
        public void setImage1(String image1) {
            this.image1 = image1;
        }
        public void setImage2(String image2) {
            this.image2 = image2;
        }
        public void setPmaininfo(String pmaininfo) {
            this.pmaininfo = pmaininfo;
        }
        public void setCatalogid(int catalogid) {
            this.catalogid = catalogid;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setPicount(int picount) {
            this.picount = picount;
        }
        public void setPageview(int pageview) {
            this.pageview = pageview;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public int getProductid() {
            return productid;
        }
        public List<AttributepicEntity> getAttributepic() {
            return attributepic;
        }
        public String getDescription() {
            return description;
        }
        public double getRecommend() {
            return recommend;
        }
        public String getBrandname() {
            return brandname;
        }
        public boolean isIswilllisted() {
            return iswilllisted;
        }
        public boolean isHavevideo() {
            return havevideo;
        }
        public int getPrice() {
            return price;
        }
        public int getBrandid() {
            return brandid;
        }
        public String getProductname() {
            return productname;
        }
        public boolean isIsstop() {
            return isstop;
        }
        public int getPublishstatus() {
            return publishstatus;
        }
        public double getRefprice() {
            return refprice;
        }
        public String getImage3() {
            return image3;
        }
        public String getImage4() {
            return image4;
        }
        public String getCatalogname() {
            return catalogname;
        }
        public double getManuprice() {
            return manuprice;
        }
        public String getImage1() {
            return image1;
        }
        public String getImage2() {
            return image2;
        }
        public String getPmaininfo() {
            return pmaininfo;
        }
        public int getCatalogid() {
            return catalogid;
        }
        public String getName() {
            return name;
        }
        public int getPicount() {
            return picount;
        }
        public int getPageview() {
            return pageview;
        }
        public int getStatus() {
            return status;
        }

/**
 * Holds one attribute picture entry: the attribute's name, its value and an attributeenumpic
 * string. As an inner class of ProductEntity it is created through an existing entity, as
 * entity.new AttributepicEntity(), and entries reach the entity only as a whole list through
 * setAttributepic.
 */
public        class AttributepicEntity {
            private        String attributeenumpic;
            private        String attributename;
            private        String value;
            public void setAttributeenumpic(String attributeenumpic) {
                this.attributeenumpic = attributeenumpic;
            }
            public void setAttributename(String attributename) {
                this.attributename = attributename;
            }
            public void setValue(String value) {
                this.value = value;
            }
            public String getAttributeenumpic() {
                return attributeenumpic;
            }
            public String getAttributename() {
                return attributename;
            }
            public String getValue() {
                return value;
            }
        }
    }
    /**
     * Groups attribute rows under a name and displayname and also carries its own id, productid
     * and productname, which are independent of the ProductEntity fields of the same names.
     */
    public class AttrsEntity {
            private        String name;
            private        List<AttrsItemEntity> attrs;
            private        String displayname;
            /**
             * empty is a stored flag read through isEmpty; it is not computed from attrs, so a
             * group with rows can still report true if set that way.
             */
            private        boolean empty;
            private        int id;
            private        String productname;
            private        int productid;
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
             * Like the outer setAttrs this keeps the caller's list itself; the field shares its
             * name with the outer class's attrs but holds AttrsItemEntity rows, not groups.
             */
            public void setAttrs(List<AttrsItemEntity> attrs) {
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
            public List<AttrsItemEntity> getAttrs() {
                return attrs;
            }
            public boolean isEmpty() {
                return empty;
            }


            /**
             * One attribute row: a group id, internal and display names, a value, two link strings
             * and a priority. It is an inner class of AttrsEntity, so a row is created from a
             * group instance as group.new AttrsItemEntity(), and its fields match those of
             * ProductParameterItems.AttrsEntity though the two types share no supertype.
             */
            public class AttrsItemEntity {
private                String attributedisplayname;
                private                int attributegroupid;
                private                String attributename;
                private                String attributevalue;
                private                String glossaryurl;
                /**
                 * priority is stored as given; rows are not sorted by it here, so any ordering
                 * comes from the list a caller supplies.
                 */
                private                int priority;
                private                String referurl;
                public void setReferurl(String referurl) {
                    this.referurl = referurl;
                }
                public void setAttributedisplayname(String attributedisplayname) {
                    this.attributedisplayname = attributedisplayname;
                }
                public void setGlossaryurl(String glossaryurl) {
                    this.glossaryurl = glossaryurl;
                }
                public void setAttributevalue(String attributevalue) {
                    this.attributevalue = attributevalue;
                }
                public void setAttributegroupid(int attributegroupid) {
                    this.attributegroupid = attributegroupid;
                }
                public void setAttributename(String attributename) {
                    this.attributename = attributename;
                }
                public void setPriority(int priority) {
                    this.priority = priority;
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
                public String getAttributevalue() {
                    return attributevalue;
                }
                public int getAttributegroupid() {
                    return attributegroupid;
                }
                public String getAttributename() {
                    return attributename;
                }
                public int getPriority() {
                    return priority;
                }


            }



        }






}
