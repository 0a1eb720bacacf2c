package librarys.http.response;

/**
 * The profile reward gift's serial, read like a gift claim's.
 */
public class MemberGetGiftResponse extends GetGiftSerialResponse {
}
