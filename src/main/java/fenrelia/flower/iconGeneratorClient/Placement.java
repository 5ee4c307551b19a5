/*
 * Two constants, Home and Drawer, carrying no data or behaviour.
 */
package fenrelia.flower.iconGeneratorClient;

public enum Placement {
    Home,
    Drawer
}
