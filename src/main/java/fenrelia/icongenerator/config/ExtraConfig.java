package fenrelia.icongenerator.config;

/**
 * Created by LogoConfig before its other configs. It holds no settings, so nothing of it is
 * written to the JSON.
 */
final class ExtraConfig {
}
