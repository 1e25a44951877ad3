package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;

/**
 * <p>
 * Locates an XMLConfigurer based on the specified name.
 * </p>
 */
public interface XMLConfigurerFactory
{
    /**
     * @return the configurer.
     */
    public XMLConfigurer getConfigurer(String name, XMLConfigurationLocation location)
    throws ConfigurationException;
}
