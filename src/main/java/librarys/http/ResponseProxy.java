/*
 * An Observable around one parsed response. RequestProxy.observe adds the caller's Observer and
 * then calls publish, which runs on the main thread.
 */
package librarys.http;

import java.util.Observable;

import librarys.http.response.BaseResponse;

/**
 * Carries one response to the observers of a request.
 */
public class ResponseProxy extends Observable {

	private final BaseResponse<?> baseResponseBean;

	public ResponseProxy(BaseResponse<?> baseResponseBean) {
		this.baseResponseBean = baseResponseBean;
	}

	public BaseResponse<?> getBaseResponseBean() {
		return baseResponseBean;
	}

	/** Hands the response to every observer. */
	void publish() {
		// Without setChanged, notifyObservers notifies no one.
		setChanged();
		notifyObservers();
	}
}
