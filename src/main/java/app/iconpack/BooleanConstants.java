/*
 * Exposes Boolean.TRUE as a shared boxed constant.
 */
package app.iconpack;

public final class BooleanConstants {

    public static final Boolean TRUE = Boolean.TRUE;
}
