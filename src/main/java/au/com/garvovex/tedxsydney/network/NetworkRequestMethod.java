/*
 * Request methods; NetworkInterface sends only GET and POST and rejects the rest.
 */
package au.com.garvovex.tedxsydney.network;

public enum NetworkRequestMethod
{
    Invalid,
    HEAD,
    GET,
    POST,
}
