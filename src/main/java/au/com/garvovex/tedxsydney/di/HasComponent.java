/*
 * Lets a type accept an instance of T through injectComponent.
 */
package au.com.garvovex.tedxsydney.di;

public interface HasComponent<T> { 

    public void injectComponent(T instance);
}
