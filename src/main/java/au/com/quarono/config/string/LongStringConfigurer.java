/*
 * Turns a configuration string into a Long. Null, non-decimal or out-of-range text is rethrown as
 * a ConfigurationException naming the location. init does nothing.
 */
package au.com.quarono.config.string;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfigurationLocation;

public class LongStringConfigurer implements StringConfigurer {
    public Object configure(String config, ConfigurationLocation location) throws ConfigurationException {
        try {
            return new Long(config);
        } catch (Exception ex) {
            throw new ConfigurationException("unable to parse " + config + " into a long", location, ex);
        }
    }

    public void init(String config, ConfigurationLocation location) throws ConfigurationException {
    }
}
