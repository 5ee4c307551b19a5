package iconrender;

/**
 * Names the app component whose icon is asked for.
 */
public final class AppIconRequest {
    private final String packageName;
    private final String className;

    public AppIconRequest(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
