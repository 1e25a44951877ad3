/*
 * A checked exception for configuration errors that may carry a location: toString appends it
 * after the message, and each stack-trace printer writes it on its own line before the trace.
 */
package au.com.quarono.config;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ConfigurationException extends Exception {
    private ConfigurationLocation location;

    public ConfigurationException(String message, ConfigurationLocation location) {
        super(message);
        this.location = location;
    }

    public ConfigurationException(String message, ConfigurationLocation location, Throwable cause) {
        super(message, cause);
        this.location = location;
    }

    public String toString() {
        String message = super.toString();
        if (location != null) {
            message += " at " + location.toString();
        }
        return message;
    }

    /**
     * The no-argument form sends the trace to standard output rather than standard error, with the
     * location line first.
     */
    public void printStackTrace() {
        printStackTrace(System.out);
    }

    public void printStackTrace(PrintStream s) {
        if (location != null) {
            s.println(location.toString());
        }
        super.printStackTrace(s);
    }

    public void printStackTrace(PrintWriter pw) {
        if (location != null) {
            pw.println(location.toString());
        }
        super.printStackTrace(pw);
    }
}
