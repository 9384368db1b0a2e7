/*
 * The type argument is the raw List, so the token records no element type; wrapped holds the
 * PreferenceStore it was made for.
 */
package com.tallavia.SilentCamera;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps the List supertype readable by Gson at runtime.
 */
class StringListTypeToken extends TypeToken<List> {
    final PreferenceStore wrapped;

    StringListTypeToken(PreferenceStore wrapped) {
        this.wrapped = wrapped;
    }
}
