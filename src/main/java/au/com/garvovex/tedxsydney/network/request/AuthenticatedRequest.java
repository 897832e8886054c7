/*
 * Base for requests that carry a credentials string, stored once at construction and read by
 * subclasses when building URLs or payloads.
 */
package au.com.garvovex.tedxsydney.network.request;

public abstract class AuthenticatedRequest extends NetworkRequest {

	private final String credentials;

	public AuthenticatedRequest(String credentials) {
		this.credentials = credentials;
	}

	public String getCredentials() {
		return credentials;
	}
}
