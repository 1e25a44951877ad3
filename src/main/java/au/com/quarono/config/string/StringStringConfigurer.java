/*
 * Handles String targets: configure returns the input unchanged and never throws, and init does
 * nothing.
 */
package au.com.quarono.config.string;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfigurationLocation;

public class StringStringConfigurer implements StringConfigurer {
    public Object configure(String config, ConfigurationLocation location) throws ConfigurationException {
        return config;
    }

    public void init(String config, ConfigurationLocation location) {
    }
}
