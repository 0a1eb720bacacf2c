/*
 * Holds the ResponseProxy of one finished request for a CommendCallBack; the reference is final
 * and is set only in the constructor.
 */
package librarys.http.task;

import librarys.http.ResponseProxy;

/**
 * A finished request as handed to a CommendCallBack.
 */
public class Commend {

	private final ResponseProxy response;

	public Commend(ResponseProxy response) {
		this.response = response;
	}

	/** The answered response, or null when the request failed, timed out or found no server. */
	public ResponseProxy getResponse() {
		return response;
	}
}
