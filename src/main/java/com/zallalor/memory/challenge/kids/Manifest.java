/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant, nested under
 * permission.
 */
package com.zallalor.memory.challenge.kids;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public final static String C2D_MESSAGE="com.zallalor.memory.challenge.kids.permission.C2D_MESSAGE";
        public permission() {
        }
    }
}
