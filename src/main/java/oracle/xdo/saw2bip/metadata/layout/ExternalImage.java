package oracle.xdo.saw2bip.metadata.layout;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import oracle.xdo.saw2bip.util.Length;

/**
 * Represents an external image to be used as a component.
 *
 */
public class ExternalImage extends Component {
    private static final String STR_SRC = "src";
	/**
     * Represents top border of the component.
     */
    public static final String PROP_BORDER_TOP = "border-top";
    
    /**
     * Represents right border of the component.
     */
    public static final String PROP_BORDER_RIGHT = "border-right";
    
    /**
     * Represents bottom border of the component.
     */
    public static final String PROP_BORDER_BOTTOM = "border-bottom";
    
    /**
     * Represents left brder of the component.
     */
    public static final String PROP_BORDER_LEFT = "border-left";
    
    /**
     * Represents width of the component.
     */
    public static final String PROP_WIDTH = "width";
    
    /**
     * Represents height of the component.
     */
    public static final String PROP_HEIGHT = "height";
    
    /**
     * Represents vertical alignment of the component.
     */
    public static final String PROP_VERTICAL_ALIGN = "vertical-align";
    
    /**
     * Represents alternative for non-supporting user agents.
     */
    public static final String PROP_ALT = "alt";
    
    /**
     * Represents URI of the image.
     */
    public static final String PROP_SRC = "src";
    
    /**
     * -1 means the pixel size has not been read yet. It stays -1 when the source decodes to no
     * image, so every later getter call reads the source again.
     */
    private int imageWidth = -1;
    
    private int imageHeight = -1;
    
    /**
     * Only src is defined as required. The default borders are NONE and the default vertical
     * alignment is TOP, while height, width and alt default to null.
     */
    ExternalImage() {
        defineProperty(PROP_BORDER_TOP, Border.class, false, Border.NONE);
        defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.NONE);
        defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.NONE);
        defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.NONE);
        defineProperty(PROP_HEIGHT, Length.class, false, null);
        defineProperty(PROP_WIDTH, Length.class, false, null);
        defineProperty(PROP_VERTICAL_ALIGN, VerticalAlign.class, false, VerticalAlign.TOP);
        defineProperty(PROP_ALT, String.class, false, null); 
        defineProperty(PROP_SRC, String.class, true, ""); 
    }
    
    /**
     * Construct this image with specified URL.
     * 
     * @param imageURL  the URL of the image.
     */
    public ExternalImage(String imageURL) {
        this();
        setProperty(PROP_SRC, imageURL);
    }
    
    /**
     * Gets the width of image in pixels.
     * 
     * @return  the width of image in pixels
     */
    public int getImageWidth() {
        // The first call opens and decodes the whole image. Both sizes are filled by the same
        // read, so a later getImageHeight call does not read again.
        if (imageWidth == -1) {
            updateImageSize();
        }
        return imageWidth;
    }
    
    /**
     * Gets the height of image in pixels.
     * 
     * @return  the height of image in pixels
     */
    public int getImageHeight() {
        if (imageHeight == -1) {
            updateImageSize();
        }
        return imageHeight;
    }

    /**
     * This is the layout length from the width property, not the pixel width. It is null unless
     * the property was set.
     */
    @Override
    public Length getWidth() {
        return (Length) getProperty(PROP_WIDTH);
    }
    
    @Override
    public Length getHeight() {
        return (Length) getProperty(PROP_HEIGHT);
    }

    /**
     * Reads the image named by src to learn its pixel size. A malformed URL, an I/O error or
     * undecodable data is rethrown unchecked with the URL in the message.
     */
    private void updateImageSize() {
        BufferedImage bufferedImage = null;
        String url = (String) getProperty(PROP_SRC);
        InputStream is = null;
        try {
            is = new URL(url).openStream();
            bufferedImage = ImageIO.read(is);
        }
        catch (Exception ex) {
            throw new RuntimeException("An error occured during reading an image file. " + url, ex);
        }
        finally{
            // Close failures are ignored so they cannot replace the read result or the exception
            // already being thrown.
            try {
                if(is != null) {
                    is.close();
                }
            } catch(Exception ex) {
            }
        }
        // ImageIO.read returns null when no installed reader accepts the data, and the sizes then
        // stay -1.
        if(bufferedImage != null) {
            imageWidth = bufferedImage.getWidth();
            imageHeight = bufferedImage.getHeight();
        }
    }
}
