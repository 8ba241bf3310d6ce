/*
 * Stand-in for the Facebook SDK's sharer, whose Result a successful share hands on.
 */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
