/*
 * Keeps the fully qualified name of HomeActivity, resolved once at class load.
 */
package app.iconpack;

import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;

public final class HomeActivityRef {
    public final static String className = HomeActivity.class.getName();

}
