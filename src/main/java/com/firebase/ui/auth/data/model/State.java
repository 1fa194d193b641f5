package com.firebase.ui.auth.data.model;

/**
 * The state of a Resource.
 */
public enum State {
    LOADING, SUCCESS, FAILURE
}
