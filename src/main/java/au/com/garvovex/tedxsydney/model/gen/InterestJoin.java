/*
 * Serializable row holder for INTEREST_JOIN with two nullable Long fields, Key and Value; neither
 * is a primary key, and InterestJoinDao gives rows no identity.
 */
package au.com.garvovex.tedxsydney.model.gen;

/**
 * Entity mapped to table INTEREST_JOIN.
 */
public class InterestJoin implements java.io.Serializable {

    private Long Key;
    private Long Value;

    public InterestJoin() {
    }

    public InterestJoin(Long Key, Long Value) {
        this.Key = Key;
        this.Value = Value;
    }

    public Long getKey() {
        return Key;
    }

    public void setKey(Long Key) {
        this.Key = Key;
    }

    public Long getValue() {
        return Value;
    }

    public void setValue(Long Value) {
        this.Value = Value;
    }

}
