package com.cmcm.upload;

/** The listener of an upload, told of its result on the dispatcher's thread. */
final class UploadHolder {
    UploadResultListener callback;

    UploadHolder(UploadResultListener callback) {
        this.callback = callback;
    }
}
