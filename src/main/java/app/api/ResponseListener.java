/*
 * Reports request progress as a percentage and delivers the final ApiResponse.
 */
package app.api;

import app.net.ApiResponse;

public interface ResponseListener {
    void onProgress(int percent);

    void onData(ApiResponse response);
}
