package librarys.http.response;

/**
 * The updated profile, read like the member detail (the server must send it on "1000").
 */
public class MemberUpdateResponse extends MemberDetailResponse {
}
