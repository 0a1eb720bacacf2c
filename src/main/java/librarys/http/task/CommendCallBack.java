/*
 * Single-method callback that receives the finished request as a Commend.
 */
package librarys.http.task;

/**
 * Called on the main thread when a request sent with RequestProxy.execute is done.
 */
public interface CommendCallBack {

	void cmdCallBack(Commend cmd);
}
