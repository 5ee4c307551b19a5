/*
 * Contract for building path-element arrays; DexPatcher implements it with raw ArrayList
 * parameters, which erase to these types.
 */
package play.core.service;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public interface PathElementsMaker {
  public abstract Object[] makePathElements(Object loaderObject, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions);
}
