package au.com.garvovex.tedxsydney.model;

import java.io.Serializable;

/**
 * Entities which can be 'Notable' - that is they have
 * a title for them, and some notes penned by the user
 */
public interface Notable extends Serializable {
    /**
     * Heading shown with the notes; Attendee returns its name.
     */
    String getNotableTitle();
    void setNotes(String notes);
    String getNotes();
}
