/*
 * Supplies a string token either as a Task or as its current value, with a callback setter.
 */
package app.token;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    Task<String> getAsyncToken();

    String getCurrentToken();

    void setCallback(Callback successTokenCallback);

    interface Callback {}

}
