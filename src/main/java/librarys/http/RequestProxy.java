/*
 * Builds the URL from the epd_server_url resource plus the request's path, sends a POST on a new
 * thread and posts the parsed response to the main looper. execute hands the result to a
 * CommendCallBack and turns failures into null. observe hands every outcome to an Observer through
 * a ResponseProxy. setRequestBean must be called before either, and each send uses its own thread
 * and connection.
 */
package librarys.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.efun.core.tools.EfunResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Observer;

import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.http.task.Commend;
import librarys.http.task.CommendCallBack;

/**
 * Sends one request from a background thread to the server address (string resource
 * epd_server_url) and hands the typed response back on the main thread.
 */
public class RequestProxy {

	/**
	 * Milliseconds, used for both the connect and the read timeout; when either runs out, the
	 * response gets code 0.
	 */
	private static final int TIMEOUT = 8000;

	private final Context context;
	/**
	 * Bound to the main looper, so receivers always run on the UI thread, whatever thread started
	 * the request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BaseRequest requestBean;

	public RequestProxy(Context context) {
		this.context = context;
	}

	public RequestProxy setRequestBean(BaseRequest requestBean) {
		this.requestBean = requestBean;
		return this;
	}

	/** The callback gets the response only when the server answered (code 1), else null. */
	public void execute(final CommendCallBack callBack) {
		send(new Receiver() {
			public void received(ResponseProxy response) {
				// call sets 0 for a timeout, 2 when the host can't be reached, and -1 for a
				// non-200 status or any other I/O error. Other codes come from readAnswer. Only
				// code 1 passes the response on.
				int code = response.getBaseResponseBean().getEfunCode();
				callBack.cmdCallBack(new Commend(code == 1 ? response : null));
			}
		});
	}

	/** Every outcome goes to observer. */
	void observe(final Observer observer) {
		send(new Receiver() {
			public void received(ResponseProxy response) {
				response.addObserver(observer);
				response.publish();
			}
		});
	}

	private interface Receiver {
		void received(ResponseProxy response);
	}

	private void send(final Receiver receiver) {
		// Built on the calling thread, before the worker starts, so the resource lookup never runs
		// in the background.
		final String url = EfunResourceUtil.findStringByName(context, "epd_server_url")
				+ requestBean.getPath();
		new Thread(new Runnable() {
			public void run() {
				// Network failures come back as codes and never throw. A reflection failure in
				// call throws on this worker thread, and then no receiver runs.
				final ResponseProxy response = new ResponseProxy(call(url));
				handler.post(new Runnable() {
					public void run() {
						receiver.received(response);
					}
				});
			}
		}).start();
	}

	private BaseResponse<?> call(String url) {
		BaseResponse<?> response;
		try {
			Constructor<? extends BaseResponse<?>> ctor = requestBean.getResponseClass()
					.getDeclaredConstructor();
			// Allows a private no-argument constructor in the response class; a class without any
			// no-argument constructor fails here.
			ctor.setAccessible(true);
			response = ctor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Attached before any outcome is recorded, so every receiver can reach the original
		// request, even after a failure.
		response.setRequestBean(requestBean);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The parameters go in the body, in the order getParams yields them; the URL carries
			// only the path.
			out.write(encode(requestBean.getParams()).getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives code -1 and no body is read; the finally block still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				response.setEfunCode(-1);
				return response;
			}
			response.readAnswer(read(conn.getInputStream()));
		} catch (SocketTimeoutException e) {
			// The order of the catches matters: the specific IOException subclasses come first, so
			// the general IOException catch gets only the rest.
			response.setEfunCode(0);
		} catch (ConnectException e) {
			response.setEfunCode(2);
		} catch (UnknownHostException e) {
			response.setEfunCode(2);
		} catch (NoRouteToHostException e) {
			response.setEfunCode(2);
		} catch (IOException e) {
			response.setEfunCode(-1);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return response;
	}

	/**
	 * Keys and values are form-encoded in UTF-8: the value "a b&c" becomes "a+b%26c". An empty map
	 * gives an empty body. params turns null values into "" beforehand, so URLEncoder never
	 * receives null.
	 */
	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies the stream in 4096-byte chunks until its end, then decodes the whole body as
		// UTF-8 at once, so a multi-byte character split across two chunks stays whole.
		for (int n; (n = in.read(buf)) != -1;)
			bytes.write(buf, 0, n);
		in.close();
		return bytes.toString("UTF-8");
	}
}
