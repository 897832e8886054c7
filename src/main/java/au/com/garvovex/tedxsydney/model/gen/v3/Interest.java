/*
 * Plain key/value object for one INTEREST row, with a nullable Long key and a String value. A null
 * key lets InterestDao get one from SQLite on insert.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

/**
 * Entity mapped to table INTEREST.
 */
public class Interest implements java.io.Serializable {

    private Long Key;
    private String Value;

    public Interest() {
    }

    public Interest(Long Key, String Value) {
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
