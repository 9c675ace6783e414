package mtc.android.drill.data.exception;

/**
 * The signed-in code has no membership record.
 */
public class MembershipRecordNumberNotFound extends Exception {
}
