/*
 * Holds the parameters of one FAQ page query and ties them, via the BaseRequest constructor, to
 * the "cs/problems" path and to ProblemResponse as its answer class. No uid or sign is carried
 * here.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.ProblemResponse;

public class ProblemRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String type;
	private String platform;
	private String fromType;
	private String page;
	private String pageSize;
	private String device;
	private String system;
	private String gameCode;
	private String version;
	private String language;

	/**
	 * Ten String arguments are stored as given; type comes first, and page and pageSize stay text.
	 */
	public ProblemRequest(Context context, String type, String platform, String fromType, String page,
			String pageSize, String device, String system, String gameCode, String version,
			String language) {
		super("cs/problems", ProblemResponse.class);
		this.type = type;
		this.platform = platform;
		this.fromType = fromType;
		this.page = page;
		this.pageSize = pageSize;
		this.device = device;
		this.system = system;
		this.gameCode = gameCode;
		this.version = version;
		this.language = language;
	}
}
