package com.firebase.ui.auth.data.a;

/**
 * Holds a value or an exception together with a loading, success or failure state.
 */
public final class i<T> {
    private final Exception c;
    // Set once the value or the exception has been read.
    private boolean d;

    private final j a;

    private final T b;

    private i(j state,
              T value,
              Exception exception) {
        a = state;
        b = value;
        c = exception;
    }

    /**
     * A loading resource carries neither a value nor an exception.
     */
    public static <T> i<T> a() {
        return new i<>(j.LOADING, null, null);
    }

    public static <T> i<T> a(Exception exception) {
        return new i<>(j.FAILURE, null, exception);
    }

    public static <T> i<T> a(T value) {
        return new i<>(j.SUCCESS, value, null);
    }

    public j b() {
        return a;
    }

    /**
     * Reading the exception or the value marks this resource as read, after which e() returns
     * true.
     */
    public final Exception c() {
        d = true;
        return c;
    }

    public T d() {
        d = true;
        return b;
    }

    public boolean e() {
        return d;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        i<?> resource = (i<?>) o;

        // The read flag is left out, so a read and an unread resource with equal fields compare
        // equal.
        if (a != resource.a) return false;
        if (b != null ? !b.equals(resource.b) : resource.b != null) {
            return false;
        }
        if (c != null ? !c.equals(resource.c)
                : resource.c != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, with null counting as 0.
        int result = a.hashCode();
        result = 31 * result + (b != null ? b.hashCode() : 0);
        result = 31 * result + (c != null ? c.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{"
                + "mState=" + a
                + ", mValue=" + b
                + ", mException=" + c
                + '}';
    }
}
