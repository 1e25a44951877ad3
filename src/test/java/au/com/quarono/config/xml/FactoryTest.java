/*
 * Checks how names map to files and configurers, and how errors are reported. A dotted name is a
 * path below the root folder. The element name picks the configurer unless a configurer or index
 * attribute overrides it. Errors name the file and then the element. Most tests write their data
 * files and then bootstrap through objects, so index.xml is rewritten each time; one test calls
 * XMLConfigurationHelper directly with no files.
 */
package au.com.quarono.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Point;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.jdom.Element;
import org.junit.Test;

/**
 * J1 loading by name, J2 the index, J3 one element without files, J12 where errors point.
 */
public class FactoryTest extends XMLFixture {
    /**
     * Maps the element String to XMLStringConfigurer.
     */
    static final String STRING = configurer("String", "String", "");

    @Test
    public void loadsDottedNameFromSubFolderOnce() throws Exception {
        // game.title resolves to game/title.xml under the root.
        write("game/title.xml", "<String>Quest</String>");
        ConfiguredObjectFactory objects = objects(STRING);
        Object title = objects.getConfiguredObject("game.title");
        assertEquals("Quest", title);
        // A second lookup of the same name must return the identical object, so built objects are
        // kept per name.
        assertSame(title, objects.getConfiguredObject("game.title"));
    }

    @Test
    public void nameWithoutFileNamesTheFile() throws Exception {
        // No file is written for game.missing, so the lookup must fail with the absolute path it
        // tried.
        try {
            objects(STRING).getConfiguredObject("game.missing");
        } catch (ConfigurationException ex) {
            String path = new File(folder.getRoot(), "game/missing.xml").getAbsolutePath();
            assertTrue(ex.toString(), ex.toString().contains("error reading XML file at " + path));
            return;
        }
        // Reached only when the lookup did not throw.
        throw new AssertionError("no ConfigurationException");
    }

    @Test
    public void picksConfigurerByElementOrAttributeAndIndexByAttribute() throws Exception {
        // other.xml is a second index in which String builds an Integer.
        write("other.xml", "<Index>" + configurer("String", "Integer", "") + "</Index>");
        write("byname.xml", "<String>7</String>");
        write("byattribute.xml", "<String configurer='Number'>7</String>");
        write("byindex.xml", "<String index='other'>7</String>");
        // The Index configurer lets other.xml be read as an index when an element names it.
        ConfiguredObjectFactory objects = objects(STRING + configurer("Number", "Integer", "")
                + "<Configurer name='Index' class='" + PACKAGE + "DefaultXMLConfigurerFactoryConfigurer'/>");
        // The same text 7 gives "7" through the element's own configurer, and 7 as an Integer
        // through configurer='Number' or through index='other'.
        assertEquals("7", objects.getConfiguredObject("byname"));
        assertEquals(7, objects.getConfiguredObject("byattribute"));
        assertEquals(7, objects.getConfiguredObject("byindex"));
    }

    @Test
    public void indexMistakesAreReported() throws Exception {
        // Cases in order: a duplicate name, a missing name, a missing class, a class that is not
        // an XMLConfigurer, and an element with no configurer.
        assertFails("a configurer named String already exists", STRING + STRING, "<String/>");
        assertFails("must specify a name attribute", "<Configurer class='" + PACKAGE + "XMLStringConfigurer'/>", "<String/>");
        assertFails("must specify a class attribute", "<Configurer name='String'/>", "<String/>");
        assertFails("does not implement " + XMLConfigurer.class.getName(),
                "<Configurer name='String' class='java.lang.String'/>", "<String/>");
        assertFails("no such configurer Number", STRING, "<Number/>");
    }

    @Test
    public void configuresOneElementWithoutFiles() throws Exception {
        // A JDOM element built in memory, configured with an empty location and no factory or
        // files.
        Element point = new Element("Point").setAttribute("x", "3").setAttribute("y", "4");
        Object built = XMLConfigurationHelper.configure(point, new XMLPointConfigurer(), new XMLConfigurationLocation());
        assertEquals(new Point(3, 4), built);
    }

    @Test
    public void errorsNameTheFileThenTheElement() throws Exception {
        ConfigurationException ex = failure(configurer("Point", "Point", ""), "<Point x='1'/>");
        // The expected text is the class name, the message, " at ", the file's absolute path, a
        // newline, and then the element as JDOM prints it, with double quotes and " />".
        String where = new File(folder.getRoot(), "it.xml").getAbsolutePath() + "\n<Point x=\"1\" />";
        assertEquals(ConfigurationException.class.getName() + ": the attribute y does not exist at " + where, ex.toString());
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The printed trace must begin with that location line and then the exception's own text.
        assertTrue(trace.toString().startsWith(where + System.lineSeparator() + ex));

        try {
            XMLConfigurationHelper.configure(new Element("Point"), new XMLPointConfigurer(), new XMLConfigurationLocation());
        } catch (ConfigurationException noFile) {
            // An empty ConfigurationLocation prints "(no configuration file)" in place of a path.
            assertTrue(noFile.toString(), noFile.toString().endsWith(" at (no configuration file)\n<Point />"));
            return;
        }
        throw new AssertionError("no ConfigurationException");
    }
}
