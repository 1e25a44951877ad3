/*
 * Turns a configuration string into an Integer. Text that is not a decimal int or is out of int
 * range raises a ConfigurationException with the location. init does nothing.
 */
package au.com.quarono.config.string;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfigurationLocation;

public class IntegerStringConfigurer implements StringConfigurer {
    public Object configure(String config, ConfigurationLocation location) throws ConfigurationException {
        try {
            return new Integer(config);
        } catch (Exception ex) {
            throw new ConfigurationException("unable to parse integer '" + config + "'", location, ex);
        }
    }

    public void init(String config, ConfigurationLocation location) {
    }
}
