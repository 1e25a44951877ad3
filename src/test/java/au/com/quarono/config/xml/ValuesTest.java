/*
 * Checks the value configurers that build an object from one element, image loading, and the
 * string parsing behind inline bean properties. Value tests write one file for each element; image
 * tests draw a small PNG on disk first. Failure tests assert on fragments of the error message.
 */
package au.com.quarono.config.xml;

import static org.junit.Assert.assertEquals;

import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * J4 value elements, J5 images, J11 typed text of bean properties.
 */
public class ValuesTest extends XMLFixture {
    /**
     * One index line for each value type used below, each named after its type.
     */
    static final String VALUES = configurer("Integer", "Integer", "") + configurer("Byte", "Byte", "")
            + configurer("String", "String", "") + configurer("Class", "Class", "")
            + configurer("Point", "Point", "") + configurer("Dimension", "Dimension", "")
            + configurer("Rectangle", "Rectangle", "") + configurer("Font", "Font", "");

    @Test
    public void buildsValueElements() throws Exception {
        // files and expected are parallel: entry i is written as v<i>.xml and must build
        // expected[i].
        String[] files = { "<Integer>42</Integer>", "<Byte>-3</Byte>", "<String>text</String>",
                "<Class>java.util.List</Class>", "<Point x='1' y='2'/>", "<Dimension width='3' height='4'/>",
                "<Rectangle x='1' y='2' width='3' height='4'/>", "<Font name='Serif' size='12'><Bold/><Italic/></Font>" };
        // Bold and Italic children combine as Font.BOLD | Font.ITALIC, which equals 3.
        Object[] expected = { 42, (byte) -3, "text", java.util.List.class, new Point(1, 2), new Dimension(3, 4),
                new Rectangle(1, 2, 3, 4), new Font("Serif", Font.BOLD | Font.ITALIC, 12) };
        for (int i = 0; i < files.length; i++) {
            write("v" + i + ".xml", files[i]);
        }
        ConfiguredObjectFactory objects = objects(VALUES);
        for (int i = 0; i < files.length; i++) {
            // equals compares by value, and for the Class entry by identity of the class object.
            assertEquals(expected[i], objects.getConfiguredObject("v" + i));
        }
    }

    @Test
    public void valueMistakesAreReported() throws Exception {
        // Cases in order: a missing required attribute, non-numeric text in an attribute,
        // non-numeric element text, and 200, which is above the byte maximum of 127.
        assertFails("the attribute y does not exist", VALUES, "<Point x='1'/>");
        assertFails("error parsing value wide for attribute width", VALUES, "<Dimension width='wide' height='4'/>");
        assertFails("unable to parse integer", VALUES, "<Integer>forty</Integer>");
        assertFails("unable to parse byte", VALUES, "<Byte>200</Byte>");
    }

    /**
     * A blank 3 by 2 RGB PNG; unequal sides show that width and height are not swapped. Parent
     * folders are created first.
     */
    File image(String path) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void loadsImageUnderBase() throws Exception {
        File base = image("pictures/red.png").getParentFile();
        // base on the configurer is the folder against which path is resolved.
        BufferedImage built = (BufferedImage) build(configurer("Image", "Image", "base='" + base + "'"), "<Image path='red.png'/>");
        assertEquals(3, built.getWidth());
        assertEquals(2, built.getHeight());
    }

    @Test
    public void loadsImageBesideItsConfigurationFileOrAsGiven() throws Exception {
        File red = image("conf/img/red.png");
        // A relative path is resolved against the folder of pic.xml, which is conf, giving
        // conf/img/red.png; an absolute path is used as given.
        write("conf/pic.xml", "<Image path='img/red.png'/>");
        write("conf/absolute.xml", "<Image path='" + red.getAbsolutePath() + "'/>");
        ConfiguredObjectFactory objects = objects(configurer("Image", "Image", ""));
        // The dotted name conf.pic reads conf/pic.xml.
        BufferedImage beside = (BufferedImage) objects.getConfiguredObject("conf.pic");
        assertEquals(3, beside.getWidth());
        assertEquals(2, beside.getHeight());
        assertEquals(3, ((BufferedImage) objects.getConfiguredObject("conf.absolute")).getWidth());
    }

    @Test
    public void imageWithoutPathIsReported() throws Exception {
        assertFails("must specify a path attribute", configurer("Image", "Image", ""), "<Image/>");
    }

    @Test
    public void parsesTypedText() throws Exception {
        // big is 3000000000, above the int maximum of 2147483647, so it needs the long setter;
        // size 640x480 splits on x into width 640 and height 480.
        Bean bean = (Bean) build(beanConfigurer(), "<Bean name='Ann' count='1' level='2' big='3000000000' bigger='-4'"
                + " small='5' smaller='-6' size='640x480'><Colour>#00FF00</Colour></Bean>");
        assertEquals("Ann", bean.name);
        assertEquals(1, bean.count);
        assertEquals(Integer.valueOf(2), bean.level);
        assertEquals(3000000000L, bean.big);
        assertEquals(Long.valueOf(-4), bean.bigger);
        assertEquals(5, bean.small);
        assertEquals(Byte.valueOf((byte) -6), bean.smaller);
        assertEquals(new Dimension(640, 480), bean.size);
        // #00FF00 parses as red 0, green 255, blue 0, which equals Color.GREEN.
        assertEquals(Color.GREEN, bean.colour);
    }

    @Test
    public void textMistakesAreReported() throws Exception {
        // Cases in order: non-numeric int text, a long with an L suffix, 200 out of byte range, a
        // colour name in place of a hex form, a size without x, a non-numeric height, and a double
        // setter that has no string configurer.
        assertFails("unable to parse integer 'many'", beanConfigurer(), "<Bean name='Ann' count='many'/>");
        assertFails("unable to parse 1L into a long", beanConfigurer(), "<Bean name='Ann' big='1L'/>");
        assertFails("unable to parse byte '200'", beanConfigurer(), "<Bean name='Ann' small='200'/>");
        assertFails("unable to parse color 'green'", beanConfigurer(), "<Bean name='Ann'><Colour>green</Colour></Bean>");
        assertFails("must split dimensions up using 'x'", beanConfigurer(), "<Bean name='Ann' size='640'/>");
        assertFails("bad format for height 'tall'", beanConfigurer(), "<Bean name='Ann' size='640xtall'/>");
        assertFails("unable to find configurer for double", beanConfigurer(), "<Bean name='Ann' ratio='0.5'/>");
    }
}
