/*
 * TextUtils.isEmpty covers both null and "", and either one becomes a null load. Each call to with
 * wraps the Picasso for that context in a new QPic.
 */
package com.dralatix.utility.picasso;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images through Picasso; an empty url loads nothing, so the placeholder stays.
 */
public class QPic {

    private final Picasso picasso;

    private QPic(Picasso picasso) {
        this.picasso = picasso;
    }

    public static QPic with(Context context) {
        return new QPic(Picasso.with(context));
    }

    public RequestCreator load(String url) {
        return picasso.load(TextUtils.isEmpty(url) ? null : url);
    }
}
