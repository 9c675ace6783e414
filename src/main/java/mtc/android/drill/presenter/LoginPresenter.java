/*
 * Completes a login by watching redirect URLs and pulling the authorization code out of the one
 * that matches the expected redirect prefix. The code is handed to the user-data request. On
 * success the view goes to first language selection when LoginActivity.languagedownload is set,
 * and to card content otherwise; on failure it shows an error. setView must be called before a
 * redirect is captured, and destroy unsubscribes the request and drops the view.
 */
package mtc.android.drill.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;

import mtc.android.drill.data.cache.UserCache;
import mtc.android.drill.data.exception.MembershipRecordNumberNotFound;
import mtc.android.drill.di.PerActivity;
import mtc.android.drill.domain.interactor.DefaultSubscriber;
import mtc.android.drill.domain.interactor.RequestUserData;
import mtc.android.drill.domain.interactor.UseCase;
import mtc.android.drill.view.LoginView;
import mtc.android.drill.view.activity.LoginActivity;

@PerActivity
public class LoginPresenter extends BusPresenter {

    private LoginView loginView;
    private UseCase requestUserData;
    private final UserCache userCache;
    private Activity activity;

    @Inject LoginPresenter(@Named("requestUserData") UseCase requestUserData, UserCache userCache, Activity activity) {
        this.requestUserData = requestUserData;
        this.userCache = userCache;
        this.activity = activity;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Unsubscribing comes before the view is cleared. After destroy, setView must run again
        // before another redirect is handled.
        this.requestUserData.unsubscribe();
        this.loginView = null;
    }

    public void setView(LoginView loginView) {
        this.loginView = loginView;
    }

    public void captureLoginRedirectUrl(String url) {
        String loginRedirectUrl = "https://login.example/iosRedirect";
        // URLs not starting with the redirect prefix are ignored, with no callback to the view.
        if(url.startsWith(loginRedirectUrl)) {
            handleLoginRedirect(url);
        }
    }

    private void handleLoginRedirect(String url) {
        String expiryKey = "expires_in=";
        String codeKey = "code=";
        int start = url.indexOf(expiryKey) + expiryKey.length();
        int end = url.indexOf("&");

        Log.d("LoginPresenter", "handleLoginRedirect: start:" + start);
        Log.d("LoginPresenter", "handleLoginRedirect: length:" + url.length());

        // the authorization code runs from "code=" to the next '&' or the end of the url
        // A redirect without "code=", a denied login for one, is reported as failed.
        if(!url.contains(codeKey)) {
            loginView.showApiError();
            return;
        }
        start = url.indexOf(codeKey) + codeKey.length();
        // For "...iosRedirect?code=abc&expires_in=60" the token is "abc".
        String token = url.substring(start);
        // Without a later '&' the code runs to the end of the URL, so "...?code=abc" also yields
        // "abc".
        if(token.contains("&")) {
            end = token.indexOf('&');
            Log.d("LoginPresenter", "handleLoginRedirect: end:" + end);
            token = token.substring(0, end);
        }
        Log.d("LoginPresenter", "handleLoginRedirect: token length:" + token.length());

        SharedPreferences preferences = activity.getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Records the current time in milliseconds under "init" in the private "TOKEN" preferences
        // before the request is made. apply writes it asynchronously.
        editor.putLong("init", new Date().getTime());
        editor.apply();

        ((RequestUserData) requestUserData).setCode(token);
        // The code is set on the use case first, so execute sends this login's code, and its
        // result arrives through the subscriber below.
        requestUserData.execute(new DefaultSubscriber() {
            @Override
            public void onCompleted() {
                if(LoginActivity.languagedownload ) {
                    loginView.navigateToFirstLanguageSelection();
                }
                else {
                    loginView.navigateToCardContent();
                }

            }

            @Override
            public void onError(Throwable e) {
                // A missing membership record and any other error each end the loading with a
                // message.
                if(e instanceof MembershipRecordNumberNotFound) {
                    loginView.showNoneMemberError();
                }
                else {
                    loginView.showApiError();
                }
            }
        });

        loginView.showLoading();
    }

    private void checkForUsableLanguage() {
        // Picks the destination from the user cache's locale flag: card content when a usable
        // locale is recorded, and language selection otherwise.
        if(userCache.getCanUseLocale()) {
            loginView.navigateToCardContent();
        }
        else {
            loginView.navigateToFirstLanguageSelection();
        }
    }
}
