/*
 * Lets Retrofit send an in-memory byte array as a multipart file part, taking the name and MIME
 * type from the upload metadata and reporting cumulative progress as chunks are written.
 */
package com.dralatix.core.networking.retrofit;

import com.dralatix.core.networking.NetworkManagerMultipartFormMetadata;
import com.dralatix.core.networking.NetworkProgressCallback;

import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedOutput;

/**
 * The file part of a multipart upload, from a byte array, written in chunks with progress.
 */
public class QPByteArrayTypedOutput implements TypedOutput {

    private static final int CHUNK_SIZE = 4096;

    private final NetworkManagerMultipartFormMetadata metadata;
    private final byte[] bytes;
    private final NetworkProgressCallback progressCallback;

    public QPByteArrayTypedOutput(NetworkManagerMultipartFormMetadata metadata, byte[] bytes, NetworkProgressCallback progressCallback) {
        this.metadata = metadata;
        this.bytes = bytes;
        this.progressCallback = progressCallback;
    }

    @Override
    public String fileName() {
        return metadata.fileName;
    }

    @Override
    public String mimeType() {
        return metadata.fileMimeType;
    }

    @Override
    public long length() {
        // The full size is known up front, so progress totals are never -1.
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int offset = 0; offset < bytes.length; offset += CHUNK_SIZE) {
            int count = Math.min(CHUNK_SIZE, bytes.length - offset);
            out.write(bytes, offset, count);
            if (progressCallback != null) {
                // The count is cumulative: 10000 bytes go out as 4096, 4096 and 1808, reporting
                // 4096, 8192 and 10000 of 10000; an empty array reports nothing.
                progressCallback.onProgress(offset + count, bytes.length);
            }
        }
    }
}
