/*
 * Keeps XMLConfigurer instances by name in a map. getConfigurer returns the registered one or
 * throws, and addConfigurer refuses a second registration under an existing name, so each name
 * binds once.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;

import java.util.HashMap;

public class DefaultXMLConfigurerFactory implements XMLConfigurerFactory {
    private HashMap configurers;

    public DefaultXMLConfigurerFactory() {
        configurers = new HashMap();
    }

    public XMLConfigurer getConfigurer(String name, XMLConfigurationLocation location) throws ConfigurationException {
        XMLConfigurer configurer = (XMLConfigurer) configurers.get(name);
        if (configurer != null) {
            return configurer;
        }
        throw new ConfigurationException("no such configurer " + name, location);
    }

    public void addConfigurer(String name, XMLConfigurer configurer, XMLConfigurationLocation location) throws ConfigurationException {
        // The check comes before put, so a duplicate keeps the first configurer and reports the
        // location instead of overwriting it.
        if (configurers.containsKey(name)) {
            throw new ConfigurationException("a configurer named " + name + " already exists", location);
        }
        configurers.put(name, configurer);
    }
}
