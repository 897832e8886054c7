package au.com.garvovex.tedxsydney.util;

import java.io.UnsupportedEncodingException;

public class StringUtil {

    /**
     * Returns a new String using windows-1252 character encoding from the given data
     *
     * @param data data to parse
     * @return the String
     */
    public static String toString(final byte[] data) {
        try {
            // Windows-1252 maps each byte to one character, so any byte array decodes without
            // throwing.
            return new String(data, "windows-1252");
        } catch (UnsupportedEncodingException e) {
            // fall back to the platform default charset
            return new String(data);
        }
    }
}
