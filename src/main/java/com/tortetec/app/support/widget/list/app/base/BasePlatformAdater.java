/*
 * Subclasses supply the count, the items and the row views for a LinearListView. Observers added
 * through registerDataSetChangeObservable are told when notifyDateSetChanged() runs. getContext
 * returns whatever setContext stored, and null until then.
 */
package com.tortetec.app.support.widget.list.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Observable;
import java.util.Observer;

/**
 * Adapter of a LinearListView. notifyDateSetChanged() tells every registered observer that the
 * data changed.
 */
public abstract class BasePlatformAdater {

	private Context context;

	/**
	 * Observers run synchronously on the thread that calls notifyDateSetChanged, so call it on the
	 * main thread when the observers touch views.
	 */
	private ChangeObservable observable = new ChangeObservable();

	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract View getView(int position, ViewGroup parent);

	public void notifyDateSetChanged() {
		observable.notifyChanged();
	}

	public void registerDataSetChangeObservable(Observer observer) {
		observable.addObserver(observer);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private static class ChangeObservable extends Observable {

		void notifyChanged() {
			// Observable only notifies after setChanged().
			setChanged();
			notifyObservers();
		}
	}
}
