/*
 * Declares no fields, so params yields an empty map and the POST body is empty; only the path
 * config/infos tells the server what is wanted.
 */
package librarys.http.request;

import librarys.http.response.PlatformConfigInfosResponse;

/**
 * The platform's config list (request 94); sends no parameters.
 */
public class ConfigInfoRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public ConfigInfoRequest() {
		super("config/infos", PlatformConfigInfosResponse.class);
	}
}
