/*
 * A ConfigurationLocation that also holds the XML element being processed. Its text, used in error
 * messages, appends that element's pretty-printed XML to the base location.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationLocation;

import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLConfigurationLocation extends ConfigurationLocation
{
    /**
     * Set by XMLConfigurationHelper before each create; null until then.
     */
    private Element element;

    public XMLConfigurationLocation()
    {
    }

    public XMLConfigurationLocation(String file)
    {
        super(file);
    }

    /**
     * @return the element.
     */
    public Element getElement()
    {
        return element;
    }

    public void setElement(Element element)
    {
        this.element = element;
    }

    /**
     * @return the location followed by the pretty-formatted XML of the current element.
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        String xml = null;
        if (element != null)
        {
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            try
            {
                // The leading newline puts the XML on its own lines after the base location text.
                xml = "\n" + outputter.outputString(element);
            }
            catch (Exception ex)
            {
                // Any failure while printing gives a marker string instead of an exception, so
                // building an error message cannot fail here.
                xml = " error parsing XML!!";
            }
        }
        else
        {
            xml = " (no XML available)";
        }

        return super.toString() + xml;
    }
}
