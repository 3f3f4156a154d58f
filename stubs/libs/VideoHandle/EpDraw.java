// Stand-in for EpMedia's EpDraw (VideoHandle.EpDraw): an image drawn over a video at a position and size.
package VideoHandle;

public class EpDraw {
    final String picPath;
    final int x, y;
    final float width, height;
    final boolean isAnimation;

    public EpDraw(String picPath, int x, int y, float width, float height, boolean isAnimation) {
        this.picPath = picPath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.isAnimation = isAnimation;
    }
}
