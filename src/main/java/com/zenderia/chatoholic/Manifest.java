/*
 * Holds an empty nested permission class with no members declared.
 */
package com.zenderia.chatoholic;

public final class Manifest {
    public static final class permission {
    }
}
