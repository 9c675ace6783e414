/*
 * Screen callbacks the login presenter drives: navigation, errors and the loading indicator.
 */
package mtc.android.drill.view;

public interface LoginView {
    void navigateToFirstLanguageSelection();

    void navigateToCardContent();

    void showNoneMemberError();

    void showApiError();

    void showLoading();
}
