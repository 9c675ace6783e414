/*
 * Robolectric tests of LoginActivity's WebView sign-in. The WebView client intercepts the redirect
 * URL carrying the code, the member is then fetched from the ApiServer, and the next activity
 * depends on whether a language is selected. LoginActivity.languagedownload is true with no
 * stored, selected locale and false with one. A non-member or a failed request ends in a dialog
 * instead of a new activity.
 */
package mtc.android.drill.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.net.ProxySelector;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.UserCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Redirects that begin with this URL carry the sign-in code; the tests put the code both
     * before and after expires_in.
     */
    private static final String REDIRECT = "https://login.example/iosRedirect";
    @Rule public final Fixtures fixtures = new Fixtures();

    private LoginActivity activity;

    /**
     * Calls the client's shouldOverrideUrlLoading directly, as the WebView would when navigating.
     */
    private void redirect(String url) {
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void startsAtTheSignInPageWhereAMemberSignsInToAFirstLanguage() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("https://login.example/login", shadowOf(webView).getLastLoadedUrl());
        assertTrue(LoginActivity.languagedownload);

        redirect(REDIRECT + "?code=member&expires_in=3600");

        // The loading view shows, and the TOKEN preferences gain "init", right after the redirect
        // and before any scheduler work runs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertTrue(activity.getSharedPreferences("TOKEN", Context.MODE_PRIVATE).contains("init"));
        Intent next = fixtures.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
        // The member's name is stored in uppercase in the user cache.
        assertEquals("ANNA MARIA", new UserCache(activity).getUser().name);
    }

    @Test
    public void codeAtTheEndOfTheUrlSignsInToTheSelectedLanguage() throws Exception {
        Fixtures.storeLocale(1, true);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(LoginActivity.languagedownload);

        // The code comes last here, so the code is read wherever it sits in the query.
        redirect(REDIRECT + "?expires_in=3600&code=member");

        Intent next = fixtures.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(CardContentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherPagesAreIgnoredAndANonMemberSeesAnError() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A URL outside the redirect is ignored: there is no loading view and no dialog, even
        // after settling.
        redirect("https://login.example/login?step=2");
        fixtures.settle(5);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The code "stranger" is not a member, so the none_member_error dialog shows, no activity
        // starts and no user is stored.
        redirect(REDIRECT + "?code=stranger&expires_in=3600");
        AlertDialog dialog = fixtures.await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(activity.getString(R.string.none_member_error), shadowOf(dialog).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(new UserCache(activity).getUser());
    }

    @Test
    public void aFailedRequestEndsTheLoadingWithAnError() throws Exception {
        ProxySelector system = ProxySelector.getDefault();
        // Sending connections through a proxy on port 1 of localhost makes the request fail if the
        // HTTP client uses the default ProxySelector; the finally restores it for later tests.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", 1)));
        try {
            activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // There is no expires_in here; the request fails before it matters.
            redirect(REDIRECT + "?code=member");
            AlertDialog dialog = fixtures.await(ShadowAlertDialog::getLatestAlertDialog);
            assertEquals(activity.getString(R.string.api_error), shadowOf(dialog).getMessage());
            assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        } finally {
            ProxySelector.setDefault(system);
        }
    }
}
