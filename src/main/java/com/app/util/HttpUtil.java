/*
 * Wraps Apache HttpClient for blocking GET, form POST and multipart POST requests. Each method
 * builds a new client with 60-second connect and read timeouts and returns the response body as a
 * string on HTTP 200. On any other status or a caught exception the literal "err" is returned, so
 * callers must compare results against that marker. The multipart method also stores its request
 * in the static currentPost field, which other code can read while the request runs.
 */
package com.app.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil
{
	public static HttpPost currentPost = null;
	public static String httpGet(String url)
	{
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,1000*60);
		HttpConnectionParams.setSoTimeout(httpParams, 1000*60);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpGet httpGet = new HttpGet(url);
		String strResult = "";
		try {
			HttpResponse response = client.execute(httpGet);
			
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// EntityUtils.toString uses the charset declared by the response, falling back to
				// ISO-8859-1 when none is given.
				strResult = EntityUtils.toString(response.getEntity());
			}else{
				strResult = "err";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			strResult = "err";
		} catch (IOException e) {
			e.printStackTrace();
			strResult = "err";
		}
		return strResult;
	}
	
	public static String httpPost(String url,List<NameValuePair> nameValuePairs,String charsetName)
	{
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000*60);
		HttpConnectionParams.setSoTimeout(httpParams, 1000*60);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(url);
		String strResult = "";
		try {
			// Pairs are URL-encoded in charsetName; an unknown charset name raises
			// UnsupportedEncodingException, which yields "err".
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,charsetName));
			HttpResponse response = client.execute(httpPost);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				strResult = EntityUtils.toString(response.getEntity());
			}else{
				strResult = "err";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			strResult = "err";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			strResult = "err";
		} catch (IOException e) {
			e.printStackTrace();
			strResult = "err";
		}
		return strResult;
	}
	
	public static String httpPostMultipart(String url,Map paramMap,Map textParamMap)
	{
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000*60);
		HttpConnectionParams.setSoTimeout(httpParams, 1000*60);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(url);
		// Each multipart call overwrites currentPost, so with overlapping uploads it refers only
		// to the latest request.
		currentPost = httpPost;
		MultipartEntity reqEntity = new MultipartEntity();
		String strResult = "";
		
		// Every value in paramMap must be a String, because each one is cast before it is compared
		// or used as a path.
		Iterator i = paramMap.keySet().iterator();
		while(i.hasNext()){
			String key = i.next().toString();
			// The value "none" sends a text part holding "null" instead of a file.
			if(((String)paramMap.get(key)).equals("none")){
				Log.e("none","none");
				try {
					reqEntity.addPart(key, new StringBody("null"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			else if (((String)paramMap.get(key)).equals("Sound")) {
				Log.e("not none",key);
				File f = new File((String)(paramMap.get(key)));
				if (f.exists()) {
					reqEntity.addPart(key, new FileBody(f,"audio/amr-wb"));
				}else{
					strResult = "err";
					return strResult;
				}
			}
			else{
				Log.e("not none",key);
				// Other values are file paths attached as image/jpg; a missing file returns "err"
				// at once, before any request is sent.
				File f = new File((String)paramMap.get(key));
				if (f.exists()) {
					reqEntity.addPart(key, new FileBody(f,"image/jpg"));
				}else{
					strResult = "err";
					return strResult;
				}
			}
		}
		
		try {
			// Text parts are optional: null skips them, otherwise each entry becomes a string part
			// encoded with Charset.defaultCharset().
			if (textParamMap != null) {
				Iterator  ite = textParamMap.keySet().iterator();
				while(ite.hasNext()){
					String  key = ite.next().toString();
					reqEntity.addPart(key, new StringBody((String)textParamMap.get(key),"UTF-8",Charset.defaultCharset()));
				}
			}
			
			httpPost.setEntity(reqEntity);
			HttpResponse response = client.execute(httpPost);
			
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// Here the body is decoded as UTF-8, unlike in the other two methods.
				strResult = EntityUtils.toString(response.getEntity(),"UTF-8");
			}else{
				strResult = "err";
			}
			// abort runs only after the body has been read into strResult, releasing the
			// connection; it is skipped when execute or reading throws.
			httpPost.abort();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			strResult = "err";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			strResult = "err";
		} catch (IOException e) {
			e.printStackTrace();
			strResult = "err";
		}
		return strResult;
	}
}
