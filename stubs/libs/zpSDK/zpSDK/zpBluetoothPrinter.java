// Stand-in for the Zicox label-printer SDK's zpBluetoothPrinter (zpSDK.zpSDK.zpBluetoothPrinter), a Bluetooth
// printer device: keeps the page's drawing commands; print() files the page in PRINTED (no printer is reachable
// from this host, so connect and print answer false).
package zpSDK.zpSDK;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zpBluetoothPrinter {
    // Every page sent to print(), as its list of commands.
    public static final List<List<String>> PRINTED = Collections.synchronizedList(new ArrayList<List<String>>());

    private final List<String> page = new ArrayList<>();
    private String address;

    public zpBluetoothPrinter(Context context) {
    }

    public boolean connect(String address) {
        this.address = address;
        return false;
    }

    public void disconnect() {
        address = null;
    }

    public void pageSetup(int pageWidth, int pageHeight) {
        page.clear();
        page.add("page " + pageWidth + "x" + pageHeight);
    }

    public void drawText(int x, int y, String text, int fontSize, int rotate, int bold, boolean reverse, boolean underline) {
        page.add("text " + x + "," + y + " size=" + fontSize + " rotate=" + rotate + " bold=" + bold
                + " reverse=" + reverse + " underline=" + underline + " " + text);
    }

    public void drawGraphic(int x, int y, int width, int height, Bitmap bmp) {
        page.add("graphic " + x + "," + y + " " + width + "x" + height + (bmp == null ? " (none)" : ""));
    }

    public void drawLine(int lineWidth, int x0, int y0, int x1, int y1, boolean fullLine) {
        page.add("line w=" + lineWidth + " " + x0 + "," + y0 + "-" + x1 + "," + y1 + " full=" + fullLine);
    }

    public void drawBarCode(int x, int y, String text, int type, boolean rotate, int lineWidth, int height) {
        page.add("barcode " + x + "," + y + " type=" + type + " rotate=" + rotate + " w=" + lineWidth + " h=" + height + " " + text);
    }

    public void drawQrCode(int x, int y, String text, int rotate, int ver, int lel) {
        page.add("qrcode " + x + "," + y + " rotate=" + rotate + " ver=" + ver + " lel=" + lel + " " + text);
    }

    public boolean print(int horizontal, int skip) {
        List<String> job = new ArrayList<>(page);
        job.add(0, "printer " + address);
        PRINTED.add(job);
        return false;
    }
}
