package com.prideza.sdk2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.prideza.sdk2.command.PrinterNetworkCommand;
import com.prideza.sdk2.command.custom.XQ01Cmd;
import com.prideza.sdk2.model.Instruction;
import com.prideza.sdk2.model.WifiPrinterDevice;
import com.prideza.sdk2.util.HexUtil;
import com.prideza.sdk2.util.NetworkUtils;
import com.prideza.sdk2.util.ZLibUtils;
import com.prideza.sdk2.util.ZplCompressUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PrinterSdkRulesTest {

    @Test
    public void hexTextAndNetworkFrames() {
        assertArrayEquals(new byte[]{0x1F, 0x1B, (byte) 0xAB}, HexUtil.bytes("1f 1BaB"));
        assertEquals("1F 1B AB", HexUtil.hex(new byte[]{0x1F, 0x1B, (byte) 0xAB}, " "));
        assertEquals("1F1B1F91004950C0A80132", HexUtil.hex(PrinterNetworkCommand.setPrinterIPCommand("192.168.1.50")));
        assertEquals(0, PrinterNetworkCommand.setPrinterIPCommand("192.168.1.300").length);
        String mac = "00-11-22-33-44-55";
        assertArrayEquals(PrinterNetworkCommand.udpSetPrinterIPCommand(mac, "192.168.1.50"), new SetIpCmd(mac, "192.168.1.50").getBytes());
        assertArrayEquals(PrinterNetworkCommand.udpSetPrinterGatewayCommand(mac, "192.168.1.1"), new SetGatewayCmd(mac, "192.168.1.1").getBytes());

        byte[] out = new byte[6];
        assertTrue(NetworkUtils.getMac("00:11:22:33:44:55", out));
        assertArrayEquals(new byte[]{0, 0x11, 0x22, 0x33, 0x44, 0x55}, out);
        assertTrue(NetworkUtils.getNetmask("255.255.0.0", new byte[4]));
        assertFalse(NetworkUtils.getNetmask("255.0.255.0", new byte[4]));
    }

    @Test
    public void aSearchReplyBecomesANetworkPrinter() {
        WifiPrinterDevice printer = DeviceInfoCmd.parseDevice(
                "MAC:00 11 22 33 44 55;IP:192.168.1.9;PRNPORT:9101;DEVICENAME:Kitchen;DHCP:Enable;VER:2.1:b;".getBytes(StandardCharsets.US_ASCII));
        assertEquals("00-11-22-33-44-55", printer.getMac());
        assertEquals("192.168.1.9", printer.getIp());
        assertEquals(9101, printer.getPort());
        assertEquals("Kitchen", printer.getPrinterName());
        assertTrue(printer.isDhcp());
        assertEquals("2.1:b", printer.getVersion());
        assertNull(DeviceInfoCmd.parseDevice("IP:192.168.1.9;".getBytes(StandardCharsets.US_ASCII)));
    }

    /** An 8x1 bitmap, its left half dark, in each label language. */
    @Test
    public void aBitmapInEachLabelLanguage() {
        Bitmap bitmap = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < 4; x++) {
            bitmap.setPixel(x, 0, Color.BLACK);
        }
        PrinterConfig config = new PrinterConfig();
        config.setInstruction(Instruction.TSC);
        assertEquals("SIZE 100 mm,150 mm\r\nGAP 3 mm,0 mm\r\nCLS\r\nBITMAP 0,0,1,1,0,\u000f\r\nPRINT 1\r\n", text(config, bitmap, 0));
        config.setInstruction(Instruction.CPCL);
        assertEquals("! 0 200 200 1 1\r\nPAGE-WIDTH 8\r\nEG 1 1 0 0 F0\r\nPRINT\r\n", text(config, bitmap, 0));
        config.setInstruction(Instruction.ZPL);
        assertEquals("^XA^FO0,0^GFA,1,1,1,F0^FS^PQ1^XZ", text(config, bitmap, 0));
    }

    /** Text wider than the line wraps a character at a time; a rectangle is an outline. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCanvasWrapsWideTextAndOutlinesRectangles() {
        BitmapCanvas canvas = new BitmapCanvas(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        assertEquals(canvas.drawText(0, 40, "W\nW", 48, Typeface.DEFAULT, 10, 0, 0),
                canvas.drawText(0, 40, "WW", 48, Typeface.DEFAULT, 10, 0, 0));
        canvas = new BitmapCanvas(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        canvas.drawRect(10, 10, 90, 90, 2);
        assertEquals(Color.BLACK, canvas.getDrawBitmap().getPixel(10, 50));
        assertEquals(Color.WHITE, canvas.getDrawBitmap().getPixel(50, 50));
    }

    /** Compressed data that does not fit, a round trip, and ZPL's run counts of 20 and more. */
    @Test
    public void compressionRoundTrips() {
        byte[] noise = new byte[64];
        new Random(7).nextBytes(noise);
        assertNull(ZLibUtils.compress(noise, 6, 64));
        assertArrayEquals(noise, ZLibUtils.unCompress(ZLibUtils.compress(noise, 6, 200), 64));
        String row = "FFFFFFFFFFFFFFFFFFFFFFFFF0";
        assertEquals(row, ZplCompressUtil.unzip(ZplCompressUtil.zip(row, row.length())));
    }

    @Test
    public void labelPrinterRepliesAreReadSafely() {
        XQ01Cmd cmd = new XQ01Cmd();
        assertEquals(XQ01Cmd.DateFormat.YMDH, cmd.analyzeRespTimeFormat("TIME:YEAR-MON-DAY-HOUR".getBytes(StandardCharsets.US_ASCII)));
        assertArrayEquals(new byte[]{-1, -1}, cmd.parseRespCmd(new byte[]{31, 85, 3, 0, 8, 1}));
    }

    private static String text(PrinterConfig config, Bitmap bitmap, int compression) {
        return new String(BitmapCommandBuilder.build(config, bitmap, compression).get(0).getBytes(), StandardCharsets.ISO_8859_1);
    }
}
