/*
 * Callback with one method per request outcome, each given the requestType; onSuccess receives the
 * response, and the four other outcomes receive the original request instead.
 */
package librarys.support.callback;

import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;

/**
 * One callback per outcome of a request.
 */
public interface ExecuteResult {

	void onSuccess(int requestType, BaseResponse<?> baseResponse);

	void onFailure(int requestType, BaseRequest baseRequest);

	void onTimeout(int requestType, BaseRequest baseRequest);

	void onNoData(int requestType, BaseRequest baseRequest);

	void unConnected(int requestType, BaseRequest baseRequest);
}
