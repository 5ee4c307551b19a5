/*
 * Contract for producing an element array for a loader object from file and directory lists.
 */
package play.core.service;

import java.util.ArrayList;

public interface ElementsExpander {
  public abstract Object[] expandElements(Object loaderObject, ArrayList files, ArrayList directories);
}
