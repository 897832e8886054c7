/*
 * Serializable row holder for INDUSTRY: a nullable Long Key used as the primary key and a nullable
 * text Value, filled and read by IndustryDao.
 */
package au.com.garvovex.tedxsydney.model.gen;

/**
 * Entity mapped to table INDUSTRY.
 */
public class Industry implements java.io.Serializable {

    private Long Key;
    private String Value;

    public Industry() {
    }

    public Industry(Long Key, String Value) {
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
