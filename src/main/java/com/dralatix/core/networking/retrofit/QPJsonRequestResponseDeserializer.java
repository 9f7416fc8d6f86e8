/*
 * Turns an RPC answer object into a QPJsonRequestResponse whose fields are always text or null.
 */
package com.dralatix.core.networking.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the envelope's result and error as text: a JSON string as its value, an object or array as
 * its JSON text, null or absent as null.
 */
public class QPJsonRequestResponseDeserializer implements JsonDeserializer<QPJsonRequestResponse> {

    @Override
    public QPJsonRequestResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        QPJsonRequestResponse response = new QPJsonRequestResponse();
        // getAsJsonObject throws IllegalStateException when the answer is not a JSON object.
        response.result = text(json.getAsJsonObject().get("result"));
        response.error = text(json.getAsJsonObject().get("error"));
        return response;
    }

    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives lose their JSON quoting, so 42 gives "42" and "ok" gives ok; {"a":1} keeps
        // its JSON form.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
