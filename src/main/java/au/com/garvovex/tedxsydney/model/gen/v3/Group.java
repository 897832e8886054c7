/*
 * Pairs a Long key with a text value; Attendee's attendance0 to attendance4 hold such keys and
 * resolve them to a Group through the session's GroupDao.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

import java.io.Serializable;

public class Group implements Serializable {

    private Long Key;
    private String Value;

    public Group() {
    }

    public Group(Long Key) {
        this.Key = Key;
    }

    public Group(Long Key, String Value) {
        this.Key = Key;
        this.Value = Value;
    }

    public Long getKey() {
        return Key;
    }

    public void setKey(Long Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

}
