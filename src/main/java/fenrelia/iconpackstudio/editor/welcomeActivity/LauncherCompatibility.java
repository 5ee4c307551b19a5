package fenrelia.iconpackstudio.editor.welcomeActivity;

/**
 * The launcher compatibility statuses that the app can handle.
 */
public enum LauncherCompatibility {
    /**
     * NATIVE_SUPPORT and APK_EXPORT_SUPPORT both lead WelcomeActivity to the same screen.
     */
    NATIVE_SUPPORT,
    APK_EXPORT_SUPPORT,
    UNTESTED_APK_EXPORT_SUPPORT,
    LAUNCHER_UNSUPPORTED
}
