/*
 * Contract for setting up a database from a Context, reporting through a DatabaseCallback.
 */
package app.callback;

import android.content.Context;

import app.base.DatabaseCallback;

public interface DatabaseInitializer {

    void initialize(Context context, DatabaseCallback callback);
}
