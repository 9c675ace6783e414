/*
 * Checked exception without a message that RequestUserData emits in place of an HTTP 404 from the
 * user lookup.
 */
package mtc.android.drill.data.exception;

public class MembershipRecordNumberNotFound extends Exception {
}
