/*
 * Holds an image's bytes in a `Cache` together with its MIME type and exposes its pixel size.
 * Bytes are copied in from a stream, or taken from an existing cache, and copied back out in
 * 1024-byte chunks. The pixel width and height are decoded lazily with `ImageIO` and kept in
 * fields. Those fields are reset to -1 whenever the cache is replaced, so the next read decodes
 * again.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.saw2bip.util.Length;

public class EmbeddedImage extends Component {
  
  public static final String PROP_BORDER_TOP = CSS_BORDER_TOP;
  public static final String PROP_BORDER_RIGHT = CSS_BORDER_RIGHT;
  public static final String PROP_BORDER_BOTTOM = CSS_BORDER_BOTTOM;
  public static final String PROP_BORDER_LEFT = CSS_BORDER_LEFT;
  public static final String PROP_WIDTH = CSS_WIDTH;
  public static final String PROP_HEIGHT = CSS_HEIGHT;
  public static final String PROP_VERTICAL_ALIGN = CSS_VERTICAL_ALIGN;
  public static final String PROP_ALT = STR_ALT;
  
  private String mimeType = null;
  private Cache imageCache = null;
  /**
   * A value of -1 means the image has not been measured since the cache was last set.
   */
  private int imageWidth = -1;
  private int imageHeight = -1;
  
  /**
   * Both other constructors call this first, so every instance defines the same eight properties
   * before its image and MIME type are set.
   */
  private EmbeddedImage() {
    this.defineProperty(PROP_BORDER_TOP, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.NONE);
    this.defineProperty(PROP_WIDTH, Length.class, false, null);
    this.defineProperty(PROP_HEIGHT, Length.class, false, null);
    this.defineProperty(PROP_VERTICAL_ALIGN, VerticalAlign.class, false, VerticalAlign.TOP);
    this.defineProperty(PROP_ALT, String.class, false, null);
  }
  
  /**
   * Takes a cache that is already filled instead of copying a stream; null arguments throw
   * `NullPointerException`.
   */
  EmbeddedImage(String mimeType, Cache imageCache) {
    this();
    this.setMimeType(mimeType);
    this.setImageCache(imageCache);
  }
  
  /**
   * Reads the whole stream into a new cache. The stream is not closed here, so the caller remains
   * responsible for closing it.
   */
  public EmbeddedImage(String mimeType, InputStream is) throws IOException {
    this();
    this.setMimeType(mimeType);
    this.setImage(is);
  }

  public String getMimeType() {
    return this.mimeType;
  }
  private void setMimeType(String mimeType) {
    if (mimeType == null) {
      throw new NullPointerException();
    }
    this.mimeType = mimeType;
  }
  
  /**
   * Copies the cached bytes to `os` but neither flushes nor closes it. Only the internal input
   * stream is closed, and errors from that close are ignored.
   */
  public void getImage(OutputStream os) throws IOException {
    if (os == null) {
      throw new NullPointerException();
    }
    Cache cache = getImageCache();
    InputStream is = null;
    try {
      is = new CacheInputStream(cache);
      int bytes = 0;
      byte[] buffer = new byte[1024];
      while((bytes = is.read(buffer)) != -1) {
        os.write(buffer, 0, bytes);
      }
    } finally {
      try { if (is != null) { is.close(); } } catch (Exception ex) {}
    }
  }
  /**
   * Installs the new cache only after the copy finishes, so a read failure leaves the previous
   * cache and cached size unchanged.
   */
  private void setImage(InputStream is) throws IOException {
    if (is == null) {
      throw new NullPointerException();
    }
    Cache cache = new Cache();
    OutputStream os = null;
    try {
      os = new CacheOutputStream(cache);
      int bytes = 0;
      byte[] buffer = new byte[1024];
      while((bytes = is.read(buffer)) != -1) {
        os.write(buffer, 0, bytes);
      }
    } finally {
      try { if (os != null) { os.close(); } } catch (Exception ex) {}
    }
    this.setImageCache(cache);
  }
  
  /**
   * If `ImageIO` cannot decode the bytes, the width stays -1, and each later call tries to decode
   * again.
   */
  public int getImageWidth() {
    if (this.imageWidth == -1) {
      this.updateImageSize();
    }
    return this.imageWidth;
  }
  public int getImageHeight() {
    if (this.imageHeight == -1) {
      this.updateImageSize();
    }
    return this.imageHeight;
  }
  
  Cache getImageCache() {
    return this.imageCache;
  }
  /**
   * Resets both dimensions so the next size getter measures the new image.
   */
  void setImageCache(Cache imageCache) {
    if (imageCache == null) {
      throw new NullPointerException();
    }
    this.imageCache = imageCache;
    this.imageWidth = -1;
    this.imageHeight = -1;
  }
  
  public Length getWidth() {
    return (Length)this.getProperty(PROP_WIDTH);
  }
  
  public Length getHeight() {
    return (Length)this.getProperty(PROP_HEIGHT);
  }
  
  /**
   * `ImageIO.read` returns null when no reader recognises the format, and in that case both sizes
   * stay unchanged. Any exception while reading is wrapped in `RuntimeException`.
   */
  private void updateImageSize() {
    BufferedImage bufferedImage = null;

    if (this.imageCache == null) { 
      throw new NullPointerException();
    }
    InputStream is = null;
    try {
      is = new CacheInputStream(this.imageCache);
      bufferedImage = ImageIO.read(is);
    } catch (Exception ex) {
      throw new RuntimeException("An error occured during reading an image file.", ex);
    } finally {
      try { if (is != null) { is.close(); } } catch (Exception ex) {}
    } 
      
    if (bufferedImage != null) {
      this.imageWidth = bufferedImage.getWidth();
      this.imageHeight = bufferedImage.getHeight();
    }
  }
}
