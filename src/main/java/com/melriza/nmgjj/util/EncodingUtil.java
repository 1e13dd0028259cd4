/*
 * Static helpers that re-read strings under a named charset, detect a charset, or log several
 * re-decodings for inspection. Each to* method delegates to the two-argument encod, which turns
 * the string into bytes with the platform default charset and then decodes those bytes under the
 * target name. The three-argument form takes the source charset explicitly. checkEncoding asks the
 * cpdetector proxy to detect the charset of a URL, and getEncoding tries round trips through
 * several charsets in turn.
 */
package com.melriza.nmgjj.util;

import android.util.Log;

import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;

public class EncodingUtil {
    public static final String US_ASCII = "US-ASCII";
    public static final String ISO_8859_1 = "ISO-8859-1";
    public static final String UTF_8 = "UTF-8";
    public static final String UTF_16BE = "UTF-16BE";
    public static final String UTF_16LE = "UTF-16LE";
    public static final String UTF_16 = "UTF-16";
    public static final String GBK = "";

    public static String toASCII(String str) throws UnsupportedEncodingException {
      return encod(str, US_ASCII);
    }

    public static String toISO_8859_1(String str) throws UnsupportedEncodingException {
      return encod(str, ISO_8859_1);
    }

    public static String toUTF_8(String str) throws UnsupportedEncodingException {
      return encod(str, UTF_8);
    }

    public static String toUTF_16BE(String str) throws UnsupportedEncodingException {
      return encod(str, UTF_16BE);
    }

    public static String toUTF_16LE(String str) throws UnsupportedEncodingException {
      return encod(str, UTF_16LE);
    }

    public static String toUTF_16(String str) throws UnsupportedEncodingException {
      return encod(str, UTF_16);
    }

    public static String toGBK(String str) throws UnsupportedEncodingException {
      return encod(str, GBK);
    }

    /**
     * Null input returns null. The bytes come from the default charset, so the result depends on
     * the platform: with a UTF-8 default, "é" becomes two bytes, and decoding them as ISO-8859-1
     * yields two characters.
     */
    public static String encod(String str, String newCharset) throws UnsupportedEncodingException {
      String _str = null;
      if (str != null) {
        byte[] bs = str.getBytes();

        _str = new String(bs, newCharset);
      }
      return _str;
    }

    /**
     * Same as the two-argument form, but the source bytes are taken in oldCharset. An unknown name
     * in either argument throws UnsupportedEncodingException.
     */
    public static String encod(String str, String oldCharset, String newCharset) throws UnsupportedEncodingException {
      String _str = null;
      if (str != null) {
        byte[] bs = str.getBytes(oldCharset);

        _str = new String(bs, newCharset);
      }
      return _str;
    }


    /**
     * Returns the detected charset name, or null when detection throws IOException or finds
     * nothing. The JChardet facade is added to the shared proxy instance on every call.
     */
    public static String checkEncoding(URL url) {
      CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
      detector.add(JChardetFacade.getInstance());
      Charset charset = null;
      try {
        charset = detector.detectCodepage(url);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return charset == null ? null : charset.name();
    }
    
    /**
     * Returns the first charset whose decoding of the default-charset bytes equals the input, and
     * data must not be null. On a platform whose default is UTF-8, the first round trip matches
     * for ordinary text, so the later checks are reached mainly under other defaults.
     */
    public static String getEncoding(String data) throws UnsupportedEncodingException {
		String Encode = UTF_8;
		if (data.equals(new String(data.getBytes(), Encode))) {
			return Encode;
		}
		Encode = ISO_8859_1;
		if (data.equals(new String(data.getBytes(), Encode))) {
			return Encode;
		}
		String decoded = new String(data.getBytes(), GBK);
		return decoded.equals(data) ? GBK : null;
    }
    

    /**
     * Logs the input under several charset reinterpretations at verbose level. An unsupported
     * charset name stops the run at that step and prints the stack trace.
     */
    public static void testCharset(String datastr)
    {
        try
        {
            String temp1 = new String(datastr.getBytes(), GBK);
            Log.v("TestCharset","****** getBytes() -> GBK ******/n"  + temp1);

            String temp = new String(datastr.getBytes(GBK), UTF_8);
            Log.v("TestCharset",""  + temp);

            temp = new String(datastr.getBytes(GBK), ISO_8859_1);
            Log.v("TestCharset",""  + temp);

            temp = new String(datastr.getBytes(ISO_8859_1), UTF_8);
            Log.v("TestCharset","****** ISO-8859-1 -> UTF-8 *******/n"  + temp);

            temp = new String(datastr.getBytes(ISO_8859_1), GBK);
            Log.v("TestCharset",""  + temp);

            temp = new String(datastr.getBytes(UTF_8), GBK);
            Log.v("TestCharset",""  + temp);

            temp = new String(datastr.getBytes(UTF_8), ISO_8859_1);
            Log.v("TestCharset","****** UTF-8 -> ISO-8859-1 *******/n"  + temp);


        }

        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

  }
