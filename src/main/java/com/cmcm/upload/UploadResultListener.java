package com.cmcm.upload;

/**
 * Receives the outcome of one upload attempt. The boolean is true only when the attempt succeeded.
 */
interface UploadResultListener {
    // upload attempt feedback
    void onResult(boolean success);
}
