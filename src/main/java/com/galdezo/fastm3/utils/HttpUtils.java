/*
 * Sends HTTP requests with Apache HttpClient and returns the response body as a string. Every
 * method builds its own DefaultHttpClient, logs what it sends and receives, and treats only status
 * 200 as success; any other code becomes an AppException carrying that code. The GET, form POST,
 * multipart upload and no-cookie POST methods also apply 20-second connect and read timeouts and
 * turn other errors into an AppException with a generic busy message, while httpPostWithJSON sets
 * no timeouts and lets other exceptions propagate unchanged.
 */
package com.galdezo.fastm3.utils;

import android.util.Log;

import com.galdezo.fastm3.application.AppException;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * HttpClient请求类
 *
 */
public class HttpUtils {

    private static String TAG = HttpUtils.class.getSimpleName();
    /**
     * Both timeouts are in milliseconds, so 20000 means 20 seconds; every method except
     * httpPostWithJSON applies them to its own client.
     */
    private static int CONNECTION_TIMEOUT = 20000;//连接超时时间
    private static int SO_TIMEOUT = 20000;//读取数据超时时间
    /**
     * In httpPostWithJSON, APPLICATION_JSON goes into the request Content-Type header and the
     * entity's Content-Encoding header, and CONTENT_TYPE_TEXT_JSON becomes the entity's content
     * type.
     */
    private static final String APPLICATION_JSON = "application/json";
    private static final String CONTENT_TYPE_TEXT_JSON = "text/json";  
    
    /**
     * get方法
     * @param url
     * @return
     * @throws AppException
     */
    public static String httpGet(String url)throws AppException{
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
             Log.i(TAG,"[SEND]:"+url);
             //设置连接超时时间
             httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
             //设置读取数据超时时间
             httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
            //执行请求
             HttpResponse httpResponse = httpclient.execute(httpGet);
             int code = httpResponse.getStatusLine().getStatusCode();
             if (code == HttpStatus.SC_OK) {
                 // Without an explicit charset, EntityUtils uses the charset the response
                 // declares, else the library default; the POST methods force UTF-8 instead.
                 String response = EntityUtils.toString(httpResponse.getEntity());
                 Log.i(TAG,"[RECEIVE]:" + response);
                 return response;
             }else{
            	 throw new AppException("数据获取调用失败,返回码："+code);
             }
 			} catch (AppException e) {
 				throw e;
         } catch (Exception e) {
                 e.printStackTrace();
                 throw new AppException("系统繁忙");
         } finally {
                 // Runs on success and failure alike, releasing the connections of this per-call
                 // client.
                 httpclient.getConnectionManager().shutdown();
         }
    }
    
    
    /**
     * httpPost请求
     * @param url   请求URL
     * @param params  请求参数
     * @return
     * @throws AppException
     */
    public static String httpPost(String url,List<NameValuePair> params)throws AppException{
    	try {
    		 Log.i(TAG,"[SEND]:"+url);
    		 // Logs each parameter name and value before sending; a null params list throws here
    		 // and is reported as the generic AppException.
    		 for(NameValuePair nameValuePair : params){
    			 Log.i(TAG,"[ValuePair]:"+nameValuePair.getName()+"="+nameValuePair.getValue());
    		 }
    		 HttpClient httpclient = new DefaultHttpClient();
    		 HttpPost httppost = new HttpPost(url);
    		 //设置连接超时时间
             httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
             //设置读取数据超时时间
             httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
    		 // Parameters are sent as an application/x-www-form-urlencoded body in UTF-8.
    		 httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
    		 //执行请求
    		HttpResponse httpResponse = httpclient.execute(httppost);
    		int code = httpResponse.getStatusLine().getStatusCode();
    		if (code == HttpStatus.SC_OK) {
        		String response = EntityUtils.toString(httpResponse.getEntity(),"utf-8"); //将返回的内容解析成字符串
        		 Log.i(TAG,"[RECEIVE]:" + response);
        		 return response;
    		}else{
           	 throw new AppException("数据获取调用失败,返回码："+code);
            }
		} catch (AppException e) {
			throw e;
	    } catch (Exception e) {
	            e.printStackTrace();
	            throw new AppException("系统繁忙");
	    }
     }

    
    
    /**
     * 上传图片到服务器
     * @param url   请求URL
     * @param mFilePath  上传文件路径
     * @return
     * @throws AppException
     */
    public static String httpPostFile(String url,String mFilePath)throws AppException{
    	try {
    		 // Logs the local file path rather than the URL.
    		 Log.i(TAG,"[SEND]:"+mFilePath);
    		 HttpClient httpclient = new DefaultHttpClient();
    		 HttpPost httppost = new HttpPost(url);
    		 MultipartEntityBuilder builder = MultipartEntityBuilder.create();
    		 builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    		 // The file is read only when the request executes, so a missing file surfaces then as
    		 // the generic AppException.
    		 File file = new File(mFilePath);
    		 ContentType contentType = ContentType.create("text/plain",   
    	      "UTF-8");
    		 // The single part is the file under field name "Filedata", typed text/plain with
    		 // UTF-8 and carrying the file's own name.
    		 builder.addBinaryBody("Filedata", file,contentType,file.getName());
    		 	//设置连接超时时间
             httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
             //设置读取数据超时时间
             httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
             httppost.setEntity(builder.build());                 //上传参数主体

    		 //执行请求
    		HttpResponse httpResponse = httpclient.execute(httppost);
    		int code = httpResponse.getStatusLine().getStatusCode();
    		if (code == HttpStatus.SC_OK) {
        		String response = EntityUtils.toString(httpResponse.getEntity(),"utf-8"); //将返回的内容解析成字符串
        		 Log.i(TAG,"[RECEIVE]:" + response);
        		return response;
    		}else{
           	 throw new AppException("数据获取调用失败,返回码："+code);
            }
		} catch (AppException e) {
			throw e;
	    } catch (Exception e) {
	            e.printStackTrace();
	            throw new AppException("系统繁忙");
	    }
     }
    
    
    
   /**
    * httpPost请求
    * @param url   请求URL
    * @param params  请求参数
    * @return
    * @throws AppException
    */
   public static String httpPostNoCookie(String url,List<NameValuePair> params)throws AppException{
   	// Same steps as httpPost: a UTF-8 form body, the timeouts, success only on 200, and the same
   	// exception mapping.
   	try {
   		 Log.i(TAG,"[SEND]:"+url);
   		 for(NameValuePair nameValuePair : params){
   			 Log.i(TAG,"[ValuePair]:"+nameValuePair.getName()+"="+nameValuePair.getValue());
   		 }
   		 HttpClient httpclient = new DefaultHttpClient();
   		 HttpPost httppost = new HttpPost(url);
   		 //设置连接超时时间
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
            //设置读取数据超时时间
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
   		 httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
   		 //执行请求
   		HttpResponse httpResponse = httpclient.execute(httppost);
   		int code = httpResponse.getStatusLine().getStatusCode();
   		if (code == HttpStatus.SC_OK) {
       		String response = EntityUtils.toString(httpResponse.getEntity(),"utf-8"); //将返回的内容解析成字符串
       		 Log.i(TAG,"[RECEIVE]:" + response);
       		 return response;
   		}else{
          	 throw new AppException("数据获取调用失败,返回码："+code);
           }
		} catch (AppException e) {
			throw e;
	    } catch (Exception e) {
	            e.printStackTrace();
	            throw new AppException("系统繁忙");
	    }
    }
    
    
   /**
    * 以JSON格式发送httpPost请求
    * @param url   请求URL
    * @param params  JSON字符串
    * @return
    * @throws Exception
    */
           public static String httpPostWithJSON(String url,String params)throws Exception{
        	/** 
        	* gbk
        	*/ 
        	String encoderJson = URLEncoder.encode(params , "gbk"); 
  
           DefaultHttpClient httpClient = new DefaultHttpClient();  
           HttpPost httpPost = new HttpPost(url);  
           httpPost.addHeader(HTTP.CONTENT_TYPE, APPLICATION_JSON);  
           Log.i(TAG,"[send]:"+encoderJson);
           // The entity holds the GBK URL-encoded text, not raw JSON: {"a":1} is sent as
           // %7B%22a%22%3A1%7D. URL encoding leaves only ASCII, so the entity's default charset
           // does not change it.
           StringEntity se = new StringEntity(encoderJson);
           se.setContentType(CONTENT_TYPE_TEXT_JSON);  
           se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,APPLICATION_JSON));
           httpPost.setEntity(se); 
            // No timeouts are set on this client, so the library defaults apply; I/O failures
            // propagate as they are, because the method declares throws Exception.
            HttpResponse response = httpClient.execute(httpPost);  
            //获得响应码  
           int code = response.getStatusLine().getStatusCode();  
           if (code == HttpStatus.SC_OK) {
          	 // The response body is decoded as UTF-8; a non-200 code throws AppException without
          	 // reading the body.
          	 String resultStr = EntityUtils.toString(response.getEntity(), "UTF-8");
          	 Log.i(TAG,"[RECEIVE]:" + resultStr);
          	 return resultStr;
		   } else {
			     throw new AppException("数据获取调用失败,返回码：" + code);
		   }
     } 
    
}
