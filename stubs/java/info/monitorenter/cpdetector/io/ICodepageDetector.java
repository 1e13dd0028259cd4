/*
 * Stand-in for the cpdetector library, which no package registry serves: a detector that names
 * the charset of a stream, or gives null.
 */
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public interface ICodepageDetector {
	Charset detectCodepage(InputStream in, int length) throws IOException;
}
