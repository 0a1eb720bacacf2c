/*
 * Starts every given request through RequestProxy.observe with one shared observer. Each request
 * runs on its own thread, so the answers can arrive in any order.
 */
package librarys.http;

import android.content.Context;

import librarys.utils.StatusObserver;

/**
 * Sends several requests at once; the observer is notified once per request, on the main thread.
 */
public class HttpController {

	private final StatusObserver observer;

	public HttpController(Context context, StatusObserver observer) {
		this.observer = observer;
	}

	public void executeAll(RequestProxy[] requests) {
		for (RequestProxy request : requests)
			request.observe(observer);
	}
}
