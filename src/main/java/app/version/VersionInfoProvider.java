/*
 * Single-method contract for producing a text description of library versions.
 */
package app.version;

public interface VersionInfoProvider {
    String describe();
}
