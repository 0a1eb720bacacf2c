/*
 * Lets a list view name, through T, the adapter type it accepts.
 */
package com.tortetec.app.support.widget.list.app.base;

/**
 * A list view fed by an adapter of type T.
 */
public interface IPlatformListView<T> {
	void setAdaper(T adapter);
}
