package app.token;

import app.task.AsyncValue;

/**
 * Supplies an access token either asynchronously or as the value held at the moment of the call.
 */
public interface TokenProvider {
    AsyncValue<String> getAsyncToken();

    String getCurrentToken();

    void setCallback(Callback successTokenCallback);

    interface Callback {}

}
