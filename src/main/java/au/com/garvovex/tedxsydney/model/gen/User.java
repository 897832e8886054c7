/*
 * Serializable holder for one USER row, with an id and three text fields that UserDao reads and
 * writes by column position.
 */
package au.com.garvovex.tedxsydney.model.gen;

/**
 * Entity mapped to table USER.
 */
public class User implements java.io.Serializable {

    private Long id;
    private String FirstName;
    private String LastName;
    private String UUID;

    public User() {
    }

    /**
     * Argument order is the column order, so UserDao.readEntity can pass cursor columns 0 to 3
     * straight through.
     */
    public User(Long id, String FirstName, String LastName, String UUID) {
        this.id = id;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.UUID = UUID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

}
