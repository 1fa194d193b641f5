package com.firebase.ui.auth.data.a;

/**
 * The state of a resource i.
 */
public enum j {
    LOADING, SUCCESS, FAILURE
}
