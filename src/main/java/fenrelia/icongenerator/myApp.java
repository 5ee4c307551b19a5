/*
 * Application subclass that adds no fields or overrides.
 */
package fenrelia.icongenerator;

import android.app.Application;

public class myApp extends Application
{
}
