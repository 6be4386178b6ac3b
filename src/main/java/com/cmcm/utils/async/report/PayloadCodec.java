package com.cmcm.utils.async.report;

import android.util.Base64;

/** Encodes a report's attachment as Base64 text. */
final class PayloadCodec {
    enum Encoder {
        INSTANCE;

        byte[] encode(byte[] data) {
            // NO_WRAP keeps the output on a single line with no line breaks.
            return Base64.encode(data, Base64.NO_WRAP);
        }
    }
}
