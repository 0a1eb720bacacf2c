/*
 * Subclasses pass a path and a response class to the constructor and declare plain fields.
 * RequestProxy reads getPath, getResponseClass and getParams, and params turns each declared field
 * into a form parameter by reflection. Fields of BaseRequest itself, reqType included, are never
 * sent, because only the runtime class's own declared fields are read.
 */
package librarys.http.request;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import librarys.http.response.BaseResponse;

/**
 * A request: the endpoint path (relative to the server address), the response type that parses
 * its answer, the caller's request type, and the fields of the subclass sent as POST parameters.
 */
public class BaseRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String path;
	private final Class<? extends BaseResponse<?>> responseClass;
	private int reqType;

	protected BaseRequest(String path, Class<? extends BaseResponse<?>> responseClass) {
		this.path = path;
		this.responseClass = responseClass;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public int getReqType() {
		return reqType;
	}

	public String getPath() {
		return path;
	}

	public Class<? extends BaseResponse<?>> getResponseClass() {
		return responseClass;
	}

	/**
	 * Every non-static, non-transient field the subclass declares, by its name; null is sent as "".
	 */
	protected Map<String, String> params() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// getDeclaredFields returns only the runtime class's own fields, so a further subclass
		// sends its own fields but not its parent's. Java does not promise any particular order
		// for them.
		for (Field f : getClass().getDeclaredFields()) {
			int mod = f.getModifiers();
			// The static check skips serialVersionUID, which every subclass declares.
			if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic())
				continue;
			f.setAccessible(true);
			try {
				Object value = f.get(this);
				// An int start of 0 is sent as "0", and a null String as "".
				map.put(f.getName(), value == null ? "" : String.valueOf(value));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return map;
	}

	public Map<String, String> getParams() {
		return params();
	}
}
