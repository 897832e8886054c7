/*
 * Holds the parts of an outgoing HTTP request (URL, method, event type, optional headers, JSON
 * payload and a tag), which subclass constructors fill in through the setters. The URL, method and
 * event type getters throw if their field was never set, so each subclass must set them or
 * override the getter. setUrl with a map builds a query string, and setPayload with an object
 * turns it into JSON bytes. The three timestamps are plain fields that callers set and read.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.net.Uri;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;
import au.com.garvovex.tedxsydney.util.SerializationUtils;

import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.util.Map;

abstract public class NetworkRequest {

	protected Object mTag;
	protected String mUrl;
	protected NetworkRequestMethod mMethod;
	protected EventType mEventType;
	protected Map<String, String> mHeaders;
	protected byte[] mPayload;

	private long mStartTimestamp;
	private long mServerTimestamp;
	private long mEndTimestamp;

	public String getUrl() {
		return getRequiredValue(mUrl, "Url");
	}

	/**
	 * Joins entries as key=value pairs separated by &, encoding only the values with Uri.encode
	 * while keys go in as given; base "u" with {id: "a b"} becomes "u?id=a%20b", pair order
	 * follows the map's iteration order, and an empty map leaves a trailing "?".
	 */
	public void setUrl(String url, Map<String, String> parameterMap) {
		setUrl(url + "?" + Joiner.on("&").withKeyValueSeparator("=").join(Maps.transformEntries(parameterMap, new Maps.EntryTransformer<String, String, Object>() {
			@Override
			public Object transformEntry(String key, String value) {
				return Uri.encode(value);
			}
		})));
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public NetworkRequestMethod getMethod() {
		return getRequiredValue(mMethod, "Method");
	}

	public void setMethod(NetworkRequestMethod method) {
		mMethod = method;
	}

	public EventType getEventType() {
		return getRequiredValue(mEventType, "EventType");
	}

	public void setEventType(EventType eventType) {
		mEventType = eventType;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	public byte[] getPayload() {
		return mPayload;
	}

	public void setPayload(Object payload) {
		setPayload(SerializationUtils.payloadToJsonBytes(payload));
	}

	public void setPayload(byte[] payload) {
		mPayload = payload;
	}

	public String getContentType() {
		return "application/json";
	}

	public Object getTag() {
		return mTag;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public long getStartTimestamp() {
		return mStartTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.mStartTimestamp = startTimestamp;
	}

	final public long getEndTimestamp() {
		return mEndTimestamp;
	}

	final public void setEndTimestamp(long endTimestamp) {
		this.mEndTimestamp = endTimestamp;
	}

	public long getServerTimestamp() {
		return mServerTimestamp;
	}

	public void setServerTimestamp(long serverTimestamp) {
		this.mServerTimestamp = serverTimestamp;
	}

	@Override
	public String toString() {
		// Uses the checked getters, so printing a request that lacks a URL, method or event type
		// throws.
		return "NetworkRequest [method=" + getMethod() + ", url=" + getUrl() + ", eventType="
				+ getEventType() + ", headers=" + getHeaders()
				+ ", payload=" + (getPayload() == null ? null : new String(getPayload())) + ", contentType=" + getContentType()
				+ ", tag=" + getTag() + "]";
	}

	/**
	 * Returns the value unchanged or throws IllegalArgumentException naming the setter, e.g.
	 * "Request must call setUrl() or override getUrl()".
	 */
	private static <T> T getRequiredValue(T localValue, String mutatorName) {
		if (localValue == null) {
			throw new IllegalArgumentException(String.format("Request must call set%1$s() or override get%1$s()",
					mutatorName));
		}
		return localValue;
	}
}
