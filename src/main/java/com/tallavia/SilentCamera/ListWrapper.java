package com.tallavia.SilentCamera;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps the List supertype readable by Gson at runtime.
 */
class ListWrapper extends TypeToken<List> {
    final PreferenceStore wrapped;

    ListWrapper(PreferenceStore wrapped) {
        this.wrapped = wrapped;
    }
}
