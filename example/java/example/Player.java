/*
 * A plain bean with name, score and colour properties, plus a position that only place sets, since
 * it has no setter; toString joins them into one line such as "Ann (score 3, colour #ff0000, at
 * 1,2)".
 */
package example;

import java.awt.Color;
import java.awt.Point;

/**
 * A bean built by XMLBeanConfigurer, as index.xml maps it.
 */
public class Player {
    private String name;
    private int score;
    private Color colour;
    private Point position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Color getColour() {
        return colour;
    }

    public void setColour(Color colour) {
        this.colour = colour;
    }

    /**
     * Not a setter, so position has no bean property and is reached only by calling this method by
     * name.
     */
    public void place(Point position) {
        this.position = position;
    }

    public String toString() {
        // A position that was never placed prints as "nowhere"; otherwise it prints x then y, so
        // Point(1, 2) gives "1,2".
        String at = position == null ? "nowhere" : position.x + "," + position.y;
        // getRGB carries alpha in its top byte, and masking with 0xFFFFFF keeps only red, green
        // and blue, so opaque red 0xFFFF0000 prints as ff0000.
        return name + " (score " + score + String.format(", colour #%06x, at ", colour.getRGB() & 0xFFFFFF) + at + ")";
    }
}
