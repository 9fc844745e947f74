package com.tortarel.justerp.overseas.bluetooth.systemPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.print.PrinterInfo;
import android.printservice.PrinterDiscoverySession;

import com.prideza.sdk2.util.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsbPrintServiceTest {

    /** A USB device with one interface of the given class and one endpoint of that direction. */
    private static UsbDevice device(String name, int interfaceClass, int direction) {
        UsbInterface face = new UsbInterface(0, 0, name, interfaceClass, 1, 2);
        face.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01 | direction, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, name, 0, 50);
        configuration.setInterfaces(new UsbInterface[]{face});
        return new UsbDevice.Builder("/dev/bus/usb/001/0" + interfaceClass, 0x0416, 0x5011, 0, 0, 0, "maker", name, "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    @Test
    public void discoveryListsEachAttachedUsbPrinter() {
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(device("keyboard", UsbConstants.USB_CLASS_HID, UsbConstants.USB_DIR_IN), true);
        UsbPrintService service = Robolectric.buildService(UsbPrintService.class).create().get();
        PrinterDiscoverySession session = service.onCreatePrinterDiscoverySession();
        session.onStartPrinterDiscovery(new ArrayList<>());
        assertTrue(session.getPrinters().isEmpty());

        shadowOf(usb).addOrUpdateUsbDevice(device("receipt printer", UsbConstants.USB_CLASS_PRINTER, UsbConstants.USB_DIR_OUT), true);
        session.onStartPrinterDiscovery(new ArrayList<>());
        List<PrinterInfo> printers = session.getPrinters();
        assertEquals(1, printers.size());
        assertEquals("USB Printer 1", printers.get(0).getName());
        assertEquals("usb-0", printers.get(0).getId().getLocalId());
        assertEquals(203, printers.get(0).getCapabilities().getResolutions().get(0).getHorizontalDpi());
    }

    @Test
    public void theJobsPayloadIsEscPosRasterFedAndCut() {
        Bitmap page = Bitmap.createBitmap(16, 1, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.BLACK);
        byte[] payload = new UsbPrintService().buildEscPosPayload(page);
        assertEquals("1B 40 1D 76 30 00 02 00 01 00 FF FF 0A 0A 0A 1D 56 01", HexUtil.hex(payload, " "));
    }
}
