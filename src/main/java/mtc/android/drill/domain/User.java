/*
 * User as returned by the users endpoint; UserCache stores it and reads canUseLocale from it.
 */
package mtc.android.drill.domain;

public class User {
    public String name;
    public String mission;
    public boolean canUseLocale;
}
