package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.jdom.Element;

public class XMLImageConfigurer
implements XMLConfigurer
{
    private static final String BASE_ATTRIBUTE = "base";

    private static final String PATH_ATTRIBUTE = "path";

    private String base;

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#create
     */
    public Object create(
            Element e,
            XMLConfigurerFactory configurerFactory,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        String path = e.getAttributeValue(PATH_ATTRIBUTE);
        if (path == null)
        {
            throw new ConfigurationException("must specify a path attribute", location);
        }

        File imageFile;
        // Lookup order is the path under base from init, otherwise in the folder that holds the
        // configuration file, when the location has one. If that file does not exist, the path is
        // used as given, either absolute or relative to the working directory.
        if (base != null)
        {
            imageFile = new File(base, path);
        }
        else
        {
            String file = location.getFile();
            imageFile = new File(file == null ? null : new File(file).getParentFile(), path);
        }

        // fall back to the path on its own
        if (!imageFile.exists())
        {
            imageFile = new File(path);
        }

        try
        {
            // ImageIO.read returns null rather than throwing when no installed reader understands
            // the file; that is reported as a failure to load.
            Image image = ImageIO.read(imageFile);
            if (image == null)
            {
                throw new IOException("no installed reader understands the file");
            }
            return image;
        }
        catch (Exception ex)
        {
            throw new ConfigurationException("unable to load image " + imageFile.getPath(), location, ex);
        }
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#configure
     */
    public void configure(
            Object toConfigure,
            Element e,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
        // Optional; without it, paths are resolved against the configuration file.
        base = e.getAttributeValue(BASE_ATTRIBUTE);
    }
}
