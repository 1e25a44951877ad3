/*
 * A contract for turning a configuration string into an object and reporting failures against a
 * location. init takes the same arguments.
 */
package au.com.quarono.config.string;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfigurationLocation;

public interface StringConfigurer {
    Object configure(String config, ConfigurationLocation location) throws ConfigurationException;

    void init(String config, ConfigurationLocation location) throws ConfigurationException;
}
