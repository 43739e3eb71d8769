package com.ucweb.union.base.lang;

/**
 * Receives the result of a task once it is done.
 */
public interface ResultListener<T> {

    /**
     * Called once per task with its result.
     */
    void onResult(T result);
}
