/*
 * Sends HTTP POST requests through OkHttp to servers configured in the SYSTEM_CONFIG shared
 * preferences, and reports each outcome to an Android Handler as a Message. The constructor builds
 * the base URLs and one shared client. Each post method then turns a JSON descriptor, or a map,
 * into a request and enqueues it. The method returns at once; the result comes later from an
 * OkHttp background thread, with what set to HTTP_POST_RESPONSE_SUCCESS (obj is the body text) or
 * HTTP_POST_RESPONSE_FAIL. HTTP_POST_RESPONSE_NET_PROBLEM is sent on the caller's thread when the
 * request could not be built.
 */
package com.zennemex.util.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._V;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.eldanix.base.model.QDLoginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AnsmipHttpConnection {
	private OkHttpClient httpClient;
	
	/**
	 * Static, so each new instance rewrites these base URLs for every instance and for requests
	 * built after that point.
	 */
	private static String requestUrl,requestUrl1,requestimUrl;
	/**
	 * Only serverIp, serverIp1 and serverProtocol receive values; they feed the URL strings and
	 * are not read again once the constructor has run.
	 */
	private String serverIp,serverIp1,serverProtocol,serverPort,serverPort1;
	/**
	 * Receives every result Message; when null, results are dropped, but the waiting indicator is
	 * still hidden on failure.
	 */
	private Handler responseHandle;
	/**
	 * Optional waiting indicator; hide() is called from every failure callback and only from the
	 * postDownloadFile and postSimpleForm success callbacks.
	 */
	private AnsmipWaitingTools ansmipWaitingTools;
	private Context context;

	public AnsmipHttpConnection(Context context,Handler responseHandle,AnsmipWaitingTools ansmipWaitingTools){
		this.context = context;
		this.responseHandle = responseHandle;
		this.ansmipWaitingTools = ansmipWaitingTools;
		SharedPreferences sp = context.getSharedPreferences("SYSTEM_CONFIG",
				Context.MODE_PRIVATE);
		serverIp = sp.getString("SERVER_IP", "gateway.service.example");
		serverProtocol = sp.getString("SERVER_PROTOCOL", "https://");

		// Trailing slash is added here, so callers pass eventAction or serviceName without a
		// leading slash; "x/y" gives requestUrl + "x/y".
		requestUrl = serverProtocol + serverIp + "/";
		serverIp1 = sp.getString("SERVER_IP1", "interface.service.example");
		requestUrl1 = serverProtocol + serverIp1 + "/";
		// Built from the login server at construction time over plain http on port 8001, so a
		// login-server change needs a new instance.
		requestimUrl = "http://" + QDLoginInfo.getInstance().getLoginServer() + ":8001/";
		// Preference values are seconds, matching the TimeUnit.SECONDS passed to the builder
		// below.
		long ConnectionTimeout = sp.getLong("SERVER_CONNECTION_TIMEOUT", _V.SERVER_CONNECTION_TIMEOUT);
		long ReadTimeout = sp.getLong("SERVER_READ_TIMEOUT", _V.SERVER_READ_TIMEOUT);
		long WriteTimeout = sp.getLong("SERVER_WRITE_TIMEOUT", _V.SERVER_WRITE_TIMEOUT);
		// One client per instance; retryOnConnectionFailure lets OkHttp silently retry some
		// connection failures before onFailure runs.
		httpClient = new OkHttpClient.Builder()
				.retryOnConnectionFailure(true)
				.connectTimeout(ConnectionTimeout, TimeUnit.SECONDS)
				.readTimeout(ReadTimeout,TimeUnit.SECONDS)
				.writeTimeout(WriteTimeout,TimeUnit.SECONDS)
				.build();
	}
	
	/**
	 * @Description 上送下载文件请求
	 * @param fileServiceUrl 下载文件地址
	 */
	public boolean postDownloadFile(final String fileServiceUrl) {
		// true only means the call was enqueued; the real outcome arrives later through
		// responseHandle.
		boolean f = true;
		try {
			FormBody.Builder formBodyBuilder =new FormBody.Builder();

			// The form has no fields, so the POST body is empty and only the URL identifies the
			// file.
			FormBody formBody = formBodyBuilder.build();

			Request request = new Request.Builder()
					.url(requestUrl + fileServiceUrl)
					.post(formBody)
					.build();

			// enqueue runs the callbacks on an OkHttp worker thread; sendMessage hands each
			// Message over to the Handler's own thread.
			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// _F.createResponseJsonObj builds the JSON reply; its toString() becomes
					// msgObj.obj, so the receiver reads a String in both failure and success
					// cases.
					JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
					Message msgObj = new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_FAIL;
					msgObj.obj = data.toString();
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
					if(ansmipWaitingTools!=null)
						ansmipWaitingTools.hide();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					FileOutputStream fos = null;
					InputStream is = null;
					byte[] buf = new byte[2048];
					int len = 0;
					try {
						File sdCard = Environment.getExternalStorageDirectory();
						// Always the same file name in the external storage root, so each download
						// overwrites the previous one.
						File file = new File(sdCard, "test0001.jpg");
						response.body().contentLength();
						is = response.body().byteStream();
						fos = new FileOutputStream(file);

						// Copies in 2048-byte chunks until read returns -1 at end of stream; a
						// 5000-byte body takes reads of 2048, 2048 and 904.
						while ((len = is.read(buf)) != -1) {
							fos.write(buf, 0, len);
						}
						fos.flush();
					} catch (IOException e) {
						e.printStackTrace();
						// Reuses the failure path, so a write error sends HTTP_POST_RESPONSE_FAIL
						// and hides the indicator; the return skips the success message.
						onFailure(call, e);
						return;
					} finally {
						// Runs before either message is sent; close errors are ignored so they
						// cannot replace the outcome already chosen.
						try {
							if (is != null)
								is.close();
							if (fos != null)
								fos.close();
						} catch (IOException e) {
						}
					}
					Message msgObj  =new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_SUCCESS;
					// obj is the fixed string "OK" here, not the body, because the body went to
					// the file.
					msgObj.obj = "OK";
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
					if(ansmipWaitingTools!=null)
						ansmipWaitingTools.hide();
				}
			});
		} catch (Exception e) {
			// Reached when the request could not be built, for example an invalid URL, before
			// anything was enqueued.
			f = false;
			JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
			Message msgObj = new Message();
			msgObj.what = _V.HTTP_POST_RESPONSE_NET_PROBLEM;
			msgObj.obj = data.toString();
			if (responseHandle != null)
				responseHandle.sendMessage(msgObj);
			e.printStackTrace();
		}
		return f;
	}



	/**
	 * http请求，参数json串，响应json串
	 */
	public boolean postJson(JSONObject json) {
		boolean f =true;

		try {
			// json must contain a "params" object, sent as the body; a missing key throws
			// JSONException and the catch reports NET_PROBLEM.
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.getJSONObject("params").toString());

			Request request;
			// eventType "1" targets requestUrl and any other value targets requestUrl1; a missing
			// eventType throws JSONException and nothing is sent.
			if(json.getString("eventType").equals("1")){
				request= new Request.Builder()
						.url(requestUrl + json.getString("eventAction"))
						.addHeader("Authorization", GetCzz.getUsertoken(context))
						.addHeader("loginSource","1")
						.post(requestBody)
						.build();
			}
			else{
				request = new Request.Builder()
						.url(requestUrl1 + json.getString("eventAction"))
						.addHeader("Authorization", GetCzz.getUsertoken(context))
						.addHeader("loginSource","1")
						.post(requestBody)
						.build();
			}

			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
					Message msgObj = new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_FAIL;
					msgObj.obj = data.toString();
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
					if(ansmipWaitingTools!=null)
						ansmipWaitingTools.hide();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// string() reads the whole body into memory and closes it.
					String responseStr = response.body().string();
					Message msgObj  =new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_SUCCESS;
					msgObj.obj = responseStr;
					// Unlike onFailure, this path does not hide ansmipWaitingTools.
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
				}
				});
		} catch (Exception e) {
			f = false;
			JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
			Message msgObj = new Message();
			msgObj.what = _V.HTTP_POST_RESPONSE_NET_PROBLEM;
			msgObj.obj = data.toString();
			if (responseHandle != null)
				responseHandle.sendMessage(msgObj);
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Same flow as postJson, but always targets requestimUrl, the login server on port 8001, and
	 * adds an "authen" header taken from QDLoginInfo.
	 */
	public boolean postJsonim(JSONObject json) {
		boolean f =true;

		try {
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.getJSONObject("params").toString());

			Request request;
			// post is called twice with the same body; the later call replaces the earlier, so the
			// request is unchanged.
			request= new Request.Builder()
					.url(requestimUrl + json.getString("eventAction"))
					.addHeader("Authorization", GetCzz.getUsertoken(context))
					.addHeader("loginSource","1")
					.post(requestBody)
					.addHeader("authen", QDLoginInfo.getInstance().getAuthen())
					.post(requestBody)
					.build();

			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
					Message msgObj = new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_FAIL;
					msgObj.obj = data.toString();
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
					if(ansmipWaitingTools!=null)
						ansmipWaitingTools.hide();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String responseStr = response.body().string();
					Message msgObj  =new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_SUCCESS;
					msgObj.obj = responseStr;
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
				}
			});
		} catch (Exception e) {
			f = false;
			JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
			Message msgObj = new Message();
			msgObj.what = _V.HTTP_POST_RESPONSE_NET_PROBLEM;
			msgObj.obj = data.toString();
			if (responseHandle != null)
				responseHandle.sendMessage(msgObj);
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Sends the same requests as postJson; calling post before or after addHeader on
	 * Request.Builder builds the same request.
	 */
	public boolean postJson1(JSONObject json) {
		boolean f =true;

		try {
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.getJSONObject("params").toString());

			Request request;
			if(json.getString("eventType").equals("1")){
				request= new Request.Builder()
						.url(requestUrl + json.getString("eventAction"))
						.addHeader("Authorization", GetCzz.getUsertoken(context))
						.addHeader("loginSource","1")
						.post(requestBody)
						.build();
			}
			else{
				request = new Request.Builder()
						.url(requestUrl1 + json.getString("eventAction"))
						.post(requestBody)
						.addHeader("Authorization", GetCzz.getUsertoken(context))
						.addHeader("loginSource","1")
						.build();
			}

			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
					Message msgObj = new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_FAIL;
					msgObj.obj = data.toString();
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
					if(ansmipWaitingTools!=null)
						ansmipWaitingTools.hide();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String responseStr = response.body().string();
					Message msgObj  =new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_SUCCESS;
					msgObj.obj = responseStr;
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
				}
			});
		} catch (Exception e) {
			f = false;
			JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
			Message msgObj = new Message();
			msgObj.what = _V.HTTP_POST_RESPONSE_NET_PROBLEM;
			msgObj.obj = data.toString();
			if (responseHandle != null)
				responseHandle.sendMessage(msgObj);
			e.printStackTrace();
		}
		return f;
	}

	public boolean postJson2(JSONObject json) {
		boolean f =true;

		try {
			// The body is a JSON array read from json itself rather than a params object; if no
			// array is found, getJSONArray throws and NET_PROBLEM is sent.
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.getJSONArray("").toString());

			Request request;
			// Same routing rule as postJson: "1" selects requestUrl, any other eventType selects
			// requestUrl1.
			if(json.getString("eventType").equals("1")){
				request= new Request.Builder()
						.url(requestUrl + json.getString("eventAction"))
						.addHeader("Authorization", GetCzz.getUsertoken(context))
						.addHeader("loginSource","1")
						.post(requestBody)
						.build();
			}
			else{
				request = new Request.Builder()
						.url(requestUrl1 + json.getString("eventAction"))
						.addHeader("Authorization", GetCzz.getUsertoken(context))
						.addHeader("loginSource","1")
						.post(requestBody)
						.build();
			}

			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
					Message msgObj = new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_FAIL;
					msgObj.obj = data.toString();
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
					if(ansmipWaitingTools!=null)
						ansmipWaitingTools.hide();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String responseStr = response.body().string();
					Message msgObj  =new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_SUCCESS;
					msgObj.obj = responseStr;
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
				}
			});
		} catch (Exception e) {
			f = false;
			JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
			Message msgObj = new Message();
			msgObj.what = _V.HTTP_POST_RESPONSE_NET_PROBLEM;
			msgObj.obj = data.toString();
			if (responseHandle != null)
				responseHandle.sendMessage(msgObj);
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * http请求，参数json串，响应字符串
	 */
	public boolean postJsonbyString(JSONObject json) {
		boolean f =true;
		try {
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.getJSONObject("params").toString());

			Request request;
			if(json.getString("eventType").equals("1")){
				request= new Request.Builder()
						.url(requestUrl + json.getString("eventAction"))
						.addHeader("Authorization", GetCzz.getUsertoken(context))
						.addHeader("loginSource","1")
						.post(requestBody)
						.build();
			}
			else{
				// Both branches build the same request, so whether json has an "Authorization" key
				// does not change what is sent.
				if(json.has("Authorization")){
					request = new Request.Builder()
							.url(requestUrl1 + json.getString("eventAction")+"?"+json.getString("canshu"))
							.addHeader("Authorization", GetCzz.getUsertoken(context))
							.addHeader("loginSource","1")
							.post(requestBody)
							.build();
				}
				else{
					request = new Request.Builder()
							.url(requestUrl1 + json.getString("eventAction")+"?"+json.getString("canshu"))
							.addHeader("Authorization", GetCzz.getUsertoken(context))
							.addHeader("loginSource","1")
							.post(requestBody)
							.build();
				}
			}

			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
					Message msgObj = new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_FAIL;
					msgObj.obj = data.toString();
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
					if(ansmipWaitingTools!=null)
						ansmipWaitingTools.hide();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String responseStr = response.body().string();
					Message msgObj  =new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_SUCCESS;
					msgObj.obj = responseStr;
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
				}
			});
		} catch (Exception e) {
			f = false;
			JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
			Message msgObj = new Message();
			msgObj.what = _V.HTTP_POST_RESPONSE_NET_PROBLEM;
			msgObj.obj = data.toString();
			if (responseHandle != null)
				responseHandle.sendMessage(msgObj);
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * http简单Post请求，参数为空时不发送
	 */
	public boolean postSimpleForm(Map<String, String> map, String serviceName) {
		boolean f = true;
		try {
			FormBody.Builder formBuilder = new FormBody.Builder();
			// A null or empty map sends nothing, returns true and posts no Message, so a receiver
			// waiting on responseHandle gets no reply.
			if (null != map && map.size() > 0) {
				// Fields are added in the map's iteration order, so a HashMap gives no fixed field
				// order in the body.
				for (String key : map.keySet()) {
					formBuilder.add(key, map.get(key));
				}
				FormBody formBody = formBuilder.build();

				Request request = new Request.Builder()
						.url(requestUrl + serviceName)
						.post(formBody)
						.build();

				httpClient.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						// Uses different message text from the JSON methods, but the same what
						// codes.
						JSONObject data = _F.createResponseJsonObj(false, "网络连接发生错误！", "");
						Message msgObj = new Message();
						msgObj.what = _V.HTTP_POST_RESPONSE_FAIL;
						msgObj.obj = data.toString();
						if (responseHandle != null)
							responseHandle.sendMessage(msgObj);
						if(ansmipWaitingTools!=null)
							ansmipWaitingTools.hide();
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						String responseStr = response.body().string();
						Message msgObj  =new Message();
						msgObj.what = _V.HTTP_POST_RESPONSE_SUCCESS;
						msgObj.obj = responseStr;
						if (responseHandle != null)
							responseHandle.sendMessage(msgObj);
						// This success path also hides the indicator, unlike the JSON methods.
						if(ansmipWaitingTools!=null)
							ansmipWaitingTools.hide();
					}
				});
			}

		} catch (Exception e) {
			f = false;
			// Reached only if building fails, for example because serviceName makes an invalid
			// URL.
			JSONObject data = _F.createResponseJsonObj(false, "连接服务端发生错误！", "");
			Message msgObj = new Message();
			msgObj.what = _V.HTTP_POST_RESPONSE_NET_PROBLEM;
			msgObj.obj = data.toString();
			if(responseHandle!=null)
				responseHandle.sendMessage(msgObj);
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Sends to eventAction exactly as given, with no base URL added, so it must be a complete
	 * absolute URL; otherwise url() throws and the catch reports NET_PROBLEM.
	 */
	public boolean checkfile(JSONObject json){
		boolean f =true;
		try {
			// As in postJson, a "params" object is required and becomes the JSON body.
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.getJSONObject("params").toString());
			Request request;
			request = new Request.Builder()
					.url(json.getString("eventAction"))
					.addHeader("Authorization", GetCzz.getUsertoken(context))
					.addHeader("loginSource","1")
					.post(requestBody)
					.build();

			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
					Message msgObj = new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_FAIL;
					msgObj.obj = data.toString();
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
					if(ansmipWaitingTools!=null)
						ansmipWaitingTools.hide();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String responseStr = response.body().string();
					Message msgObj  =new Message();
					msgObj.what = _V.HTTP_POST_RESPONSE_SUCCESS;
					msgObj.obj = responseStr;
					if (responseHandle != null)
						responseHandle.sendMessage(msgObj);
				}
			});
		} catch (Exception e) {
			// false tells the caller at once that nothing was sent; the NET_PROBLEM message
			// carries the same outcome to the Handler.
			f = false;
			JSONObject data = _F.createResponseJsonObj(false, "无法连接到服务端！", "");
			Message msgObj = new Message();
			msgObj.what = _V.HTTP_POST_RESPONSE_NET_PROBLEM;
			msgObj.obj = data.toString();
			if (responseHandle != null)
				responseHandle.sendMessage(msgObj);
			e.printStackTrace();
		}
		return f;
	}
}
