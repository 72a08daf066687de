/*
 * Paths for one frame; the frame grids show thumbnailPath.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.model;

public class FrameItem {
    public String framePath;
    public String thumbnailPath;
    public String imagePath;
}
