/*
 * Looks up a configured object by name, reporting failure as ConfigurationException.
 */
package au.com.quarono.config;

public interface ConfiguredObjectFactory {
    Object getConfiguredObject(String name) throws ConfigurationException;
}
