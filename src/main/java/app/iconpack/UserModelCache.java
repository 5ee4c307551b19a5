/*
 * Stores at most one UserModel as JSON in the app's private shared preferences under the key
 * userCache. cacheUser serializes with the supplied Gson and saves with apply, and readCachedUser
 * reads the string back and parses it the way Gson's fromJson does. clearCache drops the entry.
 * Nothing is held in memory, so each read parses the stored text again.
 */
package app.iconpack;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.api.UserModel;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

/**
 * Caches a {@link UserModel} as JSON in shared preferences.
 */

public final class UserModelCache {

    private final SharedPreferences preferences;

    @NotNull
    private final Gson gson;

    public UserModelCache(@NotNull AppContext appContext,
                          @NotNull Gson gson) {

        this.gson = gson;

        // Preferences are named after the package. The user is stored as JSON under "userCache".
        preferences = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns user model saved in cache
     *
     * @return last saved UserModel
     */
    @Nullable
    public final UserModel readCachedUser() {
        UserModel model = null;
        Object value = null;

        // No stored entry gives null without any parsing.
        final String data = preferences.getString("userCache", null);
        if (data != null) {
            JsonReader reader = gson.newJsonReader(new StringReader(data));
            boolean wasLenient = reader.isLenient();
            boolean isEmpty = true;
            // Parsing runs lenient, and the finally block restores the reader's earlier setting.
            reader.setLenient(true);
            try {
                // peek runs before isEmpty is cleared, so an empty string ends here with
                // EOFException and a null result. An EOFException from read instead means
                // truncated JSON.
                reader.peek();
                isEmpty = false;
                value = gson.getAdapter(TypeToken.get(UserModel.class)).read(reader);
            } catch (EOFException e) {
                // an empty document yields null, a truncated one is an error
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
            } finally {
                reader.setLenient(wasLenient);
            }
            // Rejects trailing content after the first value, such as two objects in a row, using
            // the reader's restored leniency.
            if (value != null) {
                try {
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
            // UserModel is not primitive, so wrap returns the same class, and a null value casts
            // to null.
            model = (UserModel) Primitives.wrap(UserModel.class).cast(value);
        }

        return model;
    }

    /**
     * Updates user cache.
     *
     * @param userModel User model to save in user cache
     */
    public final void cacheUser(@NotNull UserModel userModel) {
        Intrinsics.checkNotNullParameter(userModel, "userModel");
        SharedPreferences.Editor editor = preferences.edit();
        StringWriter writer = new StringWriter();
        try {
            // Writes to a StringWriter; an IOException is rethrown unchecked as JsonIOException.
            gson.toJson(userModel, UserModel.class, gson.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        // apply commits in the background, but a read right after still sees the new value.
        editor.putString("userCache", writer.toString()).apply();
    }

    public final void clearCache() {
        // A null value for putString removes the key, so the next readCachedUser returns null.
        preferences.edit()
                .putString("userCache", null)
                .apply();
    }
}
