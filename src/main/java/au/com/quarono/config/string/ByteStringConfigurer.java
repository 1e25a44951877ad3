/*
 * Turns a configuration string into a Byte, and rethrows any failure as a ConfigurationException
 * with the location, so out-of-range text such as "300" fails there. init does nothing.
 */
package au.com.quarono.config.string;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfigurationLocation;

public class ByteStringConfigurer implements StringConfigurer {
    public Object configure(String config, ConfigurationLocation location) throws ConfigurationException {
        try {
            return new Byte(config);
        } catch (Exception ex) {
            throw new ConfigurationException("unable to parse byte '" + config + "'", location, ex);
        }
    }

    public void init(String config, ConfigurationLocation location) throws ConfigurationException {
    }
}
