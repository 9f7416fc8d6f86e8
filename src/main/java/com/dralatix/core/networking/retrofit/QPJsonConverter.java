/*
 * Lets Retrofit return a response as its raw text when String is asked for, and leaves every other
 * type to Gson.
 */
package com.dralatix.core.networking.retrofit;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;

/**
 * Gson converter that gives a String response as the body's raw text.
 */
public class QPJsonConverter extends GsonConverter {

    public QPJsonConverter(Gson gson) {
        super(gson);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (type != String.class) {
            return super.fromBody(body, type);
        }
        // A mime type of "application/json; charset=ISO-8859-1" decodes as ISO-8859-1; without a
        // charset or a mime type, UTF-8 is used.
        String charset = body.mimeType() == null ? "UTF-8" : MimeUtil.parseCharset(body.mimeType(), "UTF-8");
        try (InputStream in = body.in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // All bytes are gathered before decoding, so a multibyte character split between reads
            // stays intact; an unknown charset throws an IOException, reported as a
            // ConversionException.
            return out.toString(charset);
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }
}
