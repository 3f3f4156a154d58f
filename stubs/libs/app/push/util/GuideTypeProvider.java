// Stand-in for the push client's guide type (app.push.util.GuideTypeProvider; the vendor push SDK is not
// served): this host has one guide, the plain dialog (type 0).
package app.push.util;

public final class GuideTypeProvider {
    private GuideTypeProvider() {
    }

    public static int getGuideType() {
        return 0;
    }
}
