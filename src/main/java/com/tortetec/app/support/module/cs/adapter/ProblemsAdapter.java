/*
 * Backs a FAQ list with a growing list of Problem items, inflating one row layout per item and
 * reusing recycled rows.
 */
package com.tortetec.app.support.module.cs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;

import java.util.ArrayList;

import librarys.http.response.ProblemResponse.Problem;

/**
 * FAQ rows: each item's question above its answer. Pages are appended in the order they arrive.
 */
public class ProblemsAdapter extends BaseAdapter {

	private Context context;

	/**
	 * This list only grows, since no method clears it, so a reload appends after the rows already
	 * shown.
	 */
	private ArrayList<Problem> problems = new ArrayList<Problem>();

	public ProblemsAdapter(Context context) {
		this.context = context;
	}

	public void appendProblems(ArrayList<Problem> problems) {
		// addAll copies the references into this list, so later changes to the passed list do not
		// change the row count.
		this.problems.addAll(problems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return problems.size();
	}

	@Override
	public Object getItem(int position) {
		return problems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the order of arrival.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both texts are set on every call, so no text from an
		// earlier item remains.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(EfunResourceUtil.findLayoutIdByName(context, "epd_problem_item"), parent, false);
		Problem problem = problems.get(position);
		((TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(context, "question"))).setText(problem.getQuestion());
		((TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(context, "answer"))).setText(problem.getAnswer());
		return convertView;
	}
}
