/*
 * Holds a 2D determinant helper for Vector2d pairs.
 */
package support;

import javax.vecmath.Vector2d;

public abstract class MatrixSupport {

    /**
     * Computes u.y*v.x - u.x*v.y, the negative of the usual u.x*v.y - u.y*v.x; e.g. u=(1,0),
     * v=(0,1) gives -1.
     */
    public static double det(Vector2d u, Vector2d v) {
        return u.y*v.x-u.x*v.y;
    }
}
