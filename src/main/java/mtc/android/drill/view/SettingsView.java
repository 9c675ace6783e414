/*
 * Settings screen output: user details, the initials avatar, and the romanization switch's state
 * and visibility.
 */
package mtc.android.drill.view;

public interface SettingsView {
    void enableRomanization(boolean enable);

    void showRomanizationOption(boolean show);

    void displayUserName(String name);

    void displayUserMission(String mission);

    void displayUserInitialsAvatar(String initials);
}
