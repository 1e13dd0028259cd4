/*
 * Stand-in for the cpdetector library, which no package registry serves: asks each added
 * detector in turn and gives the first charset found, or null.
 */
package info.monitorenter.cpdetector.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CodepageDetectorProxy {
	private static final int LENGTH = 8192;
	private static final CodepageDetectorProxy INSTANCE = new CodepageDetectorProxy();
	private final List<ICodepageDetector> detectors = new ArrayList<ICodepageDetector>();

	public static CodepageDetectorProxy getInstance() {
		return INSTANCE;
	}

	public boolean add(ICodepageDetector detector) {
		return detectors.add(detector);
	}

	public Charset detectCodepage(URL url) throws IOException {
		InputStream in = new BufferedInputStream(url.openStream());
		try {
			for (ICodepageDetector detector : detectors) {
				in.mark(LENGTH);
				Charset charset = detector.detectCodepage(in, LENGTH);
				in.reset();
				if (charset != null) {
					return charset;
				}
			}
			return null;
		} finally {
			in.close();
		}
	}
}
