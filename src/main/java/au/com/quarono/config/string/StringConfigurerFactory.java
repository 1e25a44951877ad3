/*
 * Maps a target class to a StringConfigurer that parses strings into that class. The map is filled
 * once in a static block, and each primitive int, long and byte is given its own instance of the
 * same converter as its wrapper class.
 */
package au.com.quarono.config.string;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfigurationLocation;

import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

public class StringConfigurerFactory {
    /**
     * Raw Class keys; the instances are shared by every caller of getStringConfigurer.
     */
    private static final Map<Class, StringConfigurer> STRING_CONFIGURERS = new HashMap<>();

    static {
        STRING_CONFIGURERS.put(String.class, new StringStringConfigurer());
        STRING_CONFIGURERS.put(Integer.class, new IntegerStringConfigurer());
        STRING_CONFIGURERS.put(int.class, new IntegerStringConfigurer());
        STRING_CONFIGURERS.put(Color.class, new ColorStringConfigurer());
        STRING_CONFIGURERS.put(Dimension.class, new DimensionStringConfigurer());
        STRING_CONFIGURERS.put(Long.class, new LongStringConfigurer());
        STRING_CONFIGURERS.put(long.class, new LongStringConfigurer());
        STRING_CONFIGURERS.put(Byte.class, new ByteStringConfigurer());
        STRING_CONFIGURERS.put(byte.class, new ByteStringConfigurer());
    }

    /**
     * Lookup uses the exact Class key with no superclass or assignability search. Any type not
     * registered above, for example short or Boolean, ends in a ConfigurationException naming that
     * class.
     */
    public final static StringConfigurer getStringConfigurer(Class classType, ConfigurationLocation location) throws ConfigurationException {
        StringConfigurer configurer = STRING_CONFIGURERS.get(classType);
        if (configurer == null) {
            throw new ConfigurationException("unable to find configurer for " + classType.getName(), location);
        }
        return configurer;
    }
}
