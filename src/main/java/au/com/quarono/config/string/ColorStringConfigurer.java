/*
 * Turns a configuration string into a Color through Color.decode, which accepts numeric forms like
 * "#FF0000" or "0xFF0000". Any decode failure becomes a ConfigurationException carrying the
 * location, and init does nothing.
 */
package au.com.quarono.config.string;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfigurationLocation;

import java.awt.Color;

public class ColorStringConfigurer implements StringConfigurer {
    public Object configure(String config, ConfigurationLocation location) throws ConfigurationException {
        try {
            return Color.decode(config);
        } catch (Exception ex) {
            throw new ConfigurationException("unable to parse color '" + config + "'", location, ex);
        }
    }

    public void init(String config, ConfigurationLocation location) {
    }

}
