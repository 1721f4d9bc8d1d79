/*
 * Holds one permission name string constant, nested in a permission class.
 */
package com.drarinor.dstemple;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.drarinor.dstemple.permission.C2D_MESSAGE";
    }
}
