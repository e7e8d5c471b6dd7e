/*
 * Part of the content server stand-in (ContentServer): the answers of the product catalogue host
 * (search, brands of a product type, images, parameters, full compare parameters, dealer prices,
 * reviews), computed from the request and data/products.json and data/brands.json.
 */
package com.jalsatix.tianjishuma.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ProductCatalog {

    static final String IMG = ContentServer.PRODUCT + "/img/p/";

    static boolean answer(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        String id = q.containsKey("productId") ? q.get("productId") : q.containsKey("productid") ? q.get("productid") : q.get("id");
        JSONObject p = id == null ? null : ContentServer.find(products(), "id", id);
        if (path.equals("/common/search.json")) {
            String wd = URLDecoder.decode(q.get("wd"), "GBK").toLowerCase();
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (Object o : products()) {
                JSONObject product = (JSONObject) o;
                String names = product.getString("name") + brand(product).getString("name") + catalog(product).getString(0);
                if (in(q.get("cids"), product.getString("cat")) && in(q.get("bids"), product.getString("brand"))
                        && names.toLowerCase().contains(wd)) {
                    found.add(product);
                }
            }
            // sort=pageview (latest hot), price or priority (sales); sorttype 1 ascending, else descending
            final String key = "price".equals(q.get("sort")) ? "price" : "priority".equals(q.get("sort")) ? "sales" : "pv";
            final int sign = "1".equals(q.get("sorttype")) ? 1 : -1;
            Collections.sort(found, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return sign * (a.getIntValue(key) - b.getIntValue(key));
                }
            });
            JSONArray list = new JSONArray();
            for (JSONObject product : ContentServer.page(found, Integer.parseInt(q.get("pageNo")), Integer.parseInt(q.get("pageSize")))) {
                list.add(new JSONObject().fluentPut("id", product.get("id")).fluentPut("productName", product.get("name"))
                        .fluentPut("price", product.get("price")).fluentPut("smallpicUrl", IMG + product.get("id") + "_s.png")
                        .fluentPut("smallCatalogId", product.get("cat")).fluentPut("picNum", product.get("pics"))
                        .fluentPut("ccount", product.getJSONArray("reviews").size()).fluentPut("parameterUrl", parameterUrl(product)));
            }
            ContentServer.json(ex, new JSONObject().fluentPut("products", list), "UTF-8", "");
        } else if (path.equals("/common/catalog/brandOfAndroid.json") || path.equals("/common/catalog/brand.json")) {
            // the brands that make a product of type fid, grouped by their head letter
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (Object o : products()) {
                JSONObject brand = brand((JSONObject) o);
                if (((JSONObject) o).getString("cat").equals(q.get("fid")) && !found.contains(brand)) {
                    found.add(brand);
                }
            }
            Collections.sort(found, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return a.getString("letter").compareTo(b.getString("letter"));
                }
            });
            ContentServer.json(ex, new JSONObject().fluentPut("brands", found), "UTF-8", "");
        } else if (p == null) {
            return false;
        } else if (path.equals("/common/img/list.json")) {
            JSONArray images = new JSONArray();
            for (int i = 1; i <= p.getIntValue("pics"); i++) {
                images.add(new JSONObject().fluentPut("largeImage", IMG + id + "_" + i + ".png"));
            }
            ContentServer.json(ex, new JSONObject().fluentPut("images", images), "UTF-8", "");
        } else if (path.equals("/iphone/product/detail.json")) {
            ContentServer.json(ex, new JSONObject().fluentPut("attrs", groups(p)), "UTF-8", "");
        } else if (path.equals("/product/detailparamfull.json")) {
            JSONObject product = new JSONObject().fluentPut("productid", p.get("id")).fluentPut("productname", p.get("name"))
                    .fluentPut("name", p.get("name")).fluentPut("price", p.get("price")).fluentPut("refprice", p.get("price"))
                    .fluentPut("brandid", p.get("brand")).fluentPut("brandname", brand(p).get("name"))
                    .fluentPut("catalogid", p.get("cat")).fluentPut("catalogname", catalog(p).get(0))
                    .fluentPut("picount", p.get("pics")).fluentPut("pageview", p.get("pv")).fluentPut("pmaininfo", parameterUrl(p))
                    .fluentPut("status", 1).fluentPut("publishstatus", 1).fluentPut("attributepic", new JSONArray());
            for (int i = 1; i <= 4; i++) {
                product.put("image" + i, IMG + id + "_" + i + ".png");
            }
            ContentServer.json(ex, new JSONObject().fluentPut("product", product).fluentPut("attrs", groups(p)), "UTF-8", "");
        } else if (path.equals("/common/product/price.json")) {
            // order 1: cheapest first; 2: dearest first
            JSONArray dealers = ContentServer.catalog.getJSONArray("dealers");
            JSONArray prices = p.getJSONArray("prices");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = 0; i < prices.size(); i++) {
                rows.add(new JSONObject().fluentPut("dealerpriceid", p.getIntValue("id") * 10 + i).fluentPut("companyid", i + 1)
                        .fluentPut("companyname", dealers.getJSONArray(i).get(0)).fluentPut("companyabbrname", dealers.getJSONArray(i).get(0))
                        .fluentPut("phone", dealers.getJSONArray(i).get(1)).fluentPut("price", prices.getFloatValue(i))
                        .fluentPut("productid", p.get("id")).fluentPut("modifydate", "2016-06-20"));
            }
            final int sign = "2".equals(q.get("order")) ? -1 : 1;
            Collections.sort(rows, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return sign * Float.compare(a.getFloatValue("price"), b.getFloatValue("price"));
                }
            });
            ContentServer.json(ex, new JSONObject().fluentPut("prices", Arrays.asList(new JSONObject().fluentPut("productprices", rows))), "UTF-8", "");
        } else if (path.equals("/common/product/comment/list.json")) {
            JSONArray reviews = p.getJSONArray("reviews");
            int[] stars = new int[6];
            float sum = 0;
            for (int i = 0; i < reviews.size(); i++) {
                stars[reviews.getJSONArray(i).getIntValue(1)]++;
                sum += reviews.getJSONArray(i).getIntValue(1);
            }
            JSONObject avg = new JSONObject().fluentPut("avgScore", reviews.isEmpty() ? 0f : sum / reviews.size()).fluentPut("count", reviews.size())
                    .fluentPut("oneScoreCount", stars[1]).fluentPut("twoScoreCount", stars[2]).fluentPut("threeScoreCount", stars[3])
                    .fluentPut("fourScoreCount", stars[4]).fluentPut("fiveScoreCount", stars[5]);
            int size = Integer.parseInt(q.get("size"));
            JSONArray list = new JSONArray();
            for (int i = Math.max(0, (Integer.parseInt(q.get("page")) - 1) * size); i < reviews.size() && list.size() < size; i++) {
                JSONArray r = reviews.getJSONArray(i);
                list.add(new JSONObject().fluentPut("id", p.getIntValue("id") * 100 + i + 1).fluentPut("productId", p.get("id"))
                        .fluentPut("userId", 5000 + i).fluentPut("userpin", r.get(0)).fluentPut("imageUrl", ContentServer.PRODUCT + "/img/user/" + (i + 1) + ".png")
                        .fluentPut("score", r.getFloatValue(1)).fluentPut("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.getString(2)).getTime())
                        .fluentPut("title", r.get(3)).fluentPut("goodComments", r.get(4)).fluentPut("badComments", r.get(5)).fluentPut("resultComments", r.get(6))
                        .fluentPut("replyCount", 0).fluentPut("available", 0).fluentPut("unavailable", 0));
            }
            ContentServer.json(ex, new JSONObject().fluentPut("avgScore", avg).fluentPut("commentList", list), "UTF-8", "");
        } else {
            return false;
        }
        return true;
    }

    static JSONArray products() {
        return ContentServer.catalog.getJSONArray("products");
    }

    static JSONObject brand(JSONObject product) {
        return ContentServer.find(ContentServer.brands, "id", product.getString("brand"));
    }

    /** [name, template] of the product's type. */
    static JSONArray catalog(JSONObject product) {
        return ContentServer.catalog.getJSONObject("catalogs").getJSONArray(product.getString("cat"));
    }

    /** True when the comma list is empty (or the literal "null") or holds the value. */
    static boolean in(String list, String value) {
        return list == null || list.length() == 0 || list.equals("null") || Arrays.asList(list.split(",")).contains(value);
    }

    /** The first nine parameter values, ";"-separated: the list shows field 0 as specs and field 8 as performance. */
    static String parameterUrl(JSONObject product) {
        List<Object> values = product.getJSONArray("params");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            s.append(i > 0 ? ";" : "").append(values.get(i));
        }
        return s.toString();
    }

    /** The parameter groups of the product's type, filled with its values in order. */
    static JSONArray groups(JSONObject product) {
        JSONArray template = ContentServer.catalog.getJSONObject("templates").getJSONArray(catalog(product).getString(1));
        JSONArray values = product.getJSONArray("params");
        JSONArray groups = new JSONArray();
        int v = 0;
        for (int g = 0; g < template.size(); g++) {
            JSONArray names = template.getJSONArray(g).getJSONArray(1);
            JSONArray attrs = new JSONArray();
            for (int k = 0; k < names.size(); k++) {
                attrs.add(new JSONObject().fluentPut("attributedisplayname", names.get(k)).fluentPut("attributevalue", values.get(v++))
                        .fluentPut("attributename", "a" + (g + 1) + "_" + (k + 1)).fluentPut("attributegroupid", g + 1)
                        .fluentPut("priority", k + 1).fluentPut("glossaryurl", "").fluentPut("referurl", ""));
            }
            groups.add(new JSONObject().fluentPut("id", g + 1).fluentPut("name", "g" + (g + 1)).fluentPut("displayname", template.getJSONArray(g).get(0))
                    .fluentPut("productid", product.get("id")).fluentPut("productname", product.get("name")).fluentPut("empty", false)
                    .fluentPut("attrs", attrs));
        }
        return groups;
    }
}
