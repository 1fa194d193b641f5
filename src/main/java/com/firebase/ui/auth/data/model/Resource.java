/*
 * Wraps one outcome of an asynchronous step as a state plus either a value or an exception.
 * Instances come only from the three static factories: LOADING carries neither payload, FAILURE
 * only the exception and SUCCESS only the value. The read flag is the only mutable field and is
 * left out of equals, hashCode and toString, so two resources with the same state, value and
 * exception compare equal whether or not either has been read.
 */
package com.firebase.ui.auth.data.model;

/**
 * Holds a value or an exception together with a loading, success or failure state.
 */
public final class Resource<T> {
    private final Exception mException;
    // Set once the value or the exception has been read.
    private boolean mIsUsed;

    private final State mState;

    private final T mValue;

    /**
     * No check here ties the state to the payload; only the factories keep the pairs consistent.
     */
    private Resource(State state,
              T value,
              Exception exception) {
        mState = state;
        mValue = value;
        mException = exception;
    }

    public static <T> Resource<T> forLoading() {
        return new Resource<>(State.LOADING, null, null);
    }

    public static <T> Resource<T> forFailure(Exception exception) {
        return new Resource<>(State.FAILURE, null, exception);
    }

    public static <T> Resource<T> forSuccess(T value) {
        return new Resource<>(State.SUCCESS, value, null);
    }

    public State getState() {
        return mState;
    }

    /**
     * Reading the exception or the value marks this resource as read, after which isUsed() returns
     * true.
     */
    public final Exception getException() {
        mIsUsed = true;
        return mException;
    }

    public T getValue() {
        mIsUsed = true;
        return mValue;
    }

    public boolean isUsed() {
        return mIsUsed;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (mState != resource.mState) return false;
        // Two null values match, and a null never matches a non-null value.
        if (mValue != null ? !mValue.equals(resource.mValue) : resource.mValue != null) {
            return false;
        }
        // Exception does not override equals, so unless a subclass does, two failures match only
        // when they hold the same exception object.
        if (mException != null ? !mException.equals(resource.mException)
                : resource.mException != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, which agrees with equals treating two nulls as equal; for example,
        // forLoading() hashes to 31 * 31 * LOADING.hashCode().
        int result = mState.hashCode();
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        result = 31 * result + (mException != null ? mException.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{"
                + "mState=" + mState
                + ", mValue=" + mValue
                + ", mException=" + mException
                + '}';
    }
}
