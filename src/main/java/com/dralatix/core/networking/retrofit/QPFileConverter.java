/*
 * Saves a Retrofit response straight to a file instead of parsing it. fromBody ignores the
 * requested type, streams the body into downloadPath in 8 KB reads while reporting progress, and
 * returns the File, so the call's declared response type must accept a File.
 */
package com.dralatix.core.networking.retrofit;

import com.dralatix.core.networking.NetworkProgressCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * Writes a response body to the download path, reporting progress, and gives back the File.
 * Request bodies go through Gson.
 */
public class QPFileConverter extends GsonConverter {

    private final String downloadPath;
    private final NetworkProgressCallback progressCallback;

    public QPFileConverter(Gson gson, String downloadPath, NetworkProgressCallback progressCallback) {
        super(gson);
        this.downloadPath = downloadPath;
        this.progressCallback = progressCallback;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        File file = new File(downloadPath);
        if (file.getParentFile() != null) {
            // Missing parent folders are created; if that fails, opening the FileOutputStream
            // throws, which becomes a ConversionException.
            file.getParentFile().mkdirs();
        }
        try (InputStream in = body.in(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (progressCallback != null) {
                    // The total is body.length(), which Retrofit gives as -1 when the length is
                    // unknown.
                    progressCallback.onProgress(done, body.length());
                }
            }
        } catch (IOException e) {
            throw new ConversionException(e);
        }
        return file;
    }
}
