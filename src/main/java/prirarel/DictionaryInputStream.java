package prirarel;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Serves the bytes of a string as an InputStream. A null dictionary counts as closed for read,
 * available and reset.
 */
public class DictionaryInputStream extends InputStream {
  // This class wraps a string (i.e. a byte array) as a stream object.
  protected byte[] dictionary; // An array of bytes from which to read
  protected int position; // Index of next byte to be read
  protected int mark; // The index of marked location

  private static final boolean debug = false;

  public DictionaryInputStream(String dict) {
    // Uses the platform default charset. The two-argument constructor picks the charset by name
    // instead.
    this.dictionary = dict.getBytes();
    position = 0;
    mark = 0;
  }

  public DictionaryInputStream(String dict, String encoding) throws UnsupportedEncodingException {
    this.dictionary = dict.getBytes(encoding);
    position = 0;
    mark = 0;
  }

  public synchronized int read() throws IOException {
    // throw an exception if the stream is closed
    if (dictionary == null)
      throw new IOException("closed");

    // return -1 if we're already at the end of the string
    if (position == dictionary.length)
      return -1;

    // otherwise, return the next byte as a value from 0 to 255
    byte result = dictionary[position];
    position++;
    // Masking turns bytes 0x80 to 0xFF into 128 to 255, so a data byte never comes back as -1 and
    // only end of data does.
    return result & 0xFF;
  }

  public synchronized int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  public synchronized int read(byte[] b, int off, int len) throws IOException {
    // trow an exception if the stream is closed
    if (dictionary == null)
      throw new IOException("closed");

    // return -1 if we're already at the end of the string
    int maxBytesToRead = dictionary.length - position;
    if (maxBytesToRead <= 0)
      return -1;

    if (maxBytesToRead > len)
      maxBytesToRead = len;
    if (maxBytesToRead > b.length)
      maxBytesToRead = b.length;

    for (int i = 0; i < maxBytesToRead; i++)
      b[i+off] = dictionary[position+i];

    // update the position and return the bytes read
    position += maxBytesToRead;
    return maxBytesToRead;
  }

  public synchronized int available() throws IOException {
    // throw an exception if the stream is closed
    if (dictionary == null)
      throw new IOException("closed");

    return (position<dictionary.length) ? dictionary.length - position : 0;
  }

  public boolean markSupported() {
    return true;
  }

  /**
   * readlimit is ignored. The whole array stays in memory, so reset can always return to the mark.
   */
  public void mark(int readlimit) {
    mark = position;
  }
  
  public synchronized void reset() throws IOException {
    // throw an exception if the stream is closed
    if (dictionary == null)
      throw new IOException("closed");

    position = mark;
  }

  /**
   * Only rewinds to the start. The dictionary stays set, so the stream can still be read after
   * close.
   */
  public synchronized void close() throws IOException {
    position = 0;
  }
}
