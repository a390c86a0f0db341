/*
 * Pairs a step that builds a callback from input with a handler for the result.
 */
package app.net.parse;

public interface ResultCallback<T, I> {

    ResultCallback buildRequest(I params);

    void onResult(T resultObject);
}
