/*
 * Keeps the signed-in user as one JSON string under the key "user" in the private "user"
 * preferences, and reads it back with Gson.
 */
package mtc.android.drill.data.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Inject;

import mtc.android.drill.domain.User;

public class UserCache {
    private static final String USER = "user";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Inject
    public UserCache(Activity activity) {
        preferences = activity.getSharedPreferences(USER, Context.MODE_PRIVATE);
    }

    public void put(User user) {
        preferences.edit().putString(USER, gson.toJson(user)).apply();
    }

    public User getUser() {
        // With nothing stored, getString yields null and Gson's fromJson on a null string returns
        // null, so this returns null.
        return gson.fromJson(preferences.getString(USER, null), User.class);
    }

    public boolean getCanUseLocale() {
        User user = getUser();
        // With no stored user, the answer is false.
        return user != null && user.canUseLocale;
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
