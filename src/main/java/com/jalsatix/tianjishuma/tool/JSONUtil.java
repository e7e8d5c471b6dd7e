/*
 * Fetches remote JSON for the app's news, live, album, picture, product and account screens and
 * maps it onto bean classes with fastjson. Most public methods build a GET URL with query
 * parameters, open an HttpURLConnection with a 5-second connect timeout, read the whole body
 * through readStream only on status 200, decode it as GBK, UTF-8 or the platform charset, and bind
 * either a named array or the whole object to beans. The account methods post form fields and read
 * back an integer code or a LoginResponse. registOrNot and the album, feature-article and picture
 * fetches instead go through getOutByteAyyay, which chains getInputStream and getHttpEntity on an
 * Apache HttpClient and turns any failure into null. Every network call here blocks its thread, so
 * Android callers have to run them off the main thread.
 */
package com.jalsatix.tianjishuma.tool;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalsatix.tianjishuma.bean.Advertise;
import com.jalsatix.tianjishuma.bean.AlbumItem;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.bean.Brand;
import com.jalsatix.tianjishuma.bean.CategoryLocalData;
import com.jalsatix.tianjishuma.bean.HeadLetterBrand;
import com.jalsatix.tianjishuma.bean.HistoryProduct;
import com.jalsatix.tianjishuma.bean.LiveItem;
import com.jalsatix.tianjishuma.bean.LoginResponse;
import com.jalsatix.tianjishuma.bean.NewsInformationItem;
import com.jalsatix.tianjishuma.bean.NewsInnerItem;
import com.jalsatix.tianjishuma.bean.PictureItem;
import com.jalsatix.tianjishuma.bean.Product;
import com.jalsatix.tianjishuma.bean.ProductComment;
import com.jalsatix.tianjishuma.bean.ProductCompareParaItems;
import com.jalsatix.tianjishuma.bean.ProductImage;
import com.jalsatix.tianjishuma.bean.ProductParameterItems;
import com.jalsatix.tianjishuma.bean.ProductPrice;
import com.jalsatix.tianjishuma.bean.RelatedArticle;
import com.jalsatix.tianjishuma.bean.SearchArticle;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class JSONUtil {
	
	public static String newsUrl = "http://192.168.0.232:8081/listpage/listpage.jhtml?";
	/**
	 * Base URLs for the news columns, indexed by the categoryId given to
	 * getNewsInformationJSONObject, which appends the page number and "_2.shtml". Each entry ends
	 * in "_", so with categoryId 2 and nPage 3 the request goes to
	 * ".../120018_26997_blockcode965_3_2.shtml?time=<millis>".
	 */
	public static String[] newsInfromations = new String[] {
		"http://www.digiportal.example/more/565780_76093_blockcode4_", 
		"http://www.digiportal.example/more/565780_76093_blockcode10_", 
		"http://www.digiportal.example/more/120018_26997_blockcode965_",
		"http://www.digiportal.example/more/120018_26997_blockcode605_",
		"http://www.digiportal.example/more/120018_26997_blockcode578_",
		"http://www.digiportal.example/more/120018_26997_blockcode987_",
		"http://www.digiportal.example/more/120018_26997_blockcode343_",
		"http://www.digiportal.example/more/120018_26997_blockcode321_",
		"http://www.digiportal.example/more/120018_26997_blockcode669_",
		"http://www.digiportal.example/more/120018_26997_blockcode647_",
		"http://www.digiportal.example/more/120018_26997_blockcode502_",
		"http://www.digiportal.example/more/120018_26997_blockcode340_"
	};
	/**
	 * Runs parallel to newsInfromations: entry i is that column's block id without the trailing
	 * underscore, and getRelatedArticleJSONObject sends it as blockListId. Both arrays hold 12
	 * entries, so a categoryId outside 0 to 11 throws ArrayIndexOutOfBoundsException in either
	 * method.
	 */
	public static String[] nodeIds = new String[]{
	    "565780_76093_blockcode4", "565780_76093_blockcode10", "120018_26997_blockcode965", "120018_26997_blockcode605",
	    "120018_26997_blockcode578", "120018_26997_blockcode987", "120018_26997_blockcode343",
	    "120018_26997_blockcode321", "120018_26997_blockcode669", "120018_26997_blockcode647",
        "120018_26997_blockcode502", "120018_26997_blockcode340"};

	//获取注册验证信息
	public static int registOrNot(String telNum){
		// The phone number is appended to the query unencoded, and the reply is decoded as GBK
		// below.
		String path =  "http://203.0.113.10/appyesky/ajax_check.php?value=" + telNum;
		String result = "";
	    // Integer.MAX_VALUE is what callers get back when the fetch or the parse fails, because
	    // the catch below leaves it in place. When the request fails, getOutByteAyyay returns null
	    // and new String(null, ...) throws, which lands in that catch.
	    int reCode = Integer.MAX_VALUE;
		
		try {
			byte[] outBytes = getOutByteAyyay(path);
			result = new String(outBytes, "GBK");
			// fastjson's getIntValue yields 0 when "code" is absent, so a reply without a code
			// reads as 0 and not as a failure.
			reCode = JSONObject.parseObject(result).getIntValue("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return reCode;
    }
	
	//重置密码
	public static int passwordReset(String username, String password) throws Exception{
		String result = "";
		int reCode = -2;
		String path = "http://203.0.113.10/appyesky/register.php";
		URLConnection connection = new URL(path).openConnection();
		connection.setRequestProperty("accept", "*/*");
		connection.setRequestProperty("connection", "Keep-Alive");
		connection.setRequestProperty("user-agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
		// Enabling output makes HttpURLConnection send the request as a POST once getOutputStream
		// is called.
		connection.setDoOutput(true);
		connection.setDoInput(true);
		PrintWriter out = new PrintWriter(connection.getOutputStream());
		out.print("callnum=" + username + "&password=" + password);
		// The body has to be flushed before getInputStream, because that call sends the request
		// and waits for the response.
		out.flush();

		// The reader uses the platform default charset, which is UTF-8 on Android, unlike the GBK
		// decoding used elsewhere in this class.
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String line = null;
		while ((line = in.readLine()) != null) {
			// Lines are joined without their line breaks, which leaves JSON content unchanged.
			result += line;
		}
		in.close();
		out.close();
		
		if(result != null){
			reCode = JSONObject.parseObject(result).getIntValue("code");
		}
		
		return reCode;
    }
	
	//注册
	public static int register(String username, String password) throws Exception{
		String result = "";
		int reCode = -2;
		String path = "http://203.0.113.10/appyesky/register.php";
		URLConnection connection = new URL(path).openConnection();
		connection.setRequestProperty("accept", "*/*");
		connection.setRequestProperty("connection", "Keep-Alive");
		connection.setRequestProperty("user-agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		PrintWriter out = new PrintWriter(connection.getOutputStream());
		out.print("callnum=" + username + "&password=" + password);
		out.flush();

		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String line = null;
		while ((line = in.readLine()) != null) {
			result += line;
		}
		in.close();
		out.close();
		
		if(result != null){
			reCode = JSONObject.parseObject(result).getIntValue("code");
		}
		
		return reCode;
    }
	
	//登录
	public static LoginResponse login(String username, String password) throws Exception{
		String result = "";
		String path = "http://203.0.113.10/appyesky/login.php";
		URL url = new URL(path);
		LoginResponse loginResponse = null;
		
        HttpURLConnection con=(HttpURLConnection)url.openConnection();
        
        con.setRequestProperty("accept", "*/*");
        con.setRequestProperty("connection", "Keep-Alive");
        con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
        con.setDoOutput(true);
        con.setDoInput(true);
        
        PrintWriter out = new PrintWriter(con.getOutputStream());
        out.print("username=" + username + "&password=" + password);
		out.flush();
        
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
		String line = null;
		while ((line = in.readLine()) != null) {
			result += line;
		}
		in.close();
		out.close();
		
		if(result != null){
			// Bean fields whose names have no match in the reply stay at their defaults.
			loginResponse = JSONObject.parseObject(result, LoginResponse.class);
		}
		
		return loginResponse;
    }
	
	/**
	 * Runs a GET through Apache HttpClient and returns the response entity only for status 200,
	 * otherwise null. Connection failures and timeouts are thrown.
	 */
	private static HttpEntity getHttpEntity(String path) throws Exception{
		HttpEntity httpEntity = null;
		HttpParams httpParams = new BasicHttpParams();
        // Allows 5 seconds to connect and 10 seconds of silence on the socket. The parameters are
        // attached to the request, so they apply to this call only.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
		
        //通过HttpClient对象发送http请求
        HttpClient getClient = new DefaultHttpClient();
        // DefaultHttpClient ignores the JVM proxy setting that HttpURLConnection honours: apply it here too
        if (System.getProperty("http.proxyHost") != null) {
            // If http.proxyHost is set but http.proxyPort is not, Integer.parseInt(null) throws
            // NumberFormatException, and the GET is never sent.
            getClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(System.getProperty("http.proxyHost"),
                    Integer.parseInt(System.getProperty("http.proxyPort"))));
        }
        //通过HttpGet对象发送GET请求
        HttpGet httpGet = new HttpGet();
        httpGet.setParams(httpParams);
        //设置URI
        httpGet.setURI(new URI(path));
        //执行GET请求，并返回对应的HttpResponse
        HttpResponse httpResp = getClient.execute(httpGet);
    
        // Any other status, including redirects that the client did not follow, is reported as
        // null.
        if(200 == httpResp.getStatusLine().getStatusCode()){
        	httpEntity = httpResp.getEntity();
        }
        
		return httpEntity;
	}
	
	/**
     * 获取网页内容的输入流
     * @param path http协议访问地址
     * @return 返回输入流，请求失败时返回null
     * @throws Exception
     */
    private static InputStream getInputStream(String path)throws Exception{
        
        InputStream is = null;
        HttpEntity httpEntity = getHttpEntity(path);
        if (null != httpEntity) {
        	is = httpEntity.getContent();
        }

        return is;
    }
	/**
	 * Fetches path through getInputStream and buffers the whole body. Every exception is printed
	 * and swallowed, so null means either a non-200 reply or a failure, and an empty array means
	 * an empty 200 body.
	 */
	private static byte[] getOutByteAyyay(String path){
		byte[] outBytes = null;
		try {
			InputStream inStream = getInputStream(path);
			if(inStream != null){
				outBytes = readStream(inStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return outBytes;
	}

	/**
	 * 获取专辑信息
	 */
	public static AlbumItem getJSONObject_AlbumItem(int albumId){
		// albumId goes into the query as a decimal number.
		String path = "http://wap.digiportal.example/wap/getAlbum.jhtml?albumId=" + albumId;
		AlbumItem albumItem = null;
		byte[] outBytes;
		try {
			outBytes = getOutByteAyyay(path);
			
			// When getOutByteAyyay returns null, this dereference throws NullPointerException, and
			// the catch turns it into a null result. An empty body skips parsing and also returns
			// null.
			if(outBytes.length > 0){
			    albumItem = parseAlbumItem(outBytes);
			}
			return albumItem ;
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
       
	}
	
	/**
	 * 获取专稿信息
	 */
	public static Advertise getJSONObject_ArticleMsg(){
		// The time parameter makes each request URL distinct, so a cache keyed on the URL cannot
		// return an earlier copy. Other URLs in this class use the same pattern.
		String path = "http://www.digiportal.example/appinterface/b_76093_blockcode708.html?time="+ System.currentTimeMillis();
		Advertise advertise = null;
		byte[] outBytes;
		try {
			outBytes = getOutByteAyyay(path);
			
			// As in getJSONObject_AlbumItem, a failed fetch surfaces as a caught
			// NullPointerException and the method returns null.
			if(outBytes.length > 0){
			    advertise = parseArticleMsg(outBytes);
			}
			return advertise;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  null;
	}
	/**
	 * Fetches one page of the picture list. Unlike the album and feature-article fetches, there is
	 * no catch here: a failed fetch leaves outBytes null and the length check throws
	 * NullPointerException to the caller. An empty body returns a default PictureItem.
	 */
	public static PictureItem getJSONObject_PicItem(int nPage) throws Exception{
		String path = "http://www.digiportal.example/more/573226_81979_blockcode664_" + nPage + ".shtml?time=" + System.currentTimeMillis();
		PictureItem pictureItem = new PictureItem();
		byte[] outBytes = getOutByteAyyay(path);
		
		// Only a non-empty body replaces the default item, so callers can tell an empty page by
		// its default fields.
		if(outBytes.length > 0){
		    pictureItem = parsePictureItem(outBytes);
		}
		return pictureItem ;
	}
	
	/**
	 * 解析专辑信息
	 * @param outBytes GBK编码的专辑数据
	 * @return 解析失败时返回null
	 */
    private static AlbumItem parseAlbumItem(byte[] outBytes) {
		// Returns null when decoding or binding fails, because the catch leaves the initial null
		// in place.
		AlbumItem albumItem = null;
		try {
            String result = "";
            result = new String(outBytes, "GBK");
            albumItem = JSON.parseObject(result, AlbumItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return albumItem ;
	}
	
	
	/**
	 * 解析图片信息
	 * @param outBytes GBK编码的图片数据
	 * @throws Exception
	 */
    private static PictureItem parsePictureItem(byte[] outBytes)throws Exception{
		PictureItem pictureItem = new PictureItem();
		String result = "";
        result = new String(outBytes, "GBK");
        // The item created above is replaced by the parsed one, and a parse failure is thrown to
        // the caller.
        pictureItem = JSON.parseObject(result, PictureItem.class);
		return pictureItem ;
	}
	
	
	/**
	 * 解析专稿信息
	 * @param inputBytes GBK编码的专稿数据
	 * @throws Exception
	 */
    private static Advertise parseArticleMsg(byte[] inputBytes)throws Exception{
		String result = "";
        result = new String(inputBytes, "GBK");
		// The GBK text is bound directly to an Advertise. JSON that does not fit that bean throws
		// to the caller.
		Advertise advertise = JSON.parseObject(result, Advertise.class);
		return advertise ;
	}
	
	/**
	 * Loads the live-broadcast list for the given num value and returns an empty list on a non-200
	 * status or when "newdirects" is absent. Each element of that array is copied field by field
	 * into a LiveItem, in array order.
	 */
	public static List<LiveItem> getJSONObject(int categoryId) throws Exception{
		List<LiveItem> liveItemList = new ArrayList<LiveItem>();
		LiveItem liveItem;
		
        String urlList = "http://zhibo.digiportal.example/newlive.interface?num="+ categoryId
        		+"&type=style4&os=android&time=" + System.currentTimeMillis();
		URL liveUrl = new URL(urlList);
		HttpURLConnection liveConn = (HttpURLConnection) liveUrl
				.openConnection();
		liveConn.setConnectTimeout(5 * 1000);
		liveConn.setRequestMethod("GET");
		
		if(liveConn.getResponseCode() == 200){
        	InputStream newsListIns = liveConn.getInputStream();
        	byte[] newsListBytes = readStream(newsListIns);
            // The live feed is decoded as UTF-8. Text shorter than 9 characters makes the
            // substring below throw StringIndexOutOfBoundsException.
            String newsList = new String(newsListBytes, "UTF-8");
            
            //去掉返回内容开头的9个字符，余下部分为json
            JSONObject sObject = JSONObject.parseObject(newsList.substring(9));
           
            String s_ArrayStr =  sObject.getString("newdirects");
            
            if(s_ArrayStr != null){
            	JSONArray s_array =  JSONArray.parseArray(s_ArrayStr);
            	
     			for(int i = 0; i < s_array.size(); i++){
     				
     				// The cast requires every element of "newdirects" to be a JSON object. A bare
     				// value throws ClassCastException and aborts the whole list.
     				JSONObject s_itemObject = (JSONObject) s_array.get(i);
     				liveItem = new LiveItem();
     				
     				String currentL_id =  s_itemObject.getString("_id");
     				String banner =  s_itemObject.getString("banner");
     				String create_time =  s_itemObject.getString("create_time");
     				String creator =  s_itemObject.getString("creator");
     				String description =  s_itemObject.getString("description");
     				// The integer fields enable, praise, status and vavoriteed_num read as 0 when
     				// a key is missing, while the string fields read as null.
     				int enable =  s_itemObject.getIntValue("enable");
     				String img =  s_itemObject.getString("img");
     				String mark =  s_itemObject.getString("mark");
     				int praise =  s_itemObject.getIntValue("praise");
     				String start_time =  s_itemObject.getString("start_time");
     				int status =  s_itemObject.getIntValue("status");
     				String tags =  s_itemObject.getString("tags");
     				String title =  s_itemObject.getString("title");
     				String type =  s_itemObject.getString("type");
     				String update_time =  s_itemObject.getString("update_time");
     				String url =  s_itemObject.getString("url");
     				int vavoriteed_num =  s_itemObject.getIntValue("vavoriteed_num");
     				
     				liveItem.set_id(currentL_id);
     				
     				liveItem.setBanner(banner);
     				
     				liveItem.setCreate_time(create_time);
     				
     				liveItem.setCreator(creator);
     				
     				liveItem.setCreator(creator);
     				
     				liveItem.setDescription(description);
     				
     				liveItem.setEnable(enable);
     				
     				liveItem.setImg(img);
     				
     				liveItem.setMark(mark);
     				
     				liveItem.setPraise(praise);
     				
     				liveItem.setStart_time(start_time);
     				
     				liveItem.setStatus(status);
     				
     				liveItem.setTags(tags);
     				
     				liveItem.setTitle(title);
     				
     				liveItem.setType(type);
     				
     				liveItem.setUpdate_time(update_time);
     				
     				liveItem.setUrl(url);
     				
     				liveItem.setVavoriteed_num(vavoriteed_num);
     				
     				liveItemList.add(liveItem);
     			}
            }
            
        }
		
		return liveItemList;
	}
	
	/**
	 * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1, then
	 * closes the input stream, so callers must not reuse it. A 2500-byte body might arrive as
	 * reads of 1024, 1024 and 452, and the result is the 2500 bytes in order. The whole body is
	 * held in memory.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {   
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();   
        byte[] buffer = new byte[1024];   
        int len = -1;   
        while ((len = inStream.read(buffer)) != -1) {   
           byteOut.write(buffer, 0, len);   
        }   
        byteOut.close();   
        inStream.close();   
        return byteOut.toByteArray();   
    }
	
	 /**
     * 获取新闻信息列表内容
     * 
     * @param categoryId newsInfromations中的栏目下标
     * @param nPage 页码
     * @param versionCode 版本号
     * @return
     */
	public static NewsInformationItem getNewsInformationJSONObject(int categoryId, int nPage, int versionCode) throws Exception{
		// A default item is returned if the status is not 200 or the body parses to null.
		NewsInformationItem newsInformationItem = new NewsInformationItem();
        String urlList = newsInfromations[categoryId] + nPage + "_2" + ".shtml?time=" + System.currentTimeMillis();
		
		URL liveUrl = new URL(urlList);
		HttpURLConnection liveConn = (HttpURLConnection) liveUrl
				.openConnection();
		liveConn.setConnectTimeout(5 * 1000);
		liveConn.setRequestMethod("GET");
		
		if(liveConn.getResponseCode() == 200){
        	InputStream newsListIns = liveConn.getInputStream();
        	byte[] newsListBytes = readStream(newsListIns);
            // This feed is GBK encoded. Decoding it as UTF-8 would garble the Chinese text before
            // parsing.
            String newsList = new String(newsListBytes, "GBK");
            
            JSONObject sObject = JSONObject.parseObject(newsList);
		 
            if(sObject!=null){
            	// The body is parsed a second time, straight into the bean, so that top-level
            	// fields fill the item. The articles list is then set explicitly from the same
            	// array.
            	newsInformationItem = JSONObject.parseObject(newsList, NewsInformationItem.class);
           
                String s_ArrayStr =  sObject.getString("articles");
                
                if(s_ArrayStr != null){
                	List<Article> articleList = JSONArray.parseArray(s_ArrayStr, Article.class);
                	newsInformationItem.setArticles(articleList);
                	
                	JSONArray s_array =  JSONArray.parseArray(s_ArrayStr);
                	
         			for(int i = 0; i < s_array.size(); i++){
         				
         				JSONObject s_itemObject = (JSONObject) s_array.get(i);
         				
         				String itemJson = JSONObject.toJSONString(s_itemObject);
         				Article article = new Article();
         				article = JSONObject.parseObject(itemJson, Article.class);
         				
         				String s_pic =  s_itemObject.getString("articlepic");
         				
         				if(s_pic != null){
         					List<String> articlepGs = JSONArray.parseArray(s_pic, String.class);
         					article.setArticlepic(articlepGs);
                    	}
                       
         			}
                }
            }
		}
        return newsInformationItem;
	}
	
	/**
     * 获取IT帮数据
     * 
     * @param categoryId 专题id
     * @param nPage 页码
     * @return
     * @throws Exception
     */
    public static NewsInformationItem getITBangDataJSONObject(String categoryId, int nPage) throws Exception{
        // Loads one page of articles for a subject: categoryId is sent as subjectId and nPage as
        // pn. The flow matches getNewsInformationJSONObject except that the body is UTF-8.
        NewsInformationItem newsInformationItem = new NewsInformationItem();

        String PERFIX = "http://more.contenthub.example/view/interface/getSubjectArticles.jsp?subjectId=";
        String urlList = PERFIX + categoryId + "&pn=" + nPage + "&time=" + System.currentTimeMillis();

        URL liveUrl = new URL(urlList);
        HttpURLConnection liveConn = (HttpURLConnection) liveUrl
                .openConnection();
        liveConn.setConnectTimeout(5 * 1000);
        liveConn.setRequestMethod("GET");

        if(liveConn.getResponseCode() == 200){
            InputStream newsListIns = liveConn.getInputStream();
            byte[] newsListBytes = readStream(newsListIns);
            String newsList = new String(newsListBytes, "UTF-8");

            JSONObject sObject = JSONObject.parseObject(newsList);

            if(sObject!=null){
                // An empty body makes parseObject return null, so the method returns the default
                // item created above.
                newsInformationItem = JSONObject.parseObject(newsList, NewsInformationItem.class);

                String s_ArrayStr =  sObject.getString("articles");

                if(s_ArrayStr != null){
                    List<Article> articleList = JSONArray.parseArray(s_ArrayStr, Article.class);
                    newsInformationItem.setArticles(articleList);

                    JSONArray s_array =  JSONArray.parseArray(s_ArrayStr);

                    for(int i = 0; i < s_array.size(); i++){

                        JSONObject s_itemObject = (JSONObject) s_array.get(i);

                        String itemJson = JSONObject.toJSONString(s_itemObject);
                        Article article = new Article();
                        article = JSONObject.parseObject(itemJson, Article.class);

                        String s_pic =  s_itemObject.getString("articlepic");

                        if(s_pic != null){
                            List<String> articlepGs = JSONArray.parseArray(s_pic, String.class);
                            article.setArticlepic(articlepGs);
                        }

                    }
                }
            }
        }
        return newsInformationItem;
    }
	
	/**
	 * Fetches the promoted-article block, whose body is a top-level JSON array decoded as GBK. The
	 * result is null on a non-200 status or an empty body.
	 */
	public static List<Article> getPromoteDataJSONObject() throws Exception{
        String urlList = "http://www.digiportal.example/appinterface/b_76093_blockcode1.html?time=" + System.currentTimeMillis();
        
        List<Article> promoteArticles = null;
		URL liveUrl = new URL(urlList);
		HttpURLConnection liveConn = (HttpURLConnection) liveUrl
				.openConnection();
		liveConn.setConnectTimeout(5 * 1000);
		liveConn.setRequestMethod("GET");
		
		if(liveConn.getResponseCode() == 200){
        	InputStream insta = liveConn.getInputStream();
        	byte[] newsListBytes = readStream(insta);
            String promoteStr = new String(newsListBytes, "GBK");
            
            if(promoteStr != null && !"".equals(promoteStr)){
            	promoteArticles = JSONArray.parseArray(promoteStr, Article.class);
            }
		}
        
		return promoteArticles;
	}
	
	/**
	 * Requests up to 4 related articles (rowNum=4) for articleId within the column picked by
	 * categoryId through nodeIds. The result is null on a non-200 status or an empty body.
	 */
	public static List<RelatedArticle> getRelatedArticleJSONObject(int categoryId, String articleId) throws Exception{
		String urlList = "http://more.contenthub.example/view/interface/getRelatedArticles.jsp?" + "aid="
		        + articleId + "&rowNum=4&blockListId=" + nodeIds[categoryId] + "&platformType=android" + "&time=" + System.currentTimeMillis();
		
		List<RelatedArticle> relatedArticles = null;
		URL liveUrl = new URL(urlList);
		HttpURLConnection liveConn = (HttpURLConnection) liveUrl
				.openConnection();
		liveConn.setConnectTimeout(5 * 1000);
		liveConn.setRequestMethod("GET");
		
		if(liveConn.getResponseCode() == 200){
        	InputStream insta = liveConn.getInputStream();
        	byte[] newsListBytes = readStream(insta);
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String relatedStr = new String(newsListBytes);
            
            if(relatedStr != null && !"".equals(relatedStr)){
            	relatedArticles = JSONArray.parseArray(relatedStr, RelatedArticle.class);
            }
		}
        
		return relatedArticles;
	}
	
	/**
	 * Reads the bundled asset categoryData.txt through FileUtil.getFromAssets, parses it and binds
	 * its "catalogs" array to CategoryLocalData beans, so it needs a Context but no network.
	 */
	public static List<CategoryLocalData> getCategoryLocalDatasJSONObject(Context context){
		List<CategoryLocalData> cateDataList = new ArrayList<CategoryLocalData>();
		
		String cates = FileUtil.getFromAssets(context, "categoryData.txt");
		JSONObject sObject = JSONObject.parseObject(cates);
        
        String cateData = sObject.getString("catalogs");
        
        if(sObject!=null && cateData != null){
        	cateDataList = JSONArray.parseArray(cateData, CategoryLocalData.class);
        }
        
		return cateDataList;
	}
	
	/**
	 * Fetches brands for the category fid, sending size1 and size2 through unchanged, and binds
	 * the "brands" array. The result is null on a non-200 status.
	 */
	public static List<HeadLetterBrand> getHeadLetterBrandDatasJSONObject(int cateId, int size1, int size2) throws Exception{
		List<HeadLetterBrand> headLetterBrandList = null;
		String urlString = "http://ipad.product.digiportal.example/common/catalog/brandOfAndroid.json?fid="+cateId+"&size1="+ size1 +"&size2="+size2;
		
        URL wapsUrl = new URL(urlString);
        HttpURLConnection wapsConn = (HttpURLConnection) wapsUrl
                .openConnection();
        wapsConn.setConnectTimeout(5 * 1000);
        wapsConn.setRequestMethod("GET");

        if(wapsConn.getResponseCode() == 200){
            InputStream insta = wapsConn.getInputStream();
            byte[] newsListBytes = readStream(insta);
            String headLetterStr = new String(newsListBytes);

            JSONObject sObject = JSONObject.parseObject(headLetterStr);

            String brandObject = sObject.getString("brands");

            if(sObject!=null && brandObject != null){
            	headLetterBrandList = JSONArray.parseArray(brandObject, HeadLetterBrand.class);
            }
        }

		return headLetterBrandList;
	}

	/**
	 * 获取文章内容的连接
	 * 
	 * @param articleId 文章id
	 * @return 响应码不是200时返回null
	 * @throws Exception 
	 */
    public static HttpURLConnection  getNewsUrlConn(String articleId) throws Exception {
    	// Returns the connection after a 200 status so that the caller can read the article body
    	// itself. The caller then owns its input stream, and gets null for any other status.
    	HttpURLConnection newsInnerConn = null;
    	URL newsInnerUrl = null;
        String urlList = "http://more.contenthub.example/view/interface/getArticleContent2.jsp?"
				+ "aid=" + articleId + "&time=" + System.currentTimeMillis();
    	newsInnerUrl = new URL(urlList);
    	newsInnerConn = (HttpURLConnection) newsInnerUrl
				.openConnection();
		newsInnerConn.setConnectTimeout(5 * 1000);
		newsInnerConn.setRequestMethod("GET");
        
    	if(newsInnerConn.getResponseCode() == 200){
			return newsInnerConn;
    	}else{
    		return null;
    	}
    }
    
    /**
     * Runs the same article request through a default HttpClient and returns the raw response. No
     * timeouts are set and the status is not checked, so the caller must inspect the status line
     * before reading the entity.
     */
    public static HttpResponse getNewsResponse(String articleId) throws Exception{
    	String path = "http://more.contenthub.example/view/interface/getArticleContent2.jsp?"
                    + "aid=" + articleId + "&time=" + System.currentTimeMillis();
    	
    	//获取网络访问响应对象HttpResponse
    	//通过HttpClient对象发送http请求
        HttpClient getClient = new DefaultHttpClient();
        //通过HttpGet对象发送GET请求
        HttpGet httpGet = new HttpGet();
        //设置URI
        httpGet.setURI(new URI(path));
        //执行GET请求，并返回对应的HttpResponse
        HttpResponse response = getClient.execute(httpGet);
        
        return response;
    }
    
    /**
     * Parses an article body that the caller has already buffered in baos, instead of fetching it.
     * The text is decoded as UTF-8 and the first 12 characters are dropped before parsing, so a
     * shorter body throws StringIndexOutOfBoundsException.
     */
    public static NewsInnerItem getNewsInnerJSONObject(ByteArrayOutputStream baos) throws Exception{
    	NewsInnerItem newsInnerItem = null;
    	
        JSONObject sObject = JSONObject.parseObject(new String(baos.toByteArray(), "utf-8").substring(12));
        
        if(sObject!=null){
            // The parsed object is serialized and parsed again into NewsInnerItem, so only JSON
            // that parseObject accepted reaches the bean.
            String articleInnerJson = sObject.toJSONString();
            if(articleInnerJson != null){
                newsInnerItem = JSONObject.parseObject(articleInnerJson, NewsInnerItem.class);
            }
        }
    	
    	return newsInnerItem;
    }

	/**
	 * Fetches the article itself, then strips and parses it exactly as the ByteArrayOutputStream
	 * overload does. The result is null on a non-200 status.
	 */
	public static NewsInnerItem getNewsInnerJSONObject(String articleId) throws Exception {
		NewsInnerItem newsInnerItem = null;
		String urlList = "http://more.contenthub.example/view/interface/getArticleContent2.jsp?"
				+ "aid=" + articleId + "&time=" + System.currentTimeMillis();
		URL newsInnerUrl = new URL(urlList);
		HttpURLConnection newsInnerConn = (HttpURLConnection) newsInnerUrl
				.openConnection();
		newsInnerConn.setConnectTimeout(5 * 1000);
		newsInnerConn.setRequestMethod("GET");
		  
		if(newsInnerConn.getResponseCode() == 200){
        	InputStream newsInnerIns = newsInnerConn.getInputStream();
        	byte[] newsInnerBytes = readStream(newsInnerIns);
            JSONObject sObject = JSONObject.parseObject(new String(newsInnerBytes, "utf-8").substring(12));
            
            if(sObject!=null){
                String articleInnerJson = sObject.toJSONString();
                if(articleInnerJson != null){
                    newsInnerItem = JSONObject.parseObject(articleInnerJson, NewsInnerItem.class);
                }
            }
		}
        
		return newsInnerItem;
	}

	/**
	 * Fetches the brand list for category cate_id and binds its "brands" array. An empty list is
	 * returned when the status is not 200 or the key is absent.
	 */
	public static List<Brand> getBrandJSONObject(int cate_id) throws Exception{
		List<Brand> brandList = new ArrayList<Brand>();
		
		String cates = "http://ipad.product.digiportal.example/common/catalog/brand.json?fid=" + cate_id + "&time=" + System.currentTimeMillis();
        URL productUrl = new URL(cates);
        HttpURLConnection wapsConn = (HttpURLConnection) productUrl
                .openConnection();
        wapsConn.setConnectTimeout(5 * 1000);
        wapsConn.setRequestMethod("GET");
        if (wapsConn.getResponseCode() == 200) {
            InputStream insta = wapsConn.getInputStream();
            byte[] newsListBytes = readStream(insta);
            String cateStr = new String(newsListBytes);

            JSONObject sObject = JSONObject.parseObject(cateStr);
            
            if(sObject!=null){
                String catesJson =  sObject.getString("brands");
                if(catesJson != null){
                    brandList = JSONArray.parseArray(catesJson, Brand.class);
                }
            }
        }        
        
        return brandList;
	}
	
	/**
	 * Reads the bundled asset productData.txt and binds its "hotProduct" array to HistoryProduct
	 * beans.
	 */
	public static List<HistoryProduct> getProductDatasJSONObject(Context context){
		List<HistoryProduct> historyProductList = new ArrayList<HistoryProduct>();
		
		String products = FileUtil.getFromAssets(context, "productData.txt");
		JSONObject sObject = JSONObject.parseObject(products);
        
        String productData = sObject.getString("hotProduct");
        
        if(sObject!=null && productData != null){
        	historyProductList = JSONArray.parseArray(productData, HistoryProduct.class);
        }
        
		return historyProductList;
	}
	
	/**
	 * Searches articles by keyword with the given sitemap ids, page and page size, and returns the
	 * "articles" array, or null on a non-200 status.
	 */
	public static List<SearchArticle> getSearchArticlesJSONObject(String cids, int page, int pagesize, String wd) throws Exception{
		List<SearchArticle> productList = null;
		// The keyword is URL-encoded as UTF-8 here, while getProductJSONObject encodes it as GBK.
		// Each endpoint expects its own charset.
		String urlWD = URLEncoder.encode(wd, "UTF-8");
		
		String path = "http://more.contenthub.example/searcharticlejson.jhtml?sitemapId="+cids+"&pageNo="+page+"&pageSize="+pagesize+"&wd="+urlWD;
		
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        
        if(conn.getResponseCode() == 200){
	        InputStream inputStream = conn.getInputStream();
	        byte[] productListBytes = readStream(inputStream);
	        // Removes the search-hit highlight markup before parsing: the opening tag is deleted
	        // and the closing tag becomes a space. For example, "<font
	        // color='red'>phone</font>case" becomes "phone case".
	        JSONObject sObject = JSONObject.parseObject(new String(productListBytes).replace("<font color='red'>",
	                "").replace("</font>"," "));

            if(sObject!=null){
                String products = sObject.getString("articles");
                if(products != null){
                    productList = JSONArray.parseArray(products, SearchArticle.class);
                }
           }
        }
        
        return productList;
        
	}
	
	/**
	 * Searches products by category ids, brand ids, page, sort field and sort type, and binds the
	 * "products" array. The result is null on a non-200 status.
	 */
	public static List<Product> getProductJSONObject(String cids,String bids,int page,int pagesize,String sort,int sorttype,String wd) throws Exception{
		List<Product> productList = null;
		String urlWD = URLEncoder.encode(wd,"GBK");
		
		String path = "http://ipad.product.digiportal.example/common/search.json?cids="+cids+"&bids="+bids+"&pageNo="+page+"&pageSize=10&sort="+sort+"&sorttype="+sorttype+"&wd="+urlWD+"&time=" + System.currentTimeMillis();
		
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        
        if(conn.getResponseCode() == 200){
	        InputStream inputStream = conn.getInputStream();
	        byte[] productListBytes = readStream(inputStream);
	        // The same highlight stripping as in the article search is applied to the product
	        // titles.
	        JSONObject sObject = JSONObject.parseObject(new String(productListBytes).replace("<font color='red'>",
	                "").replace("</font>"," "));
		
            if(sObject!=null){
            	String products = sObject.getString("products");
            	if(products != null){
            		productList = JSONArray.parseArray(products, Product.class);
            	}
           }
        }
        
        return productList;
	}
	
	/**
	 * Fetches the image list for a product with type=0 and binds the "images" array. An empty list
	 * is returned when the status is not 200 or the key is missing.
	 */
	public static List<ProductImage> getProductImagesJSONObject(String productId) throws Exception{
		String path = "http://ipad.product.digiportal.example/common/img/list.json?productid="+productId+"&type=0";
		List<ProductImage> productList = new ArrayList<ProductImage>();
		
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        
        if(conn.getResponseCode() == 200){
	        InputStream inputStream = conn.getInputStream();
	        byte[] productListBytes = readStream(inputStream);
	        String productStr = new String(productListBytes);

	        JSONObject sObject = JSONObject.parseObject(productStr);
            if(sObject!=null){
            	String products = sObject.getString("images");
            	if(products != null){
            		productList = JSONArray.parseArray(products, ProductImage.class);
            	}
           }
        }
        
        return productList;
	}
	
	/**
	 * Binds the entire UTF-8 parameter-comparison document to one ProductCompareParaItems. The
	 * result is null on a non-200 status.
	 */
	public static ProductCompareParaItems getCompareParameterJSONObject(String productId) throws Exception{
		ProductCompareParaItems productParameterList = null;
		String path = "http://ipad.product.digiportal.example/product/detailparamfull.json?productId="+productId;
		
		URL productParameterUrl = new URL(path);
        HttpURLConnection wapsConn = (HttpURLConnection) productParameterUrl
                .openConnection();
        wapsConn.setConnectTimeout(5 * 1000);
        wapsConn.setRequestMethod("GET");

        if(wapsConn.getResponseCode() == 200){
            InputStream insta = wapsConn.getInputStream();
            byte[] newsListBytes = readStream(insta);
            String productParaStr = new String(newsListBytes, "UTF-8");

            productParameterList = JSONObject.parseObject(productParaStr, ProductCompareParaItems.class);
        }

		return productParameterList;
	}
	
	/**
	 * Fetches a product's detail and binds only its "attrs" array to parameter groups. The result
	 * is null on a non-200 status.
	 */
	public static List<ProductParameterItems> getProductParameterJSONObject(String productId) throws Exception{
		List<ProductParameterItems> productParameterList = null;
        String path = "http://ipad.product.digiportal.example/iphone/product/detail.json?productid="+productId;
		
		URL productParameterUrl = new URL(path);
        HttpURLConnection wapsConn = (HttpURLConnection) productParameterUrl
                .openConnection();
        wapsConn.setConnectTimeout(5 * 1000);
        wapsConn.setRequestMethod("GET");

        if(wapsConn.getResponseCode() == 200){
            InputStream insta = wapsConn.getInputStream();
            byte[] newsListBytes = readStream(insta);
            String productParaStr = new String(newsListBytes);

            JSONObject sObject = JSONObject.parseObject(productParaStr);

            if(sObject!=null){
                String attrsObject = sObject.getString("attrs");
                if(attrsObject != null){
                     productParameterList = JSONArray.parseArray(attrsObject, ProductParameterItems.class);
                }
            }
        }

		return productParameterList;
	}
	
	/**
	 * Fetches the seller price list, sending sort as the order parameter, and binds the "prices"
	 * array. The result is null on a non-200 status.
	 */
	public static List<ProductPrice> getProductPriceJSONObject(String productId, int sort) throws Exception{
		List<ProductPrice> productPriceList = null;
		String path = "http://ipad.product.digiportal.example/common/product/price.json?productid="+productId+"&order="+sort;
		
		URL productParameterUrl = new URL(path);
        HttpURLConnection wapsConn = (HttpURLConnection) productParameterUrl
                .openConnection();
        wapsConn.setConnectTimeout(5 * 1000);
        wapsConn.setRequestMethod("GET");

        if(wapsConn.getResponseCode() == 200){
            InputStream insta = wapsConn.getInputStream();
            byte[] newsListBytes = readStream(insta);
            String priceStr = new String(newsListBytes);

            JSONObject sObject = JSONObject.parseObject(priceStr);

            if(sObject!=null){
                String pricesObject = sObject.getString("prices");
                if(pricesObject != null){
                	productPriceList = JSONArray.parseArray(pricesObject, ProductPrice.class);
                }
            }
        }

		return productPriceList;
	}
	
	/**
	 * Fetches one page of 10 comments for a product and binds the whole object to a
	 * ProductComment. The result is null on a non-200 status or an empty body.
	 */
	public static ProductComment getProductCommentJSONObject(int productId, int page) throws Exception{
		ProductComment productComment = null;
		String path = "http://ipad.product.digiportal.example/common/product/comment/list.json?id="+productId+"&page="+page+"&size=10";
		
		URL productParameterUrl = new URL(path);
        HttpURLConnection wapsConn = (HttpURLConnection) productParameterUrl
                .openConnection();
        wapsConn.setConnectTimeout(5 * 1000);
        wapsConn.setRequestMethod("GET");

        if(wapsConn.getResponseCode() == 200){
            InputStream insta = wapsConn.getInputStream();
            byte[] newsListBytes = readStream(insta);
            String commentStr = new String(newsListBytes);

            JSONObject sObject = JSONObject.parseObject(commentStr);
            if(sObject!=null){
                String commentList = sObject.toJSONString();
                if(commentList != null){
                	productComment = JSONObject.parseObject(commentList, ProductComment.class);
                }
            }
        }

		return productComment;
	}

    /**
     * Loads the home-page banner block. It is parsed the same way as a news column page, GBK
     * decoded into a NewsInformationItem with its "articles" list, but from a fixed URL with no
     * paging.
     */
    public static NewsInformationItem getBannerJSONObject() throws Exception{
        NewsInformationItem newsInformationItem = new NewsInformationItem();
        String bannerUrl = "http://www.digiportal.example/appinterface/b_76093_blockcode7.html?time=" + System.currentTimeMillis();
        
        URL liveUrl = new URL(bannerUrl);
        HttpURLConnection liveConn = (HttpURLConnection) liveUrl
                .openConnection();
        liveConn.setConnectTimeout(5 * 1000);
        liveConn.setRequestMethod("GET");

        if(liveConn.getResponseCode() == 200){
            InputStream newsListIns = liveConn.getInputStream();
            byte[] newsListBytes = readStream(newsListIns);
            String newsList = new String(newsListBytes, "GBK");

            JSONObject sObject = JSONObject.parseObject(newsList);

            if(sObject!=null){
                newsInformationItem = JSONObject.parseObject(newsList, NewsInformationItem.class);

                String s_ArrayStr =  sObject.getString("articles");

                if(s_ArrayStr != null){
                    List<Article> articleList = JSONArray.parseArray(s_ArrayStr, Article.class);
                    newsInformationItem.setArticles(articleList);

                    JSONArray s_array =  JSONArray.parseArray(s_ArrayStr);

                    for(int i = 0; i < s_array.size(); i++){

                        JSONObject s_itemObject = (JSONObject) s_array.get(i);

                        String itemJson = JSONObject.toJSONString(s_itemObject);
                        Article article = new Article();
                        article = JSONObject.parseObject(itemJson, Article.class);

                        String s_pic =  s_itemObject.getString("articlepic");

                        if(s_pic != null){
                            List<String> articlepGs = JSONArray.parseArray(s_pic, String.class);
                            article.setArticlepic(articlepGs);
                        }
                       
                    }
                }
            }
        }
        return newsInformationItem;
    }
}
