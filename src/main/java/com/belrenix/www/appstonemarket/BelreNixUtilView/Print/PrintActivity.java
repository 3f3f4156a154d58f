/*
 * Shows the phone's paired Bluetooth devices and fetches outbound-order print data for the qrCode
 * extra of the launching intent. It then drives a zpSDK Bluetooth printer to render outbound
 * sheets. onCreate lists the devices and then calls getData, whose success callback installs the
 * print button's listener. That listener needs a device row to have been tapped
 * (SelectedBDAddress) before it hands the address and fetched models to DialogManager. PrintBlock
 * and PrintSlab each connect on a new thread, draw a rotated table from a PrintModel and its
 * blocks, print and disconnect, while initData and the simulate methods only build or reshape
 * model data.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.Print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.qrcode.QrCodeUtil;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zpSDK.zpSDK.zpBluetoothPrinter;

/**
 * Holds the chosen printer address between the device list's click handler and the print button's
 * handler; both handlers run on the UI thread.
 */
public class PrintActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance of this activity; it is reassigned each time
     * ListBluetoothDevice runs and stays null when the device has no Bluetooth adapter.
     */
    public static BluetoothAdapter myBluetoothAdapter;
    /**
     * Null until a row in the device list is tapped; the print button's handler refuses to
     * continue while it is null.
     */
    public String SelectedBDAddress;
    /**
     * Looked up in onCreate; in this file its click listener is set only inside getData's success
     * callback.
     */
    Button Button1;
    StatusBox statusBox;


    /**
     * Requests the outbound order for the intent's qrCode extra. The progress view shown here is
     * dismissed on every path through the callback: failure, empty result and success.
     */
    private void getData() {

        showProgressView("正在获取数据");
        StoneApi.getInstance().getPrintOutBound(getIntent().getStringExtra("qrCode"), new ResultCallback() {
            @Override
            public void onFailure(Object request, int e) {

                dismissProgressView();
                makeToast("获取出库单信息失败");

            }

            @Override
            public void onSuccess(Object response) {
                // Gson needs a TypeToken to keep the List<PrintModel> element type, which erasure
                // would otherwise lose, so the response text parses into PrintModel objects rather
                // than generic maps.
                Type type = new TypeToken<List<PrintModel>>() {
                }.getType();
                final List<PrintModel> printModels = GsonHolder.getGson().fromJson(response.toString(), type);
                // An empty array is treated as a failure, because the first element is required
                // below to choose the output type.
                if (printModels.isEmpty()) {
                    dismissProgressView();
                    makeToast("获取出库单信息失败");
                    return;
                }
                // Only the first model's outType decides the branch, but the whole list is passed
                // on to the dialog.
                final PrintModel printModel = printModels.get(0);
                // The listener is installed only after a successful fetch, so it always closes
                // over the fetched list and its first model.
                Button1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Guards against printing before a device row has been tapped.
                        if (SelectedBDAddress == null) {
                            makeToast("请选择打印设备!");
                            return;
                        }
                        String outType = printModel.getOutType();
                        // Switching on a String requires outType to be non-null. SL and BL both
                        // open the same print-list dialog, and any other value leaves the click
                        // without effect.
                        switch (outType) {
                            case "SL":
                                DialogManager.getInstance().showPrintListDialog(PrintActivity.this, SelectedBDAddress, printModels);
                                break;
                            case "BL":
                                DialogManager.getInstance().showPrintListDialog(PrintActivity.this, SelectedBDAddress, printModels);
                                break;

                        }
                    }
                });
                makeToast("获取完毕");
                dismissProgressView();
            }
        });

    }

    /**
     * Fills listView1 with one row per bonded device, showing its name and address, and wires row
     * taps to select a printer. Returns false when there is no adapter or no paired device and
     * true otherwise.
     */
    public boolean ListBluetoothDevice() {
        final List list = new ArrayList();
        final ListView listView = (ListView) findViewById(R.id.listView1);
        // The adapter wraps this same list object, so the maps added to it below are what the rows
        // display. Each row binds the DeviceName key to text1 and the BDAddress key to text2.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(this, list,
                android.R.layout.simple_list_item_2, new String[]{"DeviceName",
                "BDAddress"}, new int[]{android.R.id.text1,
                android.R.id.text2});

        listView.setAdapter(simpleAdapter);

        myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (myBluetoothAdapter == null) {
            Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
            return false;
        }
        // When Bluetooth is off, the system enable prompt is launched with request code 2. The
        // method does not wait for the user's answer and reads the bonded set at once.
        if (!myBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
        }
        Set<BluetoothDevice> pairedDevices = myBluetoothAdapter
                .getBondedDevices();
        // With no paired devices the list stays empty and no item click listener is set.
        if (pairedDevices.size() <= 0) {
            return false;
        }
        for (Iterator iterator = pairedDevices.iterator(); iterator.hasNext(); ) {
            BluetoothDevice bluetoothDevice = (BluetoothDevice) iterator.next();
            Map map = new HashMap();
            map.put("DeviceName", bluetoothDevice.getName());
            map.put("BDAddress", bluetoothDevice.getAddress());
            list.add(map);
        }
        // Logs every entry together with the list size; this affects only the log.
        for (int i = 0; i < list.size(); i++) {
            Logger.e("--------- " + list.size() + " " + ((Map) list.get(i)).get("DeviceName") + " " + ((Map) list.get(i)).get("BDAddress"));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter displays, so it maps straight to
                // the tapped device's address.
                SelectedBDAddress = (String) ((Map) list.get(position)).get("BDAddress");
                // The ListView's tag remembers the row view highlighted last. Its background is
                // cleared before the tapped row is painted blue and stored as the new tag.
                ListView o = (ListView) parent;
                if (o.getTag() != null) {
                    ((View) o.getTag()).setBackgroundDrawable(null);
                }
                o.setTag(view);
                view.setBackgroundColor(Color.BLUE);
            }
        });
        return true;
    }

    /**
     * Connects to the printer at Address on the calling thread and draws fixed literal content on
     * a 768 by 768 page: two barcodes, the raw icon image, a QR code and text lines. It then
     * prints and disconnects; nothing here is taken from a PrintModel.
     */
    public void Print1(String Address) {
        zpBluetoothPrinter zp = new zpBluetoothPrinter(this);
        zp.connect(Address);
        // The raw resource is decoded into a bitmap through BitmapDrawable before it is passed to
        // drawGraphic.
        InputStream is = this.getResources().openRawResource(R.raw.icon);
        BitmapDrawable BMP = new BitmapDrawable(is);
        Bitmap bitmapOrg = BMP.getBitmap();
        zp.pageSetup(768, 768);
        zp.drawBarCode(8, 540, "12345678901234567", 128, true, 3, 60);
        zp.drawGraphic(90, 48, 0, 0, bitmapOrg);
        zp.drawQrCode(350, 48, "111111111", 0, 3, 0);
        zp.drawText(90, 148, "400-8800-", 3, 0, 0, false, false);
        zp.drawText(100, 204, "株洲      李四", 4, 0, 0, false, false);
        zp.drawText(250, 260, "经由  株洲", 2, 0, 0, false, false);
        zp.drawText(100, 340, "2015110101079-01-01   广州", 3, 0, 0, false, false);
        zp.drawText(100, 420, "2015-11-01  23:00    卡班", 3, 0, 0, false, false);
        zp.drawBarCode(124, 500, "12345678901234567", 128, false, 3, 60);
        zp.print(1, 0);
        zp.disconnect();
    }

    /**
     * Prints the block outbound sheet for one model on a background thread, which keeps the
     * Bluetooth connection and drawing off the UI thread. The table is turned sideways: x runs
     * across rows and y runs along columns. Grid lines at x = 100, 150, ... 700 form 50-unit
     * bands, with the header band at x 650 to 700, and block row i is drawn at x = 685 - (i + 1) *
     * 50.
     */
    public void PrintBlock(final String Address, final PrintModel model) {
        showProgressView("正在打印");
        new Thread() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                super.run();
                // Gives this worker thread a Looper, which any Handler or Toast created on it
                // requires; loop() is never called.
                Looper.prepare();
                zpBluetoothPrinter zp = new zpBluetoothPrinter(PrintActivity.this);
                zp.connect(Address);
                InputStream is = PrintActivity.this.getResources().openRawResource(R.raw.img_logistics_seal);
                BitmapDrawable BMP = new BitmapDrawable(is);
                Bitmap bitmapOrg = BMP.getBitmap();
                // The page is 1200 by 1700 printer units, and the table occupies x 100 to 700 and
                // y 100 to 1500.
                zp.pageSetup(1200, 1700);
                zp.drawGraphic(78, 1430, 50, 50, bitmapOrg);
                Bitmap bitmapOrg2 = null;
                try {
                    // Encodes the same qrCode extra that was used to fetch the data into a
                    // 100-unit QR bitmap. If encoding throws, the stack trace is printed and
                    // bitmapOrg2 stays null.
                    bitmapOrg2 = QrCodeUtil.encodeQrCode(getIntent().getStringExtra("qrCode"), 100);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                zp.drawGraphic(730, 1410, 50, 50, bitmapOrg2);
                // Draws thirteen lines at x = 100 to 700 in steps of 50, each running from y 100
                // to 1500, to separate the rows.
                for (int i = 100; i <= 700; i = i + 50) {
                    zp.drawLine(1, i, 100, i, 1500, false);
                }
                // Column dividers run across the rows at y = 100, 400, 700, 1000, 1150 and 1500,
                // giving column widths of 300, 300, 300, 150 and 350. The outer two start at x =
                // 100 so they also enclose the totals band, while the inner ones stop at 150.
                zp.drawLine(1, 100, 100, 700, 100, false);
                zp.drawLine(1, 150, 400, 700, 400, false);
                zp.drawLine(1, 150, 700, 700, 700, false);
                zp.drawLine(1, 150, 1000, 700, 1000, false);
                zp.drawLine(1, 150, 1150, 700, 1150, false);
                zp.drawLine(1, 100, 1500, 700, 1500, false);
                // The title, customer, outbound number and date sit beyond the grid, at x 800 and
                // 730.
                zp.drawText(800, 700, "海西荒料仓储出库单", 3, 3, 1, false, false);
                zp.drawText(730, 100, "客户 : " + model.getOwnerName(), 2, 3, 0, false, false);
                zp.drawText(730, 650, "发货单号 : " + model.getOutbountNo(), 2, 3, 0, false, false);
                zp.drawText(730, 1140, "打印日期 : " + model.getOutDate(), 2, 3, 0, false, false);
                // Column headings go in the header band at x = 685, one per column.
                zp.drawText(685, 205, "物料名称", 2, 3, 0, false, false);
                zp.drawText(685, 490, "园区荒料号", 2, 3, 0, false, false);
                zp.drawText(685, 795, "客户荒料号", 2, 3, 0, false, false);
                zp.drawText(685, 1045, "立方数", 2, 3, 0, false, false);
                zp.drawText(685, 1300, "储位", 2, 3, 0, false, false);
                // Every block becomes one row. Rows for i = 0 to 9 land at x = 635 down to 185,
                // and at i = 10 the row x reaches 135, the same x the totals text uses.
                for (int i = 0; i < model.getBolcks().size(); i++) {
                    PrintBlockModel MODEL = model.getBolcks().get(i);
                    String BlockName = MODEL.getBlockName();
                    String BlockNo = MODEL.getBlockNo();
                    String CSID = MODEL.getCsid();
                    String blocknum = MODEL.getBlockNum();
                    String adress = MODEL.getAdress();
                    // Each value is centred in its column by (width - length * charWidth) / 2 +
                    // columnStart, using 25 units per character here. Names longer than 12
                    // characters are cut to 10 plus ".." and start at 115; a 4-character name
                    // gives (300 - 100) / 2 + 100 = 200. Every field must be non-null, since
                    // length() is called on it.
                    if (BlockName.length() > 12) {
                        BlockName = BlockName.substring(0, 10) + "..";
                        zp.drawText(685 - (i + 1) * 50, (300 - BlockName.length() * 25) / 2 + 115, BlockName, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (300 - BlockName.length() * 25) / 2 + 100, BlockName, 2, 3, 0, false, false);
                    }
                    // Block numbers use half the width per character (length * 25 / 2, integer
                    // division). A 10-character value gives (300 - 125) / 2 + 400 = 487, inside
                    // the 400 to 700 column. Values over 23 characters are cut to 11 plus "..".
                    if (BlockNo.length() > 23) {
                        BlockNo = BlockNo.substring(0, 11) + "..";
                        zp.drawText(685 - (i + 1) * 50, (300 - BlockNo.length() * 25 / 2) / 2 + 400, BlockNo, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (300 - BlockNo.length() * 25 / 2) / 2 + 400, BlockNo, 2, 3, 0, false, false);
                    }
                    // Uses the same half-width centring in the 700 to 1000 column. Values over 23
                    // characters become 21 plus "..", 23 characters in all.
                    if (CSID.length() > 23) {
                        CSID = CSID.substring(0, 21) + "..";
                        zp.drawText(685 - (i + 1) * 50, (300 - CSID.length() * 25 / 2) / 2 + 700, CSID, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (300 - CSID.length() * 25 / 2) / 2 + 700, CSID, 2, 3, 0, false, false);
                    }
                    // Centres within the narrow 150-unit column that starts at 1000, and values
                    // over 11 characters become 10 plus "..". For 4 characters: 4 * 25 / 2 = 50,
                    // and (150 - 50) / 2 + 1000 = 1050.
                    if (blocknum.length() > 11) {
                        blocknum = blocknum.substring(0, 10) + "..";
                        zp.drawText(685 - (i + 1) * 50, (150 - blocknum.length() * 25 / 2) / 2 + 1000, blocknum, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (150 - blocknum.length() * 25 / 2) / 2 + 1000, blocknum, 2, 3, 0, false, false);
                    }
                    // Uses full-width centring in the 350-unit column, offset from 1163. Values
                    // over 14 characters become 13 plus "..".
                    if (adress.length() > 14) {
                        adress = adress.substring(0, 13) + "..";
                        zp.drawText(685 - (i + 1) * 50, (350 - adress.length() * 25) / 2 + 1163, adress, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (350 - adress.length() * 25) / 2 + 1163, adress, 2, 3, 0, false, false);
                    }
                }
                // The totals and signature labels fill the band between x 100 and 150.
                zp.drawText(135, 150, "总颗数 : " + model.getTotalQty() + "颗", 2, 3, 0, false, false);
                zp.drawText(135, 450, "总体积 : " + model.getSumVaqty() + "立方米", 2, 3, 0, false, false);
                zp.drawText(135, 850, "仓管签字 : ", 2, 3, 0, false, false);
                zp.drawText(135, 1150, "吊装签字 : ", 2, 3, 0, false, false);
                // Printing and disconnecting finish on the worker thread before
                // dismissProgressView is called, also from that thread.
                zp.print(0, 0);
                zp.disconnect();
                dismissProgressView();
            }
        }.start();
    }

    /**
     * Follows the same flow as PrintBlock for the slab sheet. It uses a longer 1200 by 2150 page
     * and eight columns instead of five, with the same 50-unit row bands and row positions at 685
     * - (i + 1) * 50.
     */
    public void PrintSlab(final String Address, final PrintModel model) {
        showProgressView("正在打印");
        new Thread() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                zpBluetoothPrinter zp = new zpBluetoothPrinter(PrintActivity.this);
                zp.connect(Address);
                InputStream is = PrintActivity.this.getResources().openRawResource(R.raw.img_logistics_seal);

                BitmapDrawable BMP = new BitmapDrawable(is);
                Bitmap bitmapOrg = BMP.getBitmap();
                zp.pageSetup(1200, 2150);
                zp.drawGraphic(78, 1928, 50, 50, bitmapOrg);
                Bitmap bitmapOrg2 = null;
                try {
                    bitmapOrg2 = QrCodeUtil.encodeQrCode(getIntent().getStringExtra("qrCode"), 100);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                zp.drawGraphic(730, 1910, 50, 50, bitmapOrg2);
                // Row separators here run from y 100 to 2000.
                for (int i = 100; i <= 700; i = i + 50) {
                    zp.drawLine(1, i, 100, i, 2000, false);
                }
                // Column dividers at y = 100, 350, 600, 850, 950, 1050, 1200, 1700 and 2000 give
                // column widths of 250, 250, 250, 100, 100, 150, 500 and 300.
                zp.drawLine(1, 100, 100, 700, 100, false);
                zp.drawLine(1, 150, 350, 700, 350, false);
                zp.drawLine(1, 150, 600, 700, 600, false);
                zp.drawLine(1, 150, 850, 700, 850, false);
                zp.drawLine(1, 150, 950, 700, 950, false);
                zp.drawLine(1, 150, 1050, 700, 1050, false);
                zp.drawLine(1, 150, 1200, 700, 1200, false);
                zp.drawLine(1, 150, 1700, 700, 1700, false);
                zp.drawLine(1, 100, 2000, 700, 2000, false);
                zp.drawText(800, 825, "海西大板仓储出库单", 3, 3, 1, false, false);
                zp.drawText(730, 100, "客户 : " + model.getOwnerName(), 2, 3, 0, false, false);
                zp.drawText(730, 825, "发货单号 : " + model.getOutbountNo(), 2, 3, 0, false, false);
                zp.drawText(730, 1640, "打印日期 : " + model.getOutDate(), 2, 3, 0, false, false);
                zp.drawText(685, 175, "物料名称", 2, 3, 0, false, false);
                zp.drawText(685, 405, "园区荒料号", 2, 3, 0, false, false);
                zp.drawText(685, 670, "客户荒料号", 2, 3, 0, false, false);
                zp.drawText(685, 880, "匝号", 2, 3, 0, false, false);
                zp.drawText(685, 980, "片数", 2, 3, 0, false, false);
                zp.drawText(685, 1090, "平方数", 2, 3, 0, false, false);
                zp.drawText(685, 1420, "板号", 2, 3, 0, false, false);
                zp.drawText(685, 1825, "储位", 2, 3, 0, false, false);
                for (int i = 0; i < model.getBolcks().size(); i++) {
                    PrintBlockModel MODEL = model.getBolcks().get(i);
                    String BlockName = MODEL.getBlockName();
                    String BlockNo = MODEL.getBlockNo();
                    String CSID = MODEL.getCsid();
                    String blocknum = MODEL.getBlockNum();
                    String qty = MODEL.getQty();
                    String TurnsNo = MODEL.getTurnsNo();
                    String slno = MODEL.getSlno();
                    String adress = MODEL.getAdress();
                    // Uses full-width centring in the 250-unit first column. Names over 10
                    // characters become 10 plus ".." and start at 115; a 4-character name gives
                    // (250 - 100) / 2 + 100 = 175.
                    if (BlockName.length() > 10) {
                        BlockName = BlockName.substring(0, 10) + "..";
                        zp.drawText(685 - (i + 1) * 50, (250 - BlockName.length() * 25) / 2 + 115, BlockName, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (250 - BlockName.length() * 25) / 2 + 100, BlockName, 2, 3, 0, false, false);
                    }
                    // Uses half-width centring in the 350 to 600 column, and values over 10
                    // characters become 10 plus "..".
                    if (BlockNo.length() > 10) {
                        BlockNo = BlockNo.substring(0, 10) + "..";
                        zp.drawText(685 - (i + 1) * 50, (250 - BlockNo.length() * 25 / 2) / 2 + 350, BlockNo, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (250 - BlockNo.length() * 25 / 2) / 2 + 350, BlockNo, 2, 3, 0, false, false);
                    }
                    if (CSID.length() > 19) {
                        CSID = CSID.substring(0, 19) + "..";
                        zp.drawText(685 - (i + 1) * 50, (250 - CSID.length() * 25 / 2) / 2 + 600, CSID, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (250 - CSID.length() * 25 / 2) / 2 + 600, CSID, 2, 3, 0, false, false);
                    }
                    // The two 100-unit columns starting at 850 and 950 keep values over 7
                    // characters as 7 plus "..". For a 3-character value: 3 * 25 / 2 = 37, and
                    // (100 - 37) / 2 + 850 = 881.
                    if (TurnsNo.length() > 7) {
                        TurnsNo = TurnsNo.substring(0, 7) + "..";
                        zp.drawText(685 - (i + 1) * 50, (100 - TurnsNo.length() * 25 / 2) / 2 + 850, TurnsNo, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (100 - TurnsNo.length() * 25 / 2) / 2 + 850, TurnsNo, 2, 3, 0, false, false);
                    }
                    if (qty.length() > 7) {
                        qty = qty.substring(0, 7) + "..";
                        zp.drawText(685 - (i + 1) * 50, (100 - qty.length() * 25 / 2) / 2 + 950, qty, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (100 - qty.length() * 25 / 2) / 2 + 950, qty, 2, 3, 0, false, false);
                    }
                    // Centres within the 150-unit column that starts at 1050; values over 11
                    // characters become 11 plus "..".
                    if (blocknum.length() > 11) {
                        blocknum = blocknum.substring(0, 11) + "..";
                        zp.drawText(685 - (i + 1) * 50, (150 - blocknum.length() * 25 / 2) / 2 + 1050, blocknum, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (150 - blocknum.length() * 25 / 2) / 2 + 1050, blocknum, 2, 3, 0, false, false);
                    }
                    // This is the widest column, 500 units from 1200, and values over 38
                    // characters keep 38 plus "..".
                    if (slno.length() > 38) {
                        slno = slno.substring(0, 38) + "..";
                        zp.drawText(685 - (i + 1) * 50, (500 - slno.length() * 25 / 2) / 2 + 1200, slno, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (500 - slno.length() * 25 / 2) / 2 + 1200, slno, 2, 3, 0, false, false);
                    }
                    // Uses full-width centring in the 300-unit column from 1700; values over 12
                    // characters become 11 plus "..".
                    if (adress.length() > 12) {
                        adress = adress.substring(0, 11) + "..";
                        zp.drawText(685 - (i + 1) * 50, (300 - adress.length() * 25) / 2 + 1700, adress, 2, 3, 0, false, false);
                    } else {
                        zp.drawText(685 - (i + 1) * 50, (300 - adress.length() * 25) / 2 + 1700, adress, 2, 3, 0, false, false);
                    }
                }
                // Totals and signature labels fill the band between x 100 and 150, spaced further
                // apart along y than on the block sheet.
                zp.drawText(135, 250, "总片数 : " + model.getTotalQty() + "片", 2, 3, 0, false, false);
                zp.drawText(135, 650, "总面积 : " + model.getSumVaqty() + "平方米", 2, 3, 0, false, false);
                zp.drawText(135, 1100, "仓管签字 : ", 2, 3, 0, false, false);
                zp.drawText(135, 1500, "吊装签字 : ", 2, 3, 0, false, false);
                zp.print(0, 0);
                zp.disconnect();
                dismissProgressView();
            }
        }.start();
    }


    // Inserts a space between the characters of the outbound number, block numbers and customer ids
    public PrintModel initData(PrintModel printModel) {

        // The model counts as already processed when the second character of the outbound number
        // is a space, so repeated calls leave it unchanged. The number must have at least two
        // characters, or substring throws.
        if (printModel.getOutbountNo().substring(1, 2).equals(" "))
            return printModel;
        // Each character gets a trailing space except the last, so "AB12" becomes "A B 1 2".
        String outbountNo = printModel.getOutbountNo();
        String[] Outbountno = new String[outbountNo.length()];
        for (int i = 0; i < outbountNo.length(); i++)
            Outbountno[i] = outbountNo.substring(i, i + 1) + (i != outbountNo.length() - 1 ? " " : "");
        StringBuffer sb = new StringBuffer();
        for (String part : Outbountno) {
            sb.append(part);
        }
        printModel.setOutbountNo(sb.toString());
        // The same spacing is applied to every block's number, and the next loop applies it to
        // every block's customer id. Blocks are changed in place, and an empty value stays empty.
        for (int i = 0; i < printModel.getBolcks().size(); i++) {
            String[] parts = new String[printModel.getBolcks().get(i).getBlockNo().length()];
            for (int j = 0; j < printModel.getBolcks().get(i).getBlockNo().length(); j++) {
                parts[j] = printModel.getBolcks().get(i).getBlockNo().substring(j, j + 1) + (j != printModel.getBolcks().get(i).getBlockNo().length() - 1 ? " " : "");
            }
            StringBuffer joined = new StringBuffer();
            for (String part : parts) {
                joined.append(part);
            }
            printModel.getBolcks().get(i).setBlockNo(joined.toString());
        }

        for (int i = 0; i < printModel.getBolcks().size(); i++) {
            String[] parts = new String[printModel.getBolcks().get(i).getCsid().length()];
            for (int j = 0; j < printModel.getBolcks().get(i).getCsid().length(); j++) {
                parts[j] = printModel.getBolcks().get(i).getCsid().substring(j, j + 1) + (j != printModel.getBolcks().get(i).getCsid().length() - 1 ? " " : "");
            }
            StringBuffer joined = new StringBuffer();
            for (String part : parts) {
                joined.append(part);
            }
            printModel.getBolcks().get(i).setCsid(joined.toString());
        }
        // Returns the same instance it was given, now mutated.
        return printModel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the layout must be set before findViewById, and Button1 must be
        // assigned before getData so that the success callback can attach its listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        // The boolean result is ignored, so the screen continues even with no adapter or no paired
        // devices.
        ListBluetoothDevice();
        Button1 = (Button) findViewById(R.id.button1);
        statusBox = new StatusBox(this, Button1);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getData();

    }


    /**
     * Builds a fixed PrintModel with outType "BL" and the eight blocks from
     * simulatePrintBlockModel, without any network call.
     */
    public PrintModel simulatePrintModel() {
        List<PrintBlockModel> printBlockModels = simulatePrintBlockModel();
        return new PrintModel("示例商行", "SFSFWEFWE564875", "2018-03-29 15:56:03", "BL", 8.00, 13.10, printBlockModels);
    }


    /**
     * Returns eight blocks that share every argument except the second, the sixth and, in the last
     * block, the eighth. Among the first seven blocks the second argument grows by one character
     * per block.
     */
    public List<PrintBlockModel> simulatePrintBlockModel() {
        PrintBlockModel printBlockModel1 = new PrintBlockModel("HXAE035709", "白玉兰", "asd123654", "1,3,5,15,19,56,78,96", "4-1", "15", "1.00", "荒料二仓b76");
        PrintBlockModel printBlockModel2 = new PrintBlockModel("HXAE035709", "白玉兰兰", "asd123654", "1,3,5,15,19,56,78,96", "4-1", "12", "1.00", "荒料二仓b76");
        PrintBlockModel printBlockModel3 = new PrintBlockModel("HXAE035709", "白玉兰兰兰", "asd123654", "1,3,5,15,19,56,78,96", "4-1", "3", "1.00", "荒料二仓b76");
        PrintBlockModel printBlockModel4 = new PrintBlockModel("HXAE035709", "白玉兰兰兰兰", "asd123654", "1,3,5,15,19,56,78,96", "4-1", "9", "1.00", "荒料二仓b76");
        PrintBlockModel printBlockModel5 = new PrintBlockModel("HXAE035709", "白玉兰兰兰兰兰", "asd123654", "1,3,5,15,19,56,78,96", "4-1", "23", "1.00", "荒料二仓b76");
        PrintBlockModel printBlockModel6 = new PrintBlockModel("HXAE035709", "白玉兰兰兰兰兰兰", "asd123654", "1,3,5,15,19,56,78,96", "4-1", "10", "1.00", "荒料二仓b76");
        PrintBlockModel printBlockModel7 = new PrintBlockModel("HXAE035709", "白玉兰兰兰兰兰兰兰", "asd123654", "1,3,5,15,19,56,78,96", "4-1", "11", "1.00", "荒料二仓b76");
        PrintBlockModel printBlockModel8 = new PrintBlockModel("HXAE035709", "\u767d\u7389\u5170\u5170\u5170\u5170\u5170\u5170\u5170\u5170\u5170\u5170\u5170\u5170", "asd123654", "1,3,5,15,19,56,78,96", "4-1", "12", "1.00", "荒料二好好仓b7654656");
        List<PrintBlockModel> printBlockModels = new ArrayList<>();
        printBlockModels.add(printBlockModel1);
        printBlockModels.add(printBlockModel2);
        printBlockModels.add(printBlockModel3);
        printBlockModels.add(printBlockModel4);
        printBlockModels.add(printBlockModel5);
        printBlockModels.add(printBlockModel6);
        printBlockModels.add(printBlockModel7);
        printBlockModels.add(printBlockModel8);
        return printBlockModels;
    }

    /**
     * Inflates the activity_print menu; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_print, menu);
        return true;
    }

}
