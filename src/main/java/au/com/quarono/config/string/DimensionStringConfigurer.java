/*
 * Parses a width and height string such as "640x480" into a Dimension by splitting at the first
 * delimiter and reading each side as an int. A missing delimiter or a side that is not numeric
 * becomes a ConfigurationException. init does nothing.
 */
package au.com.quarono.config.string;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfigurationLocation;

import java.awt.Dimension;

public class DimensionStringConfigurer implements StringConfigurer {
    private String delimiter = "x";

    public Object configure(String config, ConfigurationLocation location) throws ConfigurationException {
        // Only the first delimiter counts, so "10x20x30" gives width "10" and height "20x30",
        // which then fails as a bad height.
        int index = config.indexOf(delimiter);

        if (index < 0) {
            throw new ConfigurationException(
                    "must split dimensions up using '"
                    + delimiter + "' in config '"
                    + config + "'", location);
        }
        String widthString = config.substring(0, index);
        // Skipping index + 1 works because the delimiter is one character; "x480" gives an empty
        // width and fails.
        String heightString = config.substring(index + 1);

        int width;
        try {
            width = Integer.parseInt(widthString);
        } catch (Exception ex) {
            throw new ConfigurationException("bad format for width '" + widthString + "'", location, ex);
        }

        int height;
        try {
            height = Integer.parseInt(heightString);
        } catch (Exception ex) {
            throw new ConfigurationException("bad format for height '" + heightString + "'", location, ex);
        }

        return new Dimension(width, height);
    }

    public void init(String config, ConfigurationLocation location) throws ConfigurationException {
    }
}
