/*
 * Single-method callback with no arguments and no result.
 */
package librarys.support.callback;

public interface OnCompleteListener {

	void obeyed();
}
