/*
 * Stand-in for the content servers the app reads through tool/JSONUtil: news lists, banners, article
 * bodies, related articles, article search, IT帮 columns, live events, picture albums, products,
 * brands and accounts (check, register, login), plus the images their data names. The app reaches
 * it as its HTTP proxy (http.proxyHost/http.proxyPort), so each request carries the absolute URL;
 * it dispatches on host and path and computes each answer from the request and the files in /data.
 */
package com.jalsatix.tianjishuma.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ContentServer implements HttpHandler {

    static final String WWW = "http://www.digiportal.example";
    static final String PRODUCT = "http://ipad.product.digiportal.example";
    /** The block code of each news channel, in the order of JSONUtil.newsInfromations. */
    static final List<String> NEWS_BLOCKS = Arrays.asList("565780_76093_blockcode4", "565780_76093_blockcode10",
            "120018_26997_blockcode965", "120018_26997_blockcode605", "120018_26997_blockcode578",
            "120018_26997_blockcode987", "120018_26997_blockcode343", "120018_26997_blockcode321",
            "120018_26997_blockcode669", "120018_26997_blockcode647", "120018_26997_blockcode502",
            "120018_26997_blockcode340");
    static final List<String> HOSTS = Arrays.asList("www.digiportal.example", "wap.digiportal.example",
            "zhibo.digiportal.example", "more.contenthub.example", "ipad.product.digiportal.example",
            "image.news-media.example", "203.0.113.10");
    static final Pattern NEWS_LIST = Pattern.compile("/more/(\\d+_\\d+_blockcode\\d+)_(\\d+)_2\\.shtml");
    static final Pattern PICTURE_LIST = Pattern.compile("/more/573226_81979_blockcode664_(\\d+)\\.shtml");
    static final int NEWS_PAGE = 10, ITBANG_PAGE = 9, ALBUM_PAGE = 6;
    // columns of data/articles.txt
    static final int ID = 0, CH = 1, TYPE = 2, IMGTYPE = 3, TAG = 4, DATE = 5, FROM = 6, SUBJECT = 7, TITLE = 8, BODY = 9;

    static List<String[]> articles = new ArrayList<String[]>();
    static JSONArray banners, albums, live, brands, accounts;
    static JSONObject catalog;

    public static synchronized int start() {
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
        // The flag is a system property so that a class loader that loads this class again finds the
        // server already running.
        if (System.getProperty("stub.server.started") == null) {
            try {
                load();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                server.createContext("/", new ContentServer());
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            System.setProperty("stub.server.started", "true");
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    static void load() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                ContentServer.class.getResourceAsStream("/data/articles.txt"), "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.startsWith("#") && line.length() > 0) {
                articles.add(line.split("\\|", -1));
            }
        }
        in.close();
        Collections.sort(articles, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                return b[DATE].compareTo(a[DATE]);
            }
        });
        banners = JSON.parseArray(read("banners.json"));
        albums = JSON.parseArray(read("albums.json"));
        live = JSON.parseArray(read("live.json"));
        brands = JSON.parseArray(read("brands.json"));
        accounts = JSON.parseArray(read("accounts.json"));
        catalog = JSON.parseObject(read("products.json"));
    }

    static String read(String name) throws IOException {
        return new String(readAll(ContentServer.class.getResourceAsStream("/data/" + name)), "UTF-8");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").split(":")[0];
            String path = uri.getPath();
            Map<String, String> q = params(uri.getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(params(new String(readAll(ex.getRequestBody()), "UTF-8")));
            }
            if (!HOSTS.contains(host)) {
                send(ex, 404, "text/plain", "unknown host".getBytes("UTF-8"));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else if (!answer(ex, host, path, q)) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** Answers one request; false when the host and path name nothing, or the id asked for is unknown. */
    static boolean answer(HttpExchange ex, String host, String path, Map<String, String> q) throws Exception {
        String url = host + path;
        Matcher m;
        if (host.equals("www.digiportal.example") && (m = NEWS_LIST.matcher(path)).matches()) {
            int channel = NEWS_BLOCKS.indexOf(m.group(1));
            List<String[]> rows = page(select(CH, "" + channel), Integer.parseInt(m.group(2)), NEWS_PAGE);
            if (rows.isEmpty()) {
                return false; // no such channel, or a page past its last: no such file
            }
            json(ex, new JSONObject().fluentPut("articles", articleList(rows)), "GBK", "");
        } else if (host.equals("www.digiportal.example") && (m = PICTURE_LIST.matcher(path)).matches()) {
            JSONArray list = new JSONArray();
            for (Object o : page(albums, Integer.parseInt(m.group(1)), ALBUM_PAGE)) {
                list.add(albumRow((JSONObject) o));
            }
            json(ex, new JSONObject().fluentPut("albums", list), "GBK", "");
        } else if (url.equals("www.digiportal.example/appinterface/b_76093_blockcode7.html")) {
            json(ex, new JSONObject().fluentPut("articles", banners), "GBK", "");
        } else if (url.equals("www.digiportal.example/appinterface/b_76093_blockcode1.html")) {
            // promoted articles: the tagged articles of the main feed
            List<String[]> tagged = new ArrayList<String[]>();
            for (String[] a : select(CH, "0")) {
                if (a[TAG].length() > 0 && a[TYPE].equals("文章")) {
                    tagged.add(a);
                }
            }
            json(ex, articleList(tagged), "GBK", "");
        } else if (url.equals("wap.digiportal.example/wap/getAlbum.jhtml")) {
            JSONObject album = find(albums, "id", q.get("albumId"));
            if (album == null) {
                return false;
            }
            JSONArray pics = new JSONArray();
            List<String> descs = album.getJSONArray("pics").toJavaList(String.class);
            for (int i = 0; i < descs.size(); i++) {
                pics.add(new JSONObject().fluentPut("pic_url", WWW + "/img/320x/album/" + album.get("id") + "_" + (i + 1) + ".png").fluentPut("pic_desc", descs.get(i)));
            }
            json(ex, new JSONObject().fluentPut("data", new JSONObject().fluentPut("title", album.get("title"))
                    .fluentPut("totalpic", pics.size()).fluentPut("digest", album.get("digest")).fluentPut("pic", pics)), "GBK", "");
        } else if (url.equals("zhibo.digiportal.example/newlive.interface")) {
            // num is cumulative: the first num events, newest first
            JSONArray list = new JSONArray();
            for (Object o : live.subList(0, Math.min(live.size(), Integer.parseInt(q.get("num"))))) {
                JSONObject e = (JSONObject) o;
                String id = e.getString("id");
                list.add(new JSONObject().fluentPut("_id", id).fluentPut("title", e.get("title")).fluentPut("description", e.get("desc"))
                        .fluentPut("img", "http://zhibo.digiportal.example/img/live/" + id + ".png")
                        .fluentPut("banner", "http://zhibo.digiportal.example/img/live/" + id + "_b.png")
                        .fluentPut("start_time", e.get("start")).fluentPut("create_time", e.get("start")).fluentPut("update_time", e.get("start"))
                        .fluentPut("status", e.get("status")).fluentPut("tags", e.get("tags")).fluentPut("creator", e.get("creator"))
                        .fluentPut("enable", 1).fluentPut("mark", "").fluentPut("praise", 0).fluentPut("vavoriteed_num", 0).fluentPut("type", "style4")
                        .fluentPut("url", "http://zhibo.digiportal.example/q/" + id + ".interface?type=style4&os=android"));
            }
            json(ex, new JSONObject().fluentPut("newdirects", list), "UTF-8", "var data=");
        } else if (url.equals("more.contenthub.example/view/interface/getArticleContent2.jsp")) {
            String[] a = byId(q.get("aid"));
            if (a == null || a[BODY].length() == 0) {
                return false;
            }
            // paragraphs in the markup the app strips from the summary it keeps (its first 120 characters)
            String content = "<P>" + a[BODY].replace("¶", "</P><P>") + "</P>";
            json(ex, new JSONObject().fluentPut("title", a[TITLE]).fluentPut("fromWhere", a[FROM]).fluentPut("displayTime", a[DATE])
                    .fluentPut("content", content), "UTF-8", "var content=");
        } else if (url.equals("more.contenthub.example/view/interface/getRelatedArticles.jsp")) {
            // other articles of the channel whose block blockListId names, newest first
            String[] a = byId(q.get("aid"));
            int channel = NEWS_BLOCKS.indexOf(q.get("blockListId"));
            if (a == null || channel < 0) {
                return false;
            }
            JSONArray list = new JSONArray();
            for (String[] r : select(CH, "" + channel)) {
                if (list.size() < Integer.parseInt(q.get("rowNum")) && r[TYPE].equals("文章") && r != a) {
                    list.add(new JSONObject().fluentPut("id", r[ID]).fluentPut("title", r[TITLE]).fluentPut("leadImage", WWW + "/img/news/" + r[ID] + ".png"));
                }
            }
            json(ex, list, "UTF-8", "");
        } else if (url.equals("more.contenthub.example/view/interface/getSubjectArticles.jsp")) {
            List<String[]> column = new ArrayList<String[]>();
            for (String[] a : select(CH, "-")) {
                if (a[SUBJECT].equals(q.get("subjectId"))) {
                    column.add(a);
                }
            }
            json(ex, new JSONObject().fluentPut("articles", articleList(page(column, Integer.parseInt(q.get("pn")), ITBANG_PAGE))), "UTF-8", "");
        } else if (url.equals("more.contenthub.example/searcharticlejson.jhtml")) {
            String wd = URLDecoder.decode(q.get("wd"), "UTF-8");
            List<String[]> found = new ArrayList<String[]>();
            for (String[] a : articles) {
                if (a[TYPE].equals("文章") && (a[TITLE].contains(wd) || a[BODY].contains(wd))) {
                    found.add(a);
                }
            }
            JSONArray list = new JSONArray();
            for (String[] a : page(found, Integer.parseInt(q.get("pageNo")), Integer.parseInt(q.get("pageSize")))) {
                JSONObject o = article(a);
                list.add(new JSONObject().fluentPut("articleid", a[ID]).fluentPut("articleProperty", a[FROM]).fluentPut("titleName", a[TITLE])
                        .fluentPut("shortTitle", a[TITLE]).fluentPut("author", a[FROM]).fluentPut("url", o.get("url")).fluentPut("publishDate", a[DATE])
                        .fluentPut("artiledigest", o.get("artiledigest")).fluentPut("articleimage_big", o.get("articleimage_big")).fluentPut("articleimage", o.get("articleimage")));
            }
            json(ex, new JSONObject().fluentPut("articles", list), "UTF-8", "");
        } else if (host.equals("ipad.product.digiportal.example")) {
            return ProductCatalog.answer(ex, path, q);
        } else if (url.equals("203.0.113.10/appyesky/ajax_check.php")) {
            json(ex, new JSONObject().fluentPut("code", find(accounts, "username", q.get("value")) == null ? 0 : -2), "GBK", "");
        } else if (url.equals("203.0.113.10/appyesky/register.php")) {
            synchronized (accounts) {
                boolean taken = find(accounts, "username", q.get("callnum")) != null;
                if (!taken) {
                    accounts.add(new JSONObject().fluentPut("username", q.get("callnum")).fluentPut("password", q.get("password"))
                            .fluentPut("nickName", q.get("callnum")).fluentPut("img_url", WWW + "/img/avatar/" + q.get("callnum") + ".png"));
                }
                json(ex, new JSONObject().fluentPut("code", taken ? -4 : 0), "UTF-8", "");
            }
        } else if (url.equals("203.0.113.10/appyesky/login.php")) {
            JSONObject user = find(accounts, "username", q.get("username"));
            if (user == null) {
                json(ex, new JSONObject().fluentPut("code", -1).fluentPut("msg", "用户不存在"), "UTF-8", "");
            } else if (!user.getString("password").equalsIgnoreCase(q.get("password"))) {
                json(ex, new JSONObject().fluentPut("code", -2).fluentPut("msg", "密码错误"), "UTF-8", "");
            } else {
                json(ex, new JSONObject().fluentPut("code", 0).fluentPut("msg", "登录成功").fluentPut("nickName", user.get("nickName"))
                        .fluentPut("img_url", user.get("img_url")), "UTF-8", "");
            }
        } else {
            return false;
        }
        return true;
    }

    /** A news row as the app's Article reads it. */
    static JSONObject article(String[] a) {
        String img = WWW + "/img/news/" + a[ID];
        JSONObject o = new JSONObject().fluentPut("articleid", Integer.parseInt(a[ID])).fluentPut("titleName", a[TITLE])
                .fluentPut("resourceType", a[TYPE]).fluentPut("artileimagetype", a[IMGTYPE]).fluentPut("artiletag", a[TAG])
                .fluentPut("redisIndex", Integer.parseInt(a[ID])).fluentPut("publishDate", a[DATE]).fluentPut("fromWhere", a[FROM])
                .fluentPut("articleProperty", a[FROM]).fluentPut("subjectId", a[SUBJECT])
                .fluentPut("artiledigest", a[BODY].split("(?<=。)|¶")[0])
                .fluentPut("url", WWW + (a[TYPE].equals("图集") ? "/pics/" : a[CH].equals("-") ? "/itbang/" : "/" + a[CH] + "/") + a[ID] + ".shtml")
                .fluentPut("articleimage", img + ".png").fluentPut("articleimage_big", img + "_b.png").fluentPut("articleimage_2", img + "_w.png");
        if (a[IMGTYPE].equals("三图")) {
            o.put("articlepic", Arrays.asList(img + "_1.png", img + "_2.png", img + "_3.png"));
        }
        return o;
    }

    static JSONArray articleList(List<String[]> rows) {
        JSONArray list = new JSONArray();
        for (String[] a : rows) {
            list.add(article(a));
        }
        return list;
    }

    static JSONObject albumRow(JSONObject album) {
        String img = WWW + "/img/album/" + album.get("id");
        return new JSONObject().fluentPut("albumsid", album.get("id")).fluentPut("title1", album.get("title")).fluentPut("title2", album.get("title"))
                .fluentPut("property", album.get("from")).fluentPut("publishDate", album.get("date"))
                .fluentPut("url", WWW + "/pics/" + album.get("id") + ".shtml").fluentPut("albumsimage3", img + "_s.png")
                .fluentPut("albumImages", Arrays.asList(img + "_1.png", img + "_2.png", img + "_3.png"))
                .fluentPut("albumsnum", String.valueOf(album.getJSONArray("pics").size()));
    }

    static List<String[]> select(int column, String value) {
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] a : articles) {
            if (a[column].equals(value)) {
                rows.add(a);
            }
        }
        return rows;
    }

    static String[] byId(String id) {
        for (String[] a : articles) {
            if (a[ID].equals(id)) {
                return a;
            }
        }
        return null;
    }

    static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Page n (1-based) of size rows. */
    static <T> List<T> page(List<T> all, int n, int size) {
        int from = Math.min(all.size(), Math.max(0, (n - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Query or form parameters, values still URL-encoded except where plain (wd is decoded by its user). */
    static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return q;
    }

    static void json(HttpExchange ex, Object body, String charset, String prefix) throws IOException {
        send(ex, 200, (prefix.length() > 0 ? "text/javascript" : "application/json") + ";charset=" + charset,
                (prefix + JSON.toJSONString(body)).getBytes(charset));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A small picture whose colour follows its path, so different images look different. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.WHITE);
        g.fillOval(40, 6, 14, 14);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
