/*
 * Holds the parameters of the summary query and ties them, via the BaseRequest constructor, to the
 * "summary/list" path and to SummaryResponse, which reads banners and four lists.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.SummaryResponse;

public class SummaryRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String platform;
	private String imageSize;
	private String gameCode;
	private String version;
	private String language;
	private String system;

	/**
	 * imageSize is a String passed through unchanged, like the other five values.
	 */
	public SummaryRequest(Context context, String platform, String imageSize, String gameCode,
			String version, String language, String system) {
		super("summary/list", SummaryResponse.class);
		this.platform = platform;
		this.imageSize = imageSize;
		this.gameCode = gameCode;
		this.version = version;
		this.language = language;
		this.system = system;
	}
}
