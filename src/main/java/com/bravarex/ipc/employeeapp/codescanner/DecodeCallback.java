/*
 * The app's own copy of a code-scanner widget's callback, written from the QR attendance screen's
 * call.
 */
package com.bravarex.ipc.employeeapp.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Receives each code that CodeScanner decodes, on the main thread.
 */
public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
