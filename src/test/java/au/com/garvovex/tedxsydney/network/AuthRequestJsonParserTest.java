/*
 * Checks how AuthRequestJsonParser turns the body of an authenticated reply into a status. It
 * returns null on success, the server's message on an error, and a non-null message when the body
 * cannot be read, so a bad reply never counts as success.
 */
package au.com.garvovex.tedxsydney.network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The status of authenticated replies, which decides whether the stored credentials are kept. */
@RunWith(RobolectricTestRunner.class)
public class AuthRequestJsonParserTest
{
    @Test
    public void successIsNullAnErrorItsMessageAndAnUnreadableBodyAnError()
    {
        AuthRequestJsonParser parser = new AuthRequestJsonParser();
        assertNull(parser.parseAuthResponseStatus("{\"Status\": \"OK\", \"Id\": 1001, \"UUID\": \"3f2c\", \"FirstName\": \"Ann\"}"));
        assertEquals("Incorrect email or password",
                parser.parseAuthResponseStatus("{\"Status\": \"ERROR\", \"Message\": \"Incorrect email or password\"}"));
        // An HTML error page, an empty body, a JSON array and a truncated object must each yield a
        // non-null message.
        for (String body : new String[]{"<html>502 Bad Gateway</html>", "", "[]", "{\"Status\": "})
        {
            assertNotNull(body, parser.parseAuthResponseStatus(body));
        }
    }
}
