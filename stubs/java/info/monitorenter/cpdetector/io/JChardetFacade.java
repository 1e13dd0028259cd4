/*
 * Stand-in for the cpdetector library, which no package registry serves: its jchardet detector,
 * handing on to the served jchardet package.
 */
package info.monitorenter.cpdetector.io;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;
import org.mozilla.intl.chardet.nsPSMDetector;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Feeds up to length bytes to jchardet's nsDetector. It returns US-ASCII if every chunk read was
 * ASCII; otherwise it returns the notified charset, else the first probable charset other than
 * "nomatch", else null.
 */
public class JChardetFacade implements ICodepageDetector {
	private static final JChardetFacade INSTANCE = new JChardetFacade();

	public static JChardetFacade getInstance() {
		return INSTANCE;
	}

	@Override
	public Charset detectCodepage(InputStream in, int length) throws IOException {
		nsDetector detector = new nsDetector(nsPSMDetector.ALL);
		final String[] found = new String[1];
		detector.Init(new nsICharsetDetectionObserver() {
			@Override
			public void Notify(String charset) {
				found[0] = charset;
			}
		});
		byte[] buf = new byte[1024];
		boolean ascii = true;
		int read;
		int total = 0;
		while (total < length && (read = in.read(buf, 0, Math.min(buf.length, length - total))) > 0) {
			total += read;
			if (ascii) {
				ascii = detector.isAscii(buf, read);
			}
			if (!ascii && detector.DoIt(buf, read, false)) {
				break;
			}
		}
		detector.DataEnd();
		if (ascii) {
			return Charset.forName("US-ASCII");
		}
		if (found[0] == null) {
			String[] probable = detector.getProbableCharsets();
			found[0] = probable.length > 0 && !"nomatch".equals(probable[0]) ? probable[0] : null;
		}
		return found[0] == null ? null : Charset.forName(found[0]);
	}
}
