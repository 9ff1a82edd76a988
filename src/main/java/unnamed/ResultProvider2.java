/*
 * Interface for anything that can hand out a ResponseFactory through getSession.
 */
package unnamed;

public interface ResultProvider2 {

    ResponseFactory getSession();

}
