package com.obvatra.supertron.healthmemoirs.webservices;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.List;

public class JSONParser {

	public JSONParser() {
	}

	// Sends params to url by POST (form body) or GET (query string) and returns the reply
	// parsed as JSON; an empty object when the call or the parsing fails, never null.
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse;
			if (method.equals("POST")) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				httpResponse = httpClient.execute(httpPost);
			} else {
				String paramString = URLEncodedUtils.format(params, "utf-8");
				httpResponse = httpClient.execute(new HttpGet(url
						+ (url.contains("?") ? "&" : "?") + paramString));
			}
			String json = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			return new JSONObject(json);
		} catch (Exception e) {
			Log.e("JSON Parser", "Error " + e.toString());
		}
		return new JSONObject();
	}
}
