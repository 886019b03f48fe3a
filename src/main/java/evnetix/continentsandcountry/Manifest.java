/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package evnetix.continentsandcountry;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "evnetix.continentsandcountry.permission.C2D_MESSAGE";
    }
}
