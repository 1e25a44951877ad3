/*
 * Loads named objects from XML files under a configuration directory and caches them by name, so a
 * cached name skips the file. Dotted names map to subdirectories. The root element goes either to
 * XMLConfigurationHelper, when no configurer is given, or to the configurer's create and then
 * configure.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.io.File;
import java.util.HashMap;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class FileXMLConfiguredObjectFactory implements XMLConfiguredObjectFactory {
    private static final String DEFAULT_EXTENSION = ".xml";
    private static final char DEFAULT_SEPARATOR = '.';

    private File configurationDirectory;
    private String extension = DEFAULT_EXTENSION;
    private char separator = DEFAULT_SEPARATOR;

    private SAXBuilder builder;
    private HashMap configuredObjects;


    public FileXMLConfiguredObjectFactory(File configurationDirectory) {
        this.configurationDirectory = configurationDirectory;
        this.builder = new SAXBuilder();
        // do not resolve external entities while reading configuration files
        this.builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        this.builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        this.configuredObjects = new HashMap();
    }

    public Object configure(String name, XMLConfigurer configurer, ConfiguredObjectFactory configuredObjectFactory) throws ConfigurationException {
        Object result = configuredObjects.get(name);
        if (result == null) {
            // With the defaults on Unix, name "a.b.c" becomes a/b/c.xml resolved against
            // configurationDirectory.
            String path = name.replace(separator, File.separatorChar);
            File file = new File(configurationDirectory, path + extension);

            XMLConfigurationLocation location = new XMLConfigurationLocation(file.getAbsolutePath());
            Element configuration;
            try {
                configuration = builder.build(file).getRootElement();
            } catch (Exception ex) {
                throw new ConfigurationException("error reading XML file", location, ex);
            }
            //make sure the location knows where the configuration element is located in the file
            location.setElement(configuration);

            // With no configurer, XMLConfigurationHelper builds the result and receives the name
            // and this factory.
            if (configurer == null) {
                result = XMLConfigurationHelper.configure(configuration, configuredObjectFactory, location, name, this);
            } else {
                // create gets a null configurer factory. The object is registered before configure
                // runs, so a lookup of the same name during configure finds it in the cache
                // instead of rereading the file.
                Object toConfigure = configurer.create(configuration, null, configuredObjectFactory, location);
                register(name, toConfigure, location);

                configurer.configure(toConfigure, configuration, configuredObjectFactory, location);

                result = toConfigure;
            }
        }
        return result;
    }

    /**
     * This form passes null as the ConfiguredObjectFactory through to the configurer.
     */
    public Object configure(String name, XMLConfigurer configurer) throws ConfigurationException {
        return configure(name, configurer, null);
    }

    public Object configure(String name, ConfiguredObjectFactory configuredObjectFactory) throws ConfigurationException {
        return configure(name, null, configuredObjectFactory);
    }

    /**
     * Package-private; each name may be registered once, and later attempts throw with the
     * location.
     */
    void register(String name, Object configuredObject, XMLConfigurationLocation location) throws ConfigurationException {
        if (configuredObjects.containsKey(name)) {
            throw new ConfigurationException("configured object already exists " + name, location);
        }
        configuredObjects.put(name, configuredObject);
    }
}
