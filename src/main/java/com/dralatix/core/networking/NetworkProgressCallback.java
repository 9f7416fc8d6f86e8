/*
 * Receives running totals while bytes are uploaded or downloaded.
 */
package com.dralatix.core.networking;

/**
 * Reports the bytes moved so far out of the total (-1 when the total is unknown).
 */
public interface NetworkProgressCallback {

    void onProgress(long bytesDone, long bytesTotal);
}
