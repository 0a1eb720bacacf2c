/*
 * Turns the text of a server answer into a typed result. readAnswer parses the text as a JSON
 * object, copies the common envelope, then calls the parse hook, through which a subclass hands
 * its data to setData and may correct the empty flag with setHasNoData. The static helpers fill,
 * list and strings map JSON onto beans by field name through reflection, so bean field names must
 * equal the JSON keys.
 */
package librarys.http.response;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import librarys.http.request.BaseRequest;

/**
 * The typed answer to one request. getEfunCode(): 1 answered, -1 failure (HTTP error, bad JSON,
 * no "code"), 0 timeout, 2 no connection.
 */
public class BaseResponse<T> {

	/**
	 * Stays -1 until readAnswer succeeds; the values 0 and 2 only arrive through setEfunCode.
	 */
	private int efunCode = -1;
	private boolean hasNoData;
	private BaseRequest requestBean;
	private T data;
	private String code;
	private String message;
	private final PageInfo pageInfo = new PageInfo();

	/**
	 * Reads the server's answer; the outcome code becomes 1 only when it is a JSON object with a
	 * "code" that the subclass could parse.
	 */
	public final void readAnswer(String text) {
		try {
			JSONObject json = new JSONObject(text);
			// Without "code" the answer counts as a failure, and code, message and the page
			// numbers keep whatever they held before.
			if (!json.has("code")) {
				efunCode = -1;
				return;
			}
			// optString turns a numeric code into its text, so 1000 reads as "1000"; a missing
			// message becomes an empty string.
			code = json.optString("code");
			message = json.optString("message");
			pageInfo.pageIndex = json.optInt("pageIndex");
			pageInfo.totalPage = json.optInt("totalPage");
			// Runs after code and message are stored, so subclasses can read getCode() and
			// getMessage(); if it throws, any data it already set stays while the outcome becomes
			// -1.
			parse(json);
			efunCode = 1;
		} catch (Exception e) {
			efunCode = -1;
		}
	}

	/** Fills data from the answer; the default keeps no data. */
	protected void parse(JSONObject json) throws JSONException {
	}

	/** Sets the data; an empty or null collection means no data. */
	protected void setData(T data) {
		this.data = data;
		// For example, null gives true and an empty ArrayList gives true, but a wrapper object
		// holding an empty list gives false.
		hasNoData = data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty());
	}

	protected void setHasNoData(boolean hasNoData) {
		this.hasNoData = hasNoData;
	}

	public T getData() {
		return data;
	}

	public int getEfunCode() {
		return efunCode;
	}

	public void setEfunCode(int efunCode) {
		this.efunCode = efunCode;
	}

	public boolean isHasNoData() {
		return hasNoData;
	}

	public BaseRequest getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(BaseRequest requestBean) {
		this.requestBean = requestBean;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public static class PageInfo {

		private int pageIndex;
		private int totalPage;

		public int getPageIndex() {
			return pageIndex;
		}

		public int getTotalPage() {
			return totalPage;
		}
	}

	/**
	 * Copies the String/int/long/boolean fields of bean that json carries under the same names;
	 * a null or missing value leaves the field as it is.
	 */
	protected static <E> E fill(E bean, JSONObject json) {
		// Walks up the class chain so that fields declared in superclasses are filled too.
		for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || json.isNull(f.getName()))
					continue;
				Class<?> t = f.getType();
				String n = f.getName();
				f.setAccessible(true);
				try {
					// Fields of other types, such as lists or doubles, are left untouched; the opt
					// getters coerce values, so a JSON number 5 lands in a String field as "5".
					if (t == String.class)
						f.set(bean, json.optString(n));
					else if (t == int.class)
						f.setInt(bean, json.optInt(n));
					else if (t == long.class)
						f.setLong(bean, json.optLong(n));
					else if (t == boolean.class)
						f.setBoolean(bean, json.optBoolean(n));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return bean;
	}

	/** A new type instance filled from each object of array; null array gives null. */
	protected static <E> ArrayList<E> list(JSONArray array, Class<E> type) throws JSONException {
		if (array == null)
			return null;
		ArrayList<E> list = new ArrayList<E>();
		for (int i = 0; i < array.length(); i++) {
			try {
				// type needs a no-argument constructor it can call. A reflective failure becomes
				// IllegalStateException and a non-object element a JSONException, and readAnswer
				// reports either one as -1.
				list.add(fill(type.getDeclaredConstructor().newInstance(), array.getJSONObject(i)));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return list;
	}

	/** The strings of array; null array gives an empty one. */
	protected static String[] strings(JSONArray array) {
		if (array == null)
			return new String[0];
		String[] s = new String[array.length()];
		for (int i = 0; i < s.length; i++)
			s[i] = array.optString(i);
		return s;
	}
}
