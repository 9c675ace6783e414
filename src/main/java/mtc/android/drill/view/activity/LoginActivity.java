/*
 * Shows the login page in a web view with JavaScript enabled and hands every redirect URL to the
 * login presenter, which answers through the LoginView methods. Each navigation method starts the
 * next screen and finishes this one. Both error methods hide the loading indicator before showing
 * a dialog. The presenter is destroyed together with the activity.
 */
package mtc.android.drill.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.presenter.LoginPresenter;
import mtc.android.drill.utils.ErrorDialogs;
import mtc.android.drill.view.LoginView;

public class LoginActivity extends BaseActivity implements LoginView {

    public static boolean languagedownload;

    @Inject LoginPresenter presenter;
    @Inject SettingsCache settingsCache;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getComponent().inject(this);
        // Recomputed from the settings cache on each creation, before login starts; it is true
        // when no language has been selected yet.
        languagedownload = !settingsCache.hasSelectedLanguage();
        presenter.setView(this);
        loading = ButterKnife.findById(this, R.id.loading);
        WebView webView = ButterKnife.findById(this, R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                presenter.captureLoginRedirectUrl(url);
                // Returning false keeps loading the URL in the web view, whatever the presenter
                // does with it.
                return false;
            }
        });
        webView.loadUrl(getString(R.string.login_url));
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void navigateToFirstLanguageSelection() {
        getNavigator().navigateToLanguageSelection(this);
        finish();
    }

    @Override
    public void navigateToCardContent() {
        getNavigator().navigateToCardContent(this);
        finish();
    }

    @Override
    public void showNoneMemberError() {
        loading.setVisibility(View.GONE);
        ErrorDialogs.show(this, R.string.none_member_error);
    }

    @Override
    public void showApiError() {
        loading.setVisibility(View.GONE);
        ErrorDialogs.showUnableToAccessAPIError(this);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }
}
