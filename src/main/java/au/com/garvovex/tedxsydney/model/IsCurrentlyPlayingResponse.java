/*
 * Three-state answer: not started yet, playing now, or already finished playing.
 */
package au.com.garvovex.tedxsydney.model;

public enum IsCurrentlyPlayingResponse {
    NOT_YET,
    NOW,
    ALREADY_PLAYED
}
