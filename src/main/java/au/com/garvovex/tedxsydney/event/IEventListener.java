/*
 * Interface a listener implements: subscribesTo filters events by type, and onEvent receives the
 * matching events on the dispatch thread.
 */
package au.com.garvovex.tedxsydney.event;

public interface IEventListener
{
   public boolean subscribesTo(final EventType type);
   public void onEvent(final Event event);
}
