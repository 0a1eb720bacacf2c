/*
 * An immutable result built only through its constructor: the answer's code and message, plus a
 * nested Result holding the awarded points as an int.
 */
package librarys.entity.person;

/**
 * The answer of request 64: code, message and the points awarded.
 */
public class GetRewardResult {

	private String code;
	private String message;
	private Result result;

	public GetRewardResult(String code, String message, Result result) {
		this.code = code;
		this.message = message;
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * Holds only the points; getResult returns null when the constructor was given null.
	 */
	public static class Result {

		private int points;

		public Result(int points) {
			this.points = points;
		}

		public int getPoints() {
			return points;
		}
	}
}
