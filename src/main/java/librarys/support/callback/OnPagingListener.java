/*
 * Single-method callback; it carries no page number, so the implementer keeps that state.
 */
package librarys.support.callback;

/**
 * Asks for the next page of a list.
 */
public interface OnPagingListener {

	void onPaging();
}
